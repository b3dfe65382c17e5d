package banner;

import android.content.Context;
import android.database.DataSetObservable;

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
    public int position;
    public ArrayList originals;
    public ArrayList items;

    public static final Long delayMillis = 3000L;

    // One extra page sits at each end; landing on one jumps to its real counterpart.
    public final class LoopPagerAdapter extends BannerPagerAdapter {

        public LoopPagerAdapter() {
            new DataSetObservable();
        }

        @Override
        public int getCount() {
            return originals.size() + 2;
        }

        @Override
        public void wrapToValidPage() {
            int pos = pager.getCurrentItem();
            if (pos == 0) {
                position = originals.size();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, delayMillis);
                }
                pager.setCurrentItem(position, false);
            } else if (pos == originals.size() + 1) {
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
        indicator.setCurrentPage(position % items.size());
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
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
