package app.lorrinex;

import app.pager.PagerSnapHelper;

public final class PageChangeListener implements PagerSnapHelper.PageListener {

    public final DrinkCupPagerLayout host;

    public PageChangeListener(DrinkCupPagerLayout host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position) {
        // empty
    }

    @Override
    public void onPageSelected(int position) {
        this.host.pageIndicator.setCurrentPage(position);
    }
}
