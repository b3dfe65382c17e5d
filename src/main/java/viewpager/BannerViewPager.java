/*
 * ViewPager that passes its scroll events to a list of OnPageListener objects. A single inner
 * listener sends each page selection on as it happens. It reports a scroll start only when the
 * user begins dragging. When scrolling goes idle, it first lets a BannerPagerAdapter move to its
 * real page and then reports the scroll end.
 */
package viewpager;

import android.content.Context;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

// Banner pager: tells its page listeners about the selected page and about swipes starting and ending; when a swipe
// has settled, a looping adapter gets the chance to move to the real page.
public class BannerViewPager extends ViewPager {

    public interface OnPageListener {
        void onPageSelected(int position);

        void onPageScrollStart();

        void onPageScrollEnd();
    }

    /**
     * May be null; each dispatch checks for that. Listeners are called in list order.
     */
    public ArrayList<OnPageListener> pageChangeListeners;

    public BannerViewPager(Context context) {
        super(context);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListeners != null) {
                    for (OnPageListener listener : pageChangeListeners) {
                        listener.onPageSelected(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only DRAGGING counts as a start. SETTLING after a fling reports nothing.
                if (state == SCROLL_STATE_DRAGGING) {
                    if (pageChangeListeners != null) {
                        for (OnPageListener listener : pageChangeListeners) {
                            listener.onPageScrollStart();
                        }
                    }
                } else if (state == SCROLL_STATE_IDLE) {
                    // The adapter gets its chance to wrap before the listeners hear that the
                    // scroll ended.
                    PagerAdapter adapter = getAdapter();
                    // Adapters that are not BannerPagerAdapter are left alone.
                    if (adapter instanceof BannerPagerAdapter) {
                        ((BannerPagerAdapter) adapter).wrapToValidPage();
                    }
                    if (pageChangeListeners != null) {
                        for (OnPageListener listener : pageChangeListeners) {
                            listener.onPageScrollEnd();
                        }
                    }
                }
            }
        });
    }
}
