package viewpager;

import androidx.viewpager.widget.PagerAdapter;

// Pager adapter of a looping banner: after a swipe settles on one of its extra end pages it moves to the real one.
public abstract class BannerPagerAdapter extends PagerAdapter {

    public abstract void wrapToValidPage();
}
