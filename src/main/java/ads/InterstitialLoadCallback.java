/*
 * Load callback for an interstitial request. A successful load stores the ad on AdManager and
 * stamps its load time. Both outcomes clear loadingInterstitial.
 */
package ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final AdManager manager;

    public InterstitialLoadCallback(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e(AdManager.TAG, "Load interstitial failed: " + loadAdError.getMessage());
        // A failed load leaves any previously stored ad and its load time untouched.
        manager.loadingInterstitial.set(false);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        Log.i(AdManager.TAG, "Load interstitial success");
        manager.interstitialAd = interstitialAd;
        // This timestamp starts the one-hour window that isInterstitialReady checks.
        manager.loadTime = (new Date()).getTime();
        // Cleared last, so by the time loading reads false the ad and its time are already stored.
        manager.loadingInterstitial.set(false);
    }
}
