/*
 * Shows a paged image banner that loops without end and advances on its own. LoopPagerAdapter adds
 * one extra page at each end of the n banner views, and wrapToValidPage jumps from an extra page
 * to its matching real page. A LoopHandler stored in handler moves the pager forward every
 * delayMillis and shares the position field with the banner. onPageSelected maps pager pages back
 * to indicator dots, and detaching from the window stops the timer by clearing handler.
 */
package banner;

import android.content.Context;
import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import indicator.PageIndicator;
import viewpager.BannerPagerAdapter;
import viewpager.BannerViewPager;

import java.util.ArrayList;

public final class AutoScrollBanner extends RoundedRelativeLayout implements BannerViewPager.OnPageListener {

    public AutoScrollBanner(Context context) {
        super(context);
    }

    public BannerViewPager pager;
    public PageIndicator indicator;
    /**
     * Current pager page, written by wrapToValidPage and by LoopHandler on each tick.
     */
    public int position;
    public int interval;
    public ArrayList<Integer> imageResIds;
    public ArrayList items;

    /**
     * Milliseconds between automatic advances, and the fresh delay after each wrap jump.
     */
    public static final Long delayMillis = 3000L;

    // One extra page sits at each end; landing on one jumps to its real counterpart.
    public final class LoopPagerAdapter extends BannerPagerAdapter {

        public LoopPagerAdapter() {
            new DataSetObservable();
        }

        @Override
        public int getCount() {
            // Assumes imageResIds and items have the same length n, which gives pages 0 through
            // n+1.
            return imageResIds.size() + 2;
        }

        // Pages 1..n show the banner views; the extra pages 0 and n+1 show copies of the last and the first image.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position >= 1 && position <= items.size()) {
                view = (View) items.get(position - 1);
            } else {
                ImageView copy = new ImageView(container.getContext());
                copy.setScaleType(ImageView.ScaleType.FIT_XY);
                // Page 0 takes the last resource and every other out-of-range page takes the
                // first.
                copy.setImageResource(imageResIds.get(0 == position ? imageResIds.size() - 1 : 0));
                view = copy;
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void wrapToValidPage() {
            int pos = pager.getCurrentItem();
            if (pos == 0) {
                position = imageResIds.size();
                // Restarting the timer gives the new page a full delay instead of firing a
                // leftover tick.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, delayMillis);
                }
                // Jumping without animation hides the switch, since the extra page and its target
                // show the same image.
                pager.setCurrentItem(position, false);
            } else if (pos == imageResIds.size() + 1) {
                position = 1;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, delayMillis);
                }
                pager.setCurrentItem(position, false);
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Maps pager pages to dot indexes: with 3 items, page 0 gives (0-1+3)%3 = 2, page 2 gives
        // 1 and page 4 gives 6%3 = 0.
        indicator.setCurrentPage((position - 1 + items.size()) % items.size());
    }

    @Override
    public void onPageScrollStart() {

    }

    @Override
    public void onPageScrollEnd() {

    }


    public LoopHandler handler;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling handler also ends the LoopHandler chain, which re-posts only while
        // banner.handler is non-null.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
