/*
 * A Runnable that, when run, reads the wheel view's current item index and passes it to the a
 * method of the view's e field.
 */
package app.wheel;

import com.contrarywind.view.WheelView;

public final class WheelItemSelectRunnable implements Runnable {
    public final WheelView wheelView;

    public WheelItemSelectRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        WheelView wheelView2 = this.wheelView;
        wheelView2.e.a(wheelView2.getCurrentItem());
    }
}
