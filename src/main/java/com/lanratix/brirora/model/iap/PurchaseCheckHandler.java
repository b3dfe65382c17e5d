package com.lanratix.brirora.model.iap;

import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

import purchase.PurchaseChecker;

// Answer of wt_get_user_pay: a JSON object with 1 under each product id the user has paid for. The paid products
// are stored and the waiting callback is told whether the user now has a purchase; a failed request fails it.
public final class PurchaseCheckHandler {
    public final WTIAPManager iapManager;
    public final PurchaseChecker.Callback callback;
    public final boolean oneTime;
    public final boolean netError;

    public PurchaseCheckHandler(WTIAPManager iapManager, PurchaseChecker.Callback callback, boolean oneTime, boolean netError) {
        this.iapManager = iapManager;
        this.callback = callback;
        this.oneTime = oneTime;
        this.netError = netError;
    }

    public final void handleResponse(Object response) {
        JSONObject json;
        try {
            json = new JSONObject((String) response);
        } catch (JSONException | RuntimeException e) {
            handleError();
            return;
        }
        WTStorageHelper.putBoolean(1 == json.optInt(WTIAPManager.ProductId.Yearly.toString(), 0),
                WTStorageHelper.CAStorageType.CAStorageTypeIAPYearly);
        WTStorageHelper.putBoolean(1 == json.optInt(WTIAPManager.ProductId.Lifetime.toString(), 0)
                        || 1 == json.optInt(WTIAPManager.ProductId.LifetimeDiscount.toString(), 0),
                WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime);
        if (callback != null) {
            iapManager.purchaseCallback = new WeakReference<>(callback);
        }
        WTIAPManager.notifyPurchaseResult(iapManager);
    }

    public final void handleError() {
        WTIAPManager.notifyOrderFailed(iapManager, oneTime, netError);
    }
}
