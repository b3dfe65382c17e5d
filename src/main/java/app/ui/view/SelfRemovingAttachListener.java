/*
 * One-shot attach hook: the first time the view is attached to a window, it is passed to
 * i0_2.c_2.c.
 */
package app.ui.view;

import android.view.View;

import app.glue.i0_2;

/**
 * 中文说明：一次性监听器——当 View 附着到窗口时先解绑自己，再交给兼容层处理该 View。
 * 英文说明：One-shot listener — on window attach it removes itself and hands the view to the compat layer.
 */
public final class SelfRemovingAttachListener implements View.OnAttachStateChangeListener {

    /**
     * 中文：附着到窗口时：
     * 1) 解绑自身；
     * 2) 调用兼容层处理该 view。
     * 英文：On attach:
     * - remove self;
     * - pass the view to the compat layer.
     */
    @Override
    public final void onViewAttachedToWindow(View view) {
        // Removing the listener before the call means later detach and re-attach cycles never
        // reach i0_2.c_2.c again.
        view.removeOnAttachStateChangeListener(this);
        i0_2.c_2.c(view);
    }

    /**
     * 中文：离开窗口时无需处理。
     * 英文：No-op on detach.
     */
    @Override
    public final void onViewDetachedFromWindow(View view) {
        // No-op
    }
}
