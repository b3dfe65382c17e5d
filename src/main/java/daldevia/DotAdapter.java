/*
 * RecyclerView adapter for a row of page-indicator dots. The caller sets the item count, selected
 * index and two colors as public fields, and each bound DotView colors itself from them.
 */
package daldevia;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;

import app.ui.DpRelativeLayoutParams;

public final class DotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final class DotViewHolder extends RecyclerView.ViewHolder {
        public final DotView dotView;

        public DotViewHolder(@NonNull DotView dotView) {
            super(dotView);
            this.dotView = dotView;
        }
    }

    /**
     * These must be set before binding. A color of 0 is fully transparent, and selectedIndex
     * defaults to 0, which marks the first dot. After changing any of them, the caller must notify
     * the adapter so rows rebind.
     */
    public int selectedIndex, unselectedColor, selectedColor;
    public int itemCount;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DotView dotView = new DotView(parent.getContext());
        // These resource colors are only initial values; onBindViewHolder overwrites both with the
        // adapter's fields.
        dotView.unselectedColor = dotView.getContext().getColor(R.color.text_w2);
        dotView.selectedColor = dotView.getContext().getColor(R.color.text_w1);
        dotView.setRadius(0);
        dotView.setLayoutParams(new DpRelativeLayoutParams(8, 8));
        return new DotViewHolder(dotView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns DotViewHolder.
        DotViewHolder dotViewHolder = (DotViewHolder) holder;
        dotViewHolder.dotView.unselectedColor = unselectedColor;
        dotViewHolder.dotView.selectedColor = selectedColor;
        // Only the dot whose position equals selectedIndex gets the selected color. An index
        // outside 0 to itemCount-1 leaves every dot unselected.
        dotViewHolder.dotView.setSelected(selectedIndex == position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
