/*
 * Runnable that, when run, smoothly scrolls the profile activity's scroll view vertically by
 * offset pixels.
 */
package scroll;

import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

// 延后执行的滚动：kind 3 把资料页向上滚动 offset，让被键盘挡住的输入框露出来
public final class ScrollRunnable implements Runnable {
    public final int offset;
    public final int kind;
    public final WTProfileActivity activity;

    public ScrollRunnable(int offset, int kind, WTProfileActivity activity) {
        this.offset = offset;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A positive offset moves the content up and shows more of what lies below.
        // activity.scrollView must already be set by the time this runs.
        this.activity.scrollView.smoothScrollBy(0, this.offset);
    }
}
