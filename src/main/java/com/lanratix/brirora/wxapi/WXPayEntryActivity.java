/*
 * Receives the WeChat payment result and passes it to the pending in-app purchase flow. onCreate
 * hands the launching intent to the shared WeChat API, which calls back into onResp. On a
 * successful pay response with a known product, onResp notifies the stored purchase callback,
 * clears it, broadcasts success and re-checks purchases. All other outcomes report a failed order,
 * and onResp ends by running an ActivityAction on the main thread.
 */
package com.lanratix.brirora.wxapi;

import actions.ActivityAction;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import callbacks.NotifyPurchaseSuccess;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.model.iap.WTIAPManager;
import com.lanratix.brirora.model.iap.IapSession;

import java.lang.ref.Reference;

import app.ui.ThreadUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    /**
     * Static state read by onResp. While pendingSession is null, no success or failure is reported
     * to any manager.
     */
    public static IapSession pendingSession;
    public static String pendingProductId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on WXEntryActivity.wxApi already being set up; the handler callbacks arrive on
        // this instance.
        WXEntryActivity.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        Log.i(TAG, "onReq: " + baseReq.toString());
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        Log.i(TAG, "onResp: " + baseResp.toString());
        // Only pay responses go through the errCode branches; any other response type is reported
        // as a failed order.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {
                if (pendingSession != null) {
                    WTIAPManager iapManager = pendingSession.controller.iapManager;
                    // An id that productIdOf cannot resolve (null result) is treated as a failed
                    // order even though payment returned code 0.
                    WTIAPManager.ProductId productId = WTIAPManager.productIdOf(pendingProductId);
                    if (productId != null) {
                        Reference callbackRef = iapManager.purchaseCallback;
                        if (callbackRef != null) {
                            WTIAPManager.PurchaseCallback callback = (WTIAPManager.PurchaseCallback) callbackRef.get();
                            // Report the successful purchase to the waiting callback on the main thread
                            ThreadUtils.runOnMainThread(new NotifyPurchaseSuccess(productId, callback));
                        }
                        // The callback is cleared whether or not it existed, so a later response
                        // cannot notify it again.
                        iapManager.purchaseCallback = null;
                        WTBroadcast.instance.dispatch(WTBroadcast.Action.IapPurchaseSuccess, null);
                        iapManager.checkPurchase(false, false, null);
                    } else {
                        WTIAPManager.notifyOrderFailed(iapManager, false, false);
                    }
                }
            } else if (baseResp.errCode == -2) {
                // Code -2 is the WeChat SDK's user-cancel code; only here is notifyOrderFailed
                // passed true as its first flag.
                if (pendingSession != null) {
                    WTIAPManager.notifyOrderFailed(pendingSession.controller.iapManager, true, false);
                }
            } else {
                if (pendingSession != null) {
                    WTIAPManager.notifyOrderFailed(pendingSession.controller.iapManager, false, false);
                }
            }
        } else {
            if (pendingSession != null) {
                WTIAPManager.notifyOrderFailed(pendingSession.controller.iapManager, false, false);
            }
        }
        // Runs on every path, after the response has been handled.
        ThreadUtils.runOnMainThread(new ActivityAction(this, 15));
    }
}
