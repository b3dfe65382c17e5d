package ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.glue.Callback;

public final class BannerListener extends AdListener {

    public final AdManager.AdCallback callback;

    public BannerListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        // Code to be executed when the user clicks on an ad.
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        // Code to be executed when an ad request fails.
        Log.e(AdManager.TAG, "Load banner failed: " + adError.getMessage());
        callback.onComplete();
    }

    @Override
    public void onAdImpression() {
        // Code to be executed when an impression is recorded
        // for an ad.
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        callback.onComplete();
    }

    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
    }
}
