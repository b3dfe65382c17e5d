/*
 * Pages a horizontal RecyclerView using a fling listener, a scroll listener and one shared
 * ValueAnimator, all of which read and write this helper's offsets. The scroll listener adds every
 * dx to scrollOffset and, when scrolling goes idle, calls the fling listener with a synthetic
 * velocity. The fling listener derives the page from settledOffset, steps one page in the
 * velocity's direction, and animates toward that page's offset through AnimatorUpdateHandler. When
 * the animation ends, settledOffset catches up and the callback hears which page settled.
 * attachToRecyclerView must run before any other call.
 */
package app.ui.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 中文说明：把一个水平 RecyclerView 改造成按页滚动的行为：
 * - 接管 fling，按水平速度方向决定目标页，并用属性动画通过 scrollBy 滚动到该页；
 * - 滚动停止（IDLE）时，位移超过半个页宽则翻到相邻页，否则回到当前页；
 * - 支持程序化滚动到某一页（smoothScrollToPage）。
 * <p>
 * English:
 * Makes a horizontal RecyclerView scroll page by page:
 * - hijacks fling, picks the target page from the horizontal velocity and animates RecyclerView.scrollBy to it;
 * - when scrolling becomes idle, moves to the neighbouring page if more than half a page was scrolled, otherwise back;
 * - can scroll to a given page programmatically.
 */
public final class PagerSnapHelper {
    /**
     * 是否为“反向”布局。若为 true，页偏移为负值方向。
     * <p>
     * Indicates reversed layout flow. In reversed mode, page offsets are negative.
     */
    public boolean reversed;

    /**
     * 被滚动的 RecyclerView。
     * <p>
     * The RecyclerView to animate.
     */
    public RecyclerView recyclerView;

    /**
     * 触摸监听器（不消费事件）。
     * <p>
     * Touch listener (never consumes events).
     */
    public TouchListener touchListener;

    /**
     * 监听滚动，在 IDLE 时决定对齐到哪一页。
     * <p>
     * Observes scroll; when idle, decides which page to settle on.
     */
    public ScrollListener scrollListener;

    /**
     * 接管 RecyclerView 的 fling，基于页计算并执行平滑动画。
     * <p>
     * Hijacks fling to animate to the target page.
     */
    public FlingListener flingListener;

    /**
     * 对外暴露的回调：用来通知“页被选中”与“页已稳定”。
     * <p>
     * Callback for page selection/settlement events.
     */
    public PageCallback callback;

    /**
     * 属性动画：驱动 scrollBy 以达到目标页的偏移。
     * <p>
     * Drives the scrollBy animation toward target offset.
     */
    public ValueAnimator animator;

    /**
     * 上一次稳定时的偏移（px）。
     * <p>
     * Offset at the last settled page.
     */
    public float settledOffset;

    /**
     * 累计水平滚动量（px）。
     * <p>
     * Accumulated horizontal scroll delta (dx).
     */
    public float scrollOffset;

    /**
     * 垂直方向累计量（不参与分页决策，仅被累加）。
     * <p>
     * Vertical scroll delta accumulator (unused for paging).
     */
    public float totalDy;

    /**
     * 主动滑到目标页：动画尚未创建时交给 fling 逻辑，否则直接从当前偏移动画到目标偏移。
     * <p>
     * Smoothly scroll to targetPage.
     */
    public final void smoothScrollToPage(int targetPage) {
        if (!reversed) {
            // Non-reversed mode resyncs scrollOffset from the RecyclerView; reversed mode keeps
            // the accumulated dx.
            scrollOffset = recyclerView.computeHorizontalScrollOffset();
        }
        // Making the current offset the settled one means the fling path computes its base page
        // from where the view is now.
        settledOffset = scrollOffset;
        if (animator == null) {
            // Nothing happens while the view has zero width, since page offsets cannot be derived
            // from it.
            if (recyclerView.getWidth() != 0) {
                // Width 1080 and page 2 give 2160, or -2160 when reversed.
                float target = recyclerView.getWidth() * targetPage;
                if (reversed) target = -recyclerView.getWidth() * targetPage;
                settledOffset = target;
                flingListener.onFling(0, 0);
            }
        } else {
            float target = recyclerView.getWidth() * targetPage;
            if (reversed) target = -recyclerView.getWidth() * targetPage;
            // If the offset is already at the target, no animation starts; otherwise the existing
            // animator is reused along with its end listener.
            if (scrollOffset != target) {
                animator.setIntValues((int) scrollOffset, (int) target);
                animator.start();
            }
        }
    }

    /**
     * 绑定到 RecyclerView：
     * 1) 记录方向与目标视图；
     * 2) 注册 fling 接管、触摸监听、滚动监听；
     * 3) 重置偏移并取消正在进行的动画。
     * <p>
     * Attach to a RecyclerView:
     * - store direction and view;
     * - hijack fling, add touch/scroll listeners;
     * - reset offsets and cancel a running animation.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void attachToRecyclerView(RecyclerView view, boolean reversed) {
        this.reversed = reversed;
        this.recyclerView = view;
        flingListener = new FlingListener();
        scrollListener = new ScrollListener();
        touchListener = new TouchListener();
        view.setOnFlingListener(flingListener);
        view.setOnTouchListener(touchListener);
        view.addOnScrollListener(scrollListener);
        // Offsets restart at zero, so the view is assumed to start on page 0.
        settledOffset = 0;
        scrollOffset = 0;
        totalDy = 0;
        // If an animation was running, cancel also fires its end listener, which then sees the
        // zeroed offsets and reports page 0 as settled.
        if (animator != null) animator.cancel();
    }


    /**
     * 接管 fling，以“页”为单位动画滚动到目标位置，并在结束时通知回调。
     * <p>
     * Fling replacement: animate to a page-aligned offset.
     */
    public final class FlingListener extends RecyclerView.OnFlingListener {

        /**
         * 关键流程：
         * 1) 计算当前稳定页索引（settledOffset / 页宽）；
         * 2) 水平速度占主导时按方向 +1/-1；
         * 3) 目标偏移不越过第一页；
         * 4) 设置或创建动画，从当前 scrollOffset 滚动到目标；
         * 5) 动画结束后：更新 settledOffset，非反向时滚动到该位置，并通知稳定页。
         * <p>
         * Core logic:
         * - compute base page from settledOffset/width;
         * - step +1/-1 when the horizontal velocity dominates;
         * - keep the target offset from passing the first page;
         * - animate from scrollOffset to target;
         * - upon end, commit settledOffset, scroll to the position when not reversed and notify the callback.
         */
        @Override
        public final boolean onFling(int Xvelocity, int Yvelocity) {
            // The base page comes from the settled offset, with the sign dropped so reversed
            // negative offsets work: settledOffset 2160 on a 1080-wide view gives page 2.
            int i = (int) Math.abs(getPagerSnapHelper().settledOffset / getPagerSnapHelper().recyclerView.getWidth());
            final float fromOffset = getPagerSnapHelper().scrollOffset;
            // The page changes only when horizontal speed exceeds vertical; the idle call with 0,
            // 0 keeps the page, while ±1000 with 0 moves it.
            if (Math.abs(Yvelocity) < Math.abs(Xvelocity)) {
                // Reversed layouts flip the mapping, so a negative X velocity advances the page.
                if (getPagerSnapHelper().reversed) {
                    if (Xvelocity < 0) i++;
                    else if (Xvelocity > 0) i--;
                } else {
                    if (Xvelocity < 0) i--;
                    else if (Xvelocity > 0) i++;
                }
            }
            // Offsets past the first page are replaced by 0: in normal mode, page -1 on a
            // 1080-wide view gives -1080, so the animation ends at 0 instead.
            float toOffset = 0.0F;
            float target;
            if (getPagerSnapHelper().reversed) {
                target = getPagerSnapHelper().recyclerView.getWidth() * -i;
                if (!(target > 0.0F)) toOffset = target;
            } else {
                target = getPagerSnapHelper().recyclerView.getWidth() * i;
                if (!(target < 0.0F)) toOffset = target;
            }
            // The animator is built on the first fling, with a 200 ms duration and its listeners;
            // later calls only retarget it.
            if (getPagerSnapHelper().animator == null) {
                getPagerSnapHelper().animator = ValueAnimator.ofInt((int) fromOffset, (int) toOffset);
                getPagerSnapHelper().animator.setDuration(200);
                getPagerSnapHelper().animator.addUpdateListener(new AnimatorUpdateHandler(this, 0));
                getPagerSnapHelper().animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The scroll listener advanced scrollOffset during the animation's
                        // scrollBy calls, so it is committed here as the new settled offset.
                        getPagerSnapHelper().settledOffset = getPagerSnapHelper().scrollOffset;
                        final float settlingDeltaY = getPagerSnapHelper().totalDy;
                        int page = (int) Math.abs(getPagerSnapHelper().scrollOffset / getPagerSnapHelper().recyclerView.getWidth());
                        if (!getPagerSnapHelper().reversed) {
                            getPagerSnapHelper().recyclerView.smoothScrollToPosition(page);
                        }
                        PageCallback pageCallback = getPagerSnapHelper().callback;
                        if (pageCallback != null) pageCallback.onPageSettled(page);
                    }
                });
            } else {
                // Cancelling a running animation fires the end listener first, so the interrupted
                // position is committed and reported as settled before the new animation starts.
                getPagerSnapHelper().animator.cancel();
                getPagerSnapHelper().animator.setIntValues((int) fromOffset, (int) toOffset);
            }
            // onPageSelected gets the stepped index before the animation starts, even when the
            // index did not change.
            if (getPagerSnapHelper().callback != null) getPagerSnapHelper().callback.onPageSelected(i);
            getPagerSnapHelper().animator.start();
            // Always true, so the RecyclerView's own fling never runs.
            return true;
        }

        /**
         * Gives the anonymous end listener and AnimatorUpdateHandler a way to reach the outer
         * helper's shared fields.
         */
        final PagerSnapHelper getPagerSnapHelper() {
            return PagerSnapHelper.this;
        }
    }

    /**
     * 触摸监听器：不处理也不消费事件。
     * <p>
     * Touch listener that neither handles nor consumes events.
     */
    public final class TouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouch(View v, MotionEvent event) {
            if (event != null && 1 != event.getAction()) {
                event.getAction();
            }
            // Always false, so touches still reach the RecyclerView's own scrolling.
            return false;
        }
    }

    /**
     * 中文：滚动监听器：累计 dx/dy；当 RecyclerView 停止滚动（IDLE）时，位移超过半页则以 ±1000 的速度翻页，否则以 0 速度回到当前页。
     * 英文：Accumulates dx/dy; on IDLE, flings with ±1000 when more than half a page was scrolled, otherwise with 0 to snap back.
     */
    public final class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Animator-driven scrollBy calls land here too, so scrollOffset tracks both finger and
            // animated movement.
            scrollOffset += dx;
            totalDy += dy;
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                float exaggerationSpeed = 0;
                // On a 1080-wide view, 600 px past the settled offset exceeds 540 and flings ±1000
                // to the neighbouring page; 400 px gives 0 and snaps back.
                if (Math.abs(scrollOffset - settledOffset) > recyclerView.getWidth() / 2.0) {
                    if ((scrollOffset - settledOffset) < 0) {
                        exaggerationSpeed = -1000;
                    } else {
                        exaggerationSpeed = 1000;
                    }
                }
                //放大速度
                flingListener.onFling((int) exaggerationSpeed, 0);
            }
        }
    }

    /**
     * 页变化与稳定通知：
     * - onPageSelected：将要滚到新页时回调；
     * - onPageSettled：动画结束、稳定到新页时回调。
     * <p>
     * Page selection & settlement callbacks.
     */
    public interface PageCallback {

        /**
         * Called when a page has been selected as the scroll target.
         */
        void onPageSelected(int position);

        /**
         * Called when the scroll animation ended on a page.
         */
        void onPageSettled(int position);

    }

}
