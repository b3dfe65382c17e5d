/*
 * Full-screen callback for an interstitial. Whether the ad is dismissed or fails to show, it runs
 * the caller's completion callback and then clears AdManager's showingInterstitial flag, so the
 * caller's flow continues in both cases.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.glue.MultiListener;

public final class FullScreenCallback extends FullScreenContentCallback {

    public final AdManager manager;
    public final AdManager.AdCallback callback;

    public FullScreenCallback(AdManager manager, MultiListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.i(AdManager.TAG, "Ad dismissed fullscreen content.");
        // The callback runs before the flag is cleared, so code inside it still sees
        // showingInterstitial as true.
        callback.onComplete();
        manager.showingInterstitial.set(false);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e(AdManager.TAG, "Ad failed to show fullscreen content.");
        callback.onComplete();
        manager.showingInterstitial.set(false);
    }
}
