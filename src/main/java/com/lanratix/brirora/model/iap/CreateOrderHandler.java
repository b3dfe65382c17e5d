/*
 * Handles the server's reply to an order request for productId. A reply that is missing, fails to
 * parse or is not valid goes to notifyOrderFailed. For a paid order, the manager's waiting order
 * callback is taken and cleared, onSuccess is posted to the main thread, and a purchase check
 * starts. For an unpaid order, a PayReq is built, and this handler and the product id are parked
 * in WXPayEntryActivity before the request is sent.
 */
package com.lanratix.brirora.model.iap;

import com.google.gson.Gson;
import com.lanratix.brirora.common.model.server.model.WTServerOrder;
import com.lanratix.brirora.wxapi.WXEntryActivity;
import com.lanratix.brirora.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.ref.WeakReference;

import app.ui.ThreadUtils;

// Answer of wt_create_order: an order that is already paid is checked with the server, an unpaid one is handed
// to WeChat Pay (WXPayEntryActivity gets the result); no or an invalid order fails the purchase.
public final class CreateOrderHandler {
    public final WTIAPManager iapManager;
    public final WTIAPManager.ProductId productId;

    public CreateOrderHandler(WTIAPManager iapManager, WTIAPManager.ProductId productId) {
        this.iapManager = iapManager;
        this.productId = productId;
    }

    public final void handleResponse(Object response) {
        WTServerOrder order = null;
        if (response != null) {
            try {
                // The reply is cast to String. A non-String reply throws ClassCastException, a
                // RuntimeException, so it ends up as a failed order like bad JSON does.
                order = new Gson().fromJson((String) response, WTServerOrder.class);
            } catch (RuntimeException e) {
                order = null;
            }
        }
        if (order == null || !order.isValid()) {
            WTIAPManager.notifyOrderFailed(iapManager, false, false);
            return;
        }
        if (order.isPaid()) {
            WeakReference<WTIAPManager.OrderCallback> ref = iapManager.orderCallback;
            // The field is cleared before posting, so a later reply cannot run the same callback
            // again. The weak reference may already be empty, which is why the posted code checks
            // for null.
            iapManager.orderCallback = null;
            if (ref != null) {
                WTIAPManager.OrderCallback callback = ref.get();
                ThreadUtils.runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            }
            // The purchase check runs even when no callback was waiting.
            iapManager.checkPurchase(false, false, null);
            return;
        }
        PayReq request = new PayReq();
        request.appId = order.appId;
        request.partnerId = order.partnerId;
        request.prepayId = order.prepayId;
        request.packageValue = order.packageValue;
        request.nonceStr = order.nonceStr;
        // The numeric order time is turned into text for the request.
        request.timeStamp = String.valueOf(order.timeStamp);
        request.sign = order.sign;
        // Stored before sendReq so the pay result activity can reach this handler and product when
        // the result comes back.
        WXPayEntryActivity.pendingSession = new IapSession(this);
        WXPayEntryActivity.pendingProductId = String.valueOf(productId);
        // Fails the order when there is no WeChat API object or sendReq returns false.
        if (WXEntryActivity.wxApi == null || !WXEntryActivity.wxApi.sendReq(request)) {
            WTIAPManager.notifyOrderFailed(iapManager, false, false);
        }
    }

    /**
     * A failed request reports with true as the last flag; every other failure here passes false.
     */
    public final void handleError() {
        WTIAPManager.notifyOrderFailed(iapManager, false, true);
    }
}
