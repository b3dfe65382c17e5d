/*
 * Singleton that gates Google Mobile Ads setup and tracks the interstitial lifecycle through flags
 * that the callback classes update. initAds starts the SDK at most once, and only when ads may be
 * requested and the user is not pro. InterstitialLoadCallback stores the loaded ad and its load
 * time. FullScreenCallback clears the showing flag. isInterstitialReady combines these into one
 * check.
 */
package ads;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;
import com.lanratix.brirora.common.model.utils.AppUtils;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdManager {
    public static final AdManager instance = new AdManager();

    public interface AdCallback {
        void onComplete();
    }

    public static final String TAG = AdManager.class.getSimpleName();

    public final AtomicBoolean loadingInterstitial = new AtomicBoolean(false);
    public final AtomicBoolean showingInterstitial = new AtomicBoolean(false);
    public final AtomicBoolean initializing = new AtomicBoolean(false);
    public boolean initialized = false;
    public InterstitialAd interstitialAd = null;
    public long loadTime;

    public void initAds() {
        if (!WTAppData.getInstance().canRequestAds) return;
        if (WTIAPManager.instance.isProUser()) return;
        // The consent and pro checks come before this compareAndSet, so a call that returns early
        // on them leaves the flag unset and a later call can still start initialization. Once the
        // flag is set it is never cleared here.
        if (!this.initializing.compareAndSet(false, true)) return;

        if (AppUtils.isDebuggable()) {
            // Debuggable builds also log the advertising ID. Kind 0 does that work on its own
            // thread, because the lookup blocks.
            AdTask task = new AdTask(0);
            new Thread(task).start();
        }
        MobileAds.initialize(WTApplication.getInstance(), new AdInitListener(this));
    }

    /**
     * Ready only when an ad is stored, the SDK has initialized, and the ad is under an hour old.
     * For example, an ad loaded 59 minutes ago is 3,540,000 ms old, which is below 3,600,000, so
     * it is ready; at exactly 60 minutes it is not.
     */
    public boolean isInterstitialReady() {
        if (this.interstitialAd == null) {
            return false;
        }
        if (!this.initialized) return false;
        return new Date().getTime() - loadTime < 3_600_000L; // 1 hour to milliseconds
    }
}
