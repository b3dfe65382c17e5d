/*
 * Settings container that also receives product query results from the in-app purchase manager.
 * Its public fields are filled from outside and read by OptionSelectListener and
 * SettingsScrollListener.
 */
package app.settings;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.home.callbacks.ActivityHolder;
import loading.LoadingOverlay;
import app.settings2.SettingsAdapter;

public final class PurchaseView extends RoundedRelativeLayout implements WTIAPManager.ProductQueryCallback {
    public static final int DEFAULT_VALUE = 0;
    /**
     * May be null; OptionSelectListener checks it before applying a theme.
     */
    public ActivityHolder activityRef;

    public RecyclerView recyclerView;
    public SettingsAdapter adapter;

    public RoundedRelativeLayout headerView;

    public PurchaseView(Context context) {
        super(context);
    }

    @Override
    public final void onProductsQueried(boolean z) {
        // The boolean result is not read: the loading overlay is removed and the restore result
        // shown in every case.
        LoadingOverlay.removeOverlay(getBaseLayout());
        WTIAPManager iAPManager = WTIAPManager.instance;
        Context context = getContext();
        iAPManager.getClass();
        WTIAPManager.showRestoreResult(context);
    }
}
