/*
 * Drives the banner's auto-advance: each message moves the shared position on one page and
 * re-posts through banner.handler after delayMillis until the banner clears that field.
 */
package banner;

import android.os.Handler;
import android.os.Message;

public final class LoopHandler extends Handler {

    public final AutoScrollBanner banner;

    public LoopHandler(AutoScrollBanner banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        banner.position++;
        // Wraps modulo the item count, so with 3 items position 2 becomes 0.
        banner.position = banner.position % banner.items.size();
        banner.pager.setCurrentItem(banner.position, false);

        if (banner.handler != null)
            banner.handler.sendEmptyMessageDelayed(0, AutoScrollBanner.delayMillis);
    }

}
