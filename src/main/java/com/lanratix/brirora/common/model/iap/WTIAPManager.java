package com.lanratix.brirora.common.model.iap;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzbe;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.google.gson.internal.i_2;
import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import n2.b0_2;
import n2.d_2;
import n2.f_2;

import org.json.JSONObject;

import iap.InAppPurchaseQueryListener;
import iap.PurchaseResultHandler;

import app.base.BaseActivity;
import app.ownerbinding.PaywallView;
import app.ui.ThreadUtils;
import app.ui.popup.MessageAlertView;

import callbacks.PurchaseResultTask;

import results.ConfigWarmupTask;

public final class WTIAPManager {
    public enum ProductId {
        Yearly("com.lanratix.brirora.yearly"),
        Lifetime("com.lanratix.brirora.lifetime"),
        LifetimeDiscount("com.lanratix.brirora.lifetime_discount"),;

        private final String string;

        ProductId(String string) {
            this.string = string;
        }

        @Override
        public final String toString() {
            return this.string;
        }
    }

    // Callback interface for purchase process
    public interface PurchaseCallback {
        void onPurchaseSuccess();
        void onPurchaseError(String errorMessage);
    }

    public static final WTIAPManager instance = new WTIAPManager();
    public static final String TAG = WTIAPManager.class.getSimpleName();

    public WeakReference<PurchaseCallback> purchaseCallback = null;
    public WeakReference<ProductQueryCallback> pendingQueryCallback = null;
    public final ArrayList<ProductId> inAppProductIds = new ArrayList<>();
    public final ArrayList<ProductId> subscriptionProductIds = new ArrayList<>();

    public static boolean isProUser() {
        return WTStorageHelper.getBool(WTStorageHelper.CAStorageType.CAStorageTypeIAPYearly,null)
                || WTStorageHelper.getBool(WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime,null);
    }
    public static boolean isYearlyWithinGrace() {
        return !WTStorageHelper.getBool(WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime,null)
                && WTStorageHelper.getBool(WTStorageHelper.CAStorageType.CAStorageTypeIAPYearly,null)
                && System.currentTimeMillis() / 1000 - WTAppData.getInstance().yearlyFirstPurchasedTime < ((AppUtils.isDebuggable() && WTAppData.getInstance().hasIapError()) ? 30 : (3 * 24 * 60 * 60));
    }

    public static boolean isYearly(ProductId productId) {
        return ProductId.Yearly == productId;
    }

    public static void showRestoreResult(Context context) {
        if (WTIAPManager.isProUser()) {
            MessageAlertView.show(context.getString(R.string.iap_restore_success_title), null);
        } else {
            MessageAlertView.show(context.getString(R.string.iap_restore_fail_title), context.getString(R.string.iap_restore_fail_text));
        }
    }

    public static void markYearlyPurchased() {
        WTStorageHelper.setBool(true, WTStorageHelper.CAStorageType.CAStorageTypeIAPYearly);
        if (0 == WTAppData.getInstance().yearlyFirstPurchasedTime) {
            WTAppData.getInstance().yearlyFirstPurchasedTime = System.currentTimeMillis() / 1000;// 3 days grace
        }
    }

    public List<f_2> inAppDetails = new ArrayList<>();
    public List<f_2> subscriptionDetails = new ArrayList<>();
    public n2.b_2 billingClient = null;

    public String getPrice(ProductId productId) {
        f_2 detail = findProductDetails(productId);
        if (null == detail) { return null; }

        if (WTIAPManager.isYearly(productId)) {
            List<f_2.d_2> offers = detail.h;
            if (offers != null && !offers.isEmpty()) {
                f_2.d_2 offer = offers.get(offers.size() - 1);
                ArrayList<f_2.b_2> phases = offer.b.a;
                if (phases.isEmpty()) {
                    return null;
                }
                f_2.b_2 pricingPhase = phases.get(phases.size() - 1);
                if (null == pricingPhase) { return null; }
                return pricingPhase.a;
            }
        } else {
            f_2.a_2 offer = detail.a();
            if (null != offer) {
                return offer.a;
            }
        }
        return null;
    }

    public f_2 findProductDetails(ProductId productId) {
        List<f_2> productDetailsList = WTIAPManager.isYearly(productId)? this.subscriptionDetails : this.inAppDetails;

        if (productDetailsList == null || productDetailsList.isEmpty()) {
            return null;
        } else {
            for (f_2 details : productDetailsList) {
                if (details.c.equals(productId.toString())) {
                    return details;
                }
            }
            AppUtils.exitIfDebuggable();
        }
        return null;
    }

    public void handlePurchase(final Purchase purchase, boolean notify) {
        List<String> skus = purchase.a();
        ProductId productId = null;
        if (skus.isEmpty()) {
            if (notify) {
                this.notifyError(false, false);
            }
            AppUtils.exitIfDebuggable();
            return;
        }
        for (ProductId candidate : new WTIAPManager.ProductId[]{ProductId.Yearly, ProductId.Lifetime, ProductId.LifetimeDiscount}) {
            if (candidate.toString().equals(skus.get(0))) {
                productId = candidate;
                break;
            }
        }

        if (null == productId) {
            AppUtils.exitIfDebuggable();
            if (notify) {
                this.notifyError(false, false);
            }
            AppUtils.exitIfDebuggable();
            return;
        }

        JSONObject json = purchase.c;
        if (json.optInt("purchaseState", 1) == 4) {
            if (notify) {
                this.notifyError(false, false);
            }
            return;
        }

        if (json.optBoolean("acknowledged", (boolean) true)) {

            if (WTIAPManager.isYearly(productId)) {
                WTIAPManager.markYearlyPurchased();
            } else {
                WTStorageHelper.setBool(true, WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime);
            }

            if (notify)
                this.notifyPurchaseSuccess(productId);

            return;
        }

        // Not yet acknowledged: hand the purchase token to the billing client
        String token = json.optString("token", json.optString("purchaseToken"));
        // Check for null
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        i_2 consumeParams = new i_2();
        consumeParams.a = token;
        PurchaseResultHandler listener = new PurchaseResultHandler(this, purchase, productId, notify);
        billingClient.a(consumeParams, listener);
    }

    public void notifyError(boolean showTip, boolean silent) {
        if (this.purchaseCallback != null) {
            String tipText = null;

            int tipId = WTAppData.getInstance().hasIapError() ? R.string.no_google_play_tip : R.string.network_error_tip;
            if (!showTip && !silent) {
                tipText = WTApplication.getInstance().getString(tipId);
            }

            WeakReference<PurchaseCallback> ref = this.purchaseCallback;
            PurchaseCallback pc = ref.get();
            PurchaseResultTask task = new PurchaseResultTask(3, pc, tipText);
            ThreadUtils.runOnMainThread(task);
        }

        this.purchaseCallback = null;
    }

    public void notifyPurchaseSuccess(ProductId productId) {
        // Check if the purchased product is a yearly subscription
        if (WTIAPManager.isYearly(productId)) {
            WTIAPManager.markYearlyPurchased();
        } else {
            WTStorageHelper.setBool(true, WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime);
        }// Notify the PurchaseCallback if it's not null
        if (null != this.purchaseCallback) {
            final WeakReference<PurchaseCallback> ref = this.purchaseCallback;
            final ConfigWarmupTask task = new ConfigWarmupTask(7, ref.get(), productId);
            ThreadUtils.runOnMainThread(task);//执行task
        }
        this.purchaseCallback = null;
        WTBroadcast.instance.dispatch(WTBroadcast.Action.IapPurchaseSuccess, null);
    }

    public void launchPurchaseFlow(BaseActivity activity, ProductId productId, PaywallView callback) {

        if (this.pendingQueryCallback != null) {
            AppUtils.exitIfDebuggable();
            return;
        }// Save callback for handle result
        this.purchaseCallback = new WeakReference<>(callback);
        if (AppUtils.isDebuggable() && WTAppData.getInstance().hasIapError()) {

            if (!WTIAPManager.isProUser()) {
                // Debug: grant the product without billing
                if (WTIAPManager.isYearly(productId)) {
                    WTIAPManager.markYearlyPurchased();
                    WTAppData.getInstance().yearlyFirstPurchasedTime = System.currentTimeMillis() / 1000;
                } else {
                    WTStorageHelper.setBool(true, WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime);
                }
                this.notifyPurchaseSuccess(productId);
            } else {
                // Debug: revoke the product
                if (WTIAPManager.isYearly(productId)) {
                    WTStorageHelper.setBool(false, WTStorageHelper.CAStorageType.CAStorageTypeIAPYearly);
                    WTAppData.getInstance().yearlyFirstPurchasedTime = 0;
                } else {
                    WTStorageHelper.setBool(false, WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime);

                }
                this.notifyError(false, false);
            }
            return;
        }// Find details of the product
        f_2 productDetails = this.findProductDetails(productId); //find product
        if (productDetails == null) { //no product
            this.notifyError(false, false);
            return;
        }// Build ProductDetailsParams
        d_2.a_2 productDetailsParams;

        if (WTIAPManager.isYearly(productId)) { //若是订阅
            d_2.a_2.a_3 subscriptionParams = new d_2.a_2.a_3(); //subscription
            subscriptionParams.a = productDetails;// offerToken is required for subscriptions
            if (productDetails.a() != null) {
                f_2.a_2 offerDetails = productDetails.a(); //offer检查
                String offerToken = offerDetails.b;
                if (offerToken != null) {
                    subscriptionParams.b = offerToken;
                }
            } // Get offerToken from the available offers
            List<f_2.d_2> subscriptionOffers = productDetails.h;
            String offerToken = subscriptionOffers.get(0).a;
            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");

            }
            subscriptionParams.b = offerToken; //subscription parameters
            zzbe.zzc(subscriptionParams.a, "ProductDetails is required for constructing ProductDetailsParams.");
            if (subscriptionParams.a.h != null) {
                zzbe.zzc(subscriptionParams.b, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
            }
            productDetailsParams = new d_2.a_2(subscriptionParams);

        } else { // Build ProductDetailsParams for one-time purchases
            d_2.a_2.a_3 inAppPurchaseParams = new d_2.a_2.a_3(); //one-time purchase
            inAppPurchaseParams.a = productDetails;
            if (productDetails.a() != null) {
                f_2.a_2 offerDetails = productDetails.a();
                String offerToken = offerDetails.b;
                if (offerToken != null) {
                    inAppPurchaseParams.b = offerToken;
                }
            }
            zzbe.zzc(inAppPurchaseParams.a, "ProductDetails is required for constructing ProductDetailsParams.");
            if (inAppPurchaseParams.a.h != null) {
                zzbe.zzc(inAppPurchaseParams.b, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
            }
            productDetailsParams = new d_2.a_2(inAppPurchaseParams);
        }// Create ImmutableList for productDetailsParams
        ImmutableList<d_2.a_2> immutableProductDetailsParams = ImmutableList.d(productDetailsParams);// Ensure the product details are not empty
        ArrayList<d_2.a_2> productDetailsParamsList = new ArrayList<>(immutableProductDetailsParams);
        if (productDetailsParamsList.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        productDetailsParamsList.forEach(new b0_2());
        d_2 billingFlowParams = new d_2();
        boolean isOfferPersonalized = !productDetailsParamsList.isEmpty() && !productDetailsParamsList.get(0).a.d().isEmpty();
        billingFlowParams.a = isOfferPersonalized;
        billingFlowParams.b = null;
        billingFlowParams.c = null;
        boolean isSkuEmpty = TextUtils.isEmpty(null) && TextUtils.isEmpty(null);
        boolean isTokenEmpty = TextUtils.isEmpty(null);
        boolean bothParamsPresent = !(isSkuEmpty || isTokenEmpty);
        if (bothParamsPresent) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }// Build the BillingFlowParams object
        d_2.b_2 oldSubParams = new d_2.b_2();
        oldSubParams.a = null;
        oldSubParams.c = 0;
        oldSubParams.b = null;
        billingFlowParams.d = oldSubParams;
        billingFlowParams.f = new ArrayList<>();
        billingFlowParams.g = false;
        billingFlowParams.e = zzco.zzk(productDetailsParamsList);

        if (this.billingClient.c(activity, billingFlowParams).a != 0) {
            this.notifyError(false, false);
        }

    }

    public interface ProductQueryCallback {
        void onProductsQueried(boolean success);
        //等待查询回调
    }

    public void queryProductDetails(final boolean isInApp) {
        ArrayList<n2.h_2.b_2> queryList = new ArrayList<>();

        if (isInApp) {
            for (ProductId productId : inAppProductIds) { //in app productId
                n2.h_2.b_2.a_2 builder = new n2.h_2.b_2.a_2();
                builder.a = productId.toString();
                builder.b = "inapp";
                queryList.add(builder.a());
            }
        } else {
            for (ProductId productId : subscriptionProductIds) {
                n2.h_2.b_2.a_2 builder = new n2.h_2.b_2.a_2();
                builder.a = productId.toString();
                builder.b = "subs";// subscription
                queryList.add(builder.a());
            }
        }

        n2.h_2.a_2 builderBuilder = new n2.h_2.a_2();
        if (queryList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet<String> typeSet = new HashSet<>();
        for (n2.h_2.b_2 p : queryList) {
            if (!"play_pass_subs".equals(p.b)) {
                typeSet.add(p.b);
            }
        }
        if (typeSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");// There must not be mixed product types
        }
        builderBuilder.a = zzco.zzk(queryList);
        if (null == builderBuilder.a) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        n2.h_2 queryParams = new n2.h_2(builderBuilder); //query product details
        n2.b_2 client = billingClient;
        InAppPurchaseQueryListener listener = new InAppPurchaseQueryListener(this, isInApp);
        client.d(queryParams, listener);
    }

}
