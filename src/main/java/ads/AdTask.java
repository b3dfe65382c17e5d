/*
 * Background job selected by kind. Kind 0 looks up the Google advertising ID and logs it. Any
 * other kind broadcasts RemindNotificationSet with no payload.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;

public final class AdTask implements Runnable {

    public final int kind;

    public AdTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                String TAG = AdManager.TAG;
                try {
                    // This lookup blocks, so it must not run on the main thread. That is why
                    // AdManager starts this task on a new Thread.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(WTApplication.getInstance());
                    Log.i(TAG, "GAID=" + adInfo.getId());
                } catch (Exception e) {
                    // On failure, the exception text is logged where the ID would go, so the log
                    // line always appears.
                    Log.i(TAG, "GAID=" + e);
                }
                break;
            default:
                WTBroadcast.instance.dispatch(WTBroadcast.Action.RemindNotificationSet, null);
                break;
        }
    }
}
