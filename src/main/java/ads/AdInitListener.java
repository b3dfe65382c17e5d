/*
 * Handles completion of Google Mobile Ads initialization. It marks the shared AdManager as
 * initialized, which isInterstitialReady requires, then broadcasts AdInitSuccess with no payload.
 * The status argument is never inspected.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;

public final class AdInitListener implements OnInitializationCompleteListener {

    public final AdManager manager;

    public AdInitListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
        manager.initialized = true;
        WTBroadcast.instance.dispatch(WTBroadcast.Action.AdInitSuccess, null);
    }
}
