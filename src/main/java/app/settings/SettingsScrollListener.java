/*
 * Ties headerView's opacity to how far the owner's list has scrolled.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

public final class SettingsScrollListener extends RecyclerView.OnScrollListener {
    public final PurchaseView owner;

    public SettingsScrollListener(PurchaseView subscriptionView) {
        this.owner = subscriptionView;
    }

    // Fades the container in as the list scrolls down by up to its own height.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        PurchaseView purchaseView = owner;
        // Uses the list's total offset rather than dy, so the alpha follows absolute position. An
        // offset of 60 with a 120px header gives 0.5, and 240 is capped at 1.
        float computeVerticalScrollOffset = (float) purchaseView.recyclerView.computeVerticalScrollOffset();
        int intValue = purchaseView.headerView.getHeight();
        float currentTranslationY = 0.0f;
        // The height is 0 before layout, and this guard avoids dividing by it, leaving the header
        // fully transparent.
        if (((float) intValue) > 0.0f) {
            currentTranslationY = Math.max(Math.min(computeVerticalScrollOffset / ((float) intValue), 1.0f), 0.0f);
        }
        purchaseView.headerView.setAlpha(currentTranslationY);
    }

    /**
     * Scroll state changes are ignored; only onScrolled updates the header.
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }
}
