/*
 * Coordinates in-app purchases for three fixed products. It starts server orders and checks a
 * user's paid status on the server, passing each request a handler object that receives the
 * response or error. It reports outcomes to weakly held callbacks on the main thread and formats
 * the stored prices. Paid status comes from two stored flags and counts only while the user is
 * logged in. A non-null orderCallback marks a pending order, and only one can be pending at a
 * time.
 */
package com.lanratix.brirora.model.iap;

import errors.ErrorHandler;

import purchase.PurchaseChecker;

import android.content.Context;

import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.AppUtils;

import java.lang.ref.WeakReference;

import session.UserSession;

import helper.WTHttpClient;

import app.ui.ThreadUtils;
import app.ui.popup.MessageAlertView;

public final class WTIAPManager {
    /**
     * Each constant's toString is its store product id, which productIdOf matches and createOrder
     * sends as iap_type.
     */
    public enum ProductId {
        Yearly("com.example.brirora.yearly"),
        Lifetime("com.example.brirora.lifetime"),
        LifetimeDiscount("com.example.brirora.lifetime_discount");

        private final String string;

        ProductId(String string) {
            this.string = string;
        }

        @Override
        public final String toString() {
            return string;
        }
    }

    public interface OrderCallback {
        void onSuccess();

        void onError(String error);
    }

    public interface PurchaseCallback {
        void onResult(boolean purchased);
    }

    /**
     * Held weakly, so a callback that has been collected is skipped when results arrive; a
     * non-null orderCallback makes createOrder refuse new orders.
     */
    public WeakReference<OrderCallback> orderCallback = null;
    public WeakReference<PurchaseCallback> purchaseCallback = null;
    public float yearlyPrice = 0;
    public float lifetimePrice = 0;
    public float lifetimeDiscountPrice = 0;

    public static final String TAG = WTIAPManager.class.getSimpleName();

    public static final WTIAPManager INSTANCE = new WTIAPManager();

    /**
     * Reads the paid status before switching threads and resolves the callback on the calling
     * thread, then posts the result to the main thread. purchaseCallback is cleared even if it was
     * never set, and the success broadcast goes out only when the user has paid.
     */
    public static void notifyPurchaseResult(WTIAPManager iapManager) {
        boolean purchased = isPurchased();
        if (iapManager.purchaseCallback != null) {
            PurchaseCallback callback = iapManager.purchaseCallback.get();
            ThreadUtils.runOnMainThread(() -> {
                if (callback != null) {
                    callback.onResult(purchased);
                }
            });
        }
        iapManager.purchaseCallback = null;

        if(purchased) {
            WTBroadcast.instance.dispatch(WTBroadcast.Action.IapPurchaseSuccess, null);
        }
    }

    public static void notifyOrderFailed(WTIAPManager iapManager, boolean oneTime, boolean netError) { 
        if (iapManager.orderCallback != null) {
            // An error message is passed only when the failure is neither a one-time check nor a
            // network error; otherwise onError receives null.
            String error = !oneTime && !netError ? WTApplication.getInstance().getString(2131821188) : null;
            OrderCallback callback = iapManager.orderCallback.get();
            ThreadUtils.runOnMainThread(() -> {
                if (callback != null) {
                    callback.onError(error);
                }
            });
        }
        // Cleared in every case so that createOrder accepts a new order afterwards.
        iapManager.orderCallback = null;
    }

    /**
     * Matches by product id string; a null or unknown id is logged as fatal and returns null.
     */
    public static ProductId productIdOf(String productId) {
        if (productId != null) {
            for (ProductId pId : ProductId.values()) {
                if (pId.toString().equals(productId)) {
                    return pId;
                }
            }
        }

        AppUtils.logFatal(productId);
        return null;
    }

    public final void createOrder(ProductId productId, OrderCallback callback) {
        // A null callback or an already pending order is rejected without calling any callback.
        if (callback == null || orderCallback != null) {
            AppUtils.exitIfDebuggable();
            return;
        }
        orderCallback = new WeakReference<>(callback);

        UserSession session = UserSession.INSTANCE;
        // String.valueOf calls the enum's toString, so the store product id is sent rather than
        // the constant name.
        String productIdString = String.valueOf(productId);
        CreateOrderHandler callbackWrapper = new CreateOrderHandler(this, productId);

        // A logged-out user gets no request: the handler is given a null response directly.
        if (!session.isLoggedIn()) {
            callbackWrapper.handleResponse(null);
        } else {
            String urlString = "wt_create_order?user_id=" + WTHttpClient.encode(session.getUser().userID) + "&iap_type=" + productIdString;
            WTHttpClient.INSTANCE.send(UserSession.buildUrl(urlString), new responses.ResponseHandler(callbackWrapper),
                    new ErrorHandler(callbackWrapper, 12));
        }
    }

    /**
     * True when either the lifetime or the yearly stored flag is set, and only while a user is
     * logged in.
     */
    public static boolean isPurchased() {
        UserSession userSession = UserSession.INSTANCE;
        return (userSession.isLoggedIn() && WTStorageHelper.getBoolean(WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime, null)) || // 绑定或者登录，才可以拿到数据
                (userSession.isLoggedIn() && WTStorageHelper.getBoolean(WTStorageHelper.CAStorageType.CAStorageTypeIAPYearly, null));
    }

    public static void showPurchaseStatus(Context context) {
        if (isPurchased()) {
            MessageAlertView.show(context.getString(2131821032), null);
        } else {
            MessageAlertView.show(context.getString(2131821031), context.getString(2131821030));
        }
    }

    /**
     * Asks the server for the user's paid state only when logged in; oneTime and netError are kept
     * in the handler together with the callback.
     */
    public final void checkPurchase(boolean oneTime, boolean netError, PurchaseChecker.Callback callback) {
        UserSession session = UserSession.INSTANCE;
        PurchaseCheckHandler callbackWrapper = new PurchaseCheckHandler(this, callback, oneTime, netError);
        if (session.isLoggedIn()) {
            String urlString = "wt_get_user_pay?user_id=" + WTHttpClient.encode(session.getUser().userID);
            WTHttpClient.INSTANCE.send(UserSession.buildUrl(urlString), new responses.ResponseHandler(callbackWrapper, 12),
                    new ErrorHandler(callbackWrapper, 10));
        }
    }

    /**
     * Yearly and any other value, including null, use yearlyPrice; the price is truncated rather
     * than rounded, so 12.9 shows as "¥12.00".
     */
    public final String getPriceText(ProductId productId) {
        float priceFloat = yearlyPrice;
        if (ProductId.Lifetime == productId) {
            priceFloat = lifetimePrice;
        } else if (ProductId.LifetimeDiscount == productId) {
            priceFloat = lifetimeDiscountPrice;
        }

        int priceInt = (int) priceFloat;
        return "¥" + priceInt + ".00";
    }
}
