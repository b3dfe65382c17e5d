/*
 * Fades the header background in with the list's scroll offset.
 */
package app.ui.scroll;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final ScrollHeader header;

    public ScrollListener(ScrollHeader header) {
        this.header = header;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Not used
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ScrollHeader header = this.header;

        // Reads the offset from the header's own list, not from the recyclerView argument.
        float range = header.recyclerView.computeVerticalScrollOffset();
        float total = header.background.getHeight();

        float alpha;
        // Alpha is the offset over the background height, clamped to 0 to 1; an offset of 60 and a
        // height of 120 give 0.5. A height of 0 yields 0 instead of dividing by zero.
        if (total > 0) {
            alpha = Math.max(Math.min(range / total, 1f), 0.0f);
        } else {
            alpha = 0f;
        }

        header.background.setAlpha(alpha);
    }
}
