/*
 * Keeps the host layout's page indicator in step with its pager by copying each selected page
 * position to it; settled pages are ignored.
 */
package app.lorrinex;

import app.ui.recycler.PagerSnapHelper;

public final class PageChangeListener implements PagerSnapHelper.PageCallback {

    public final DrinkCupPagerLayout host;

    public PageChangeListener(DrinkCupPagerLayout host) {
        this.host = host;
    }

    @Override
    public void onPageSettled(int position) {
        // empty
    }

    @Override
    public void onPageSelected(int position) {
        this.host.pageIndicator.setCurrentPage(position);
    }
}
