/*
 * Drives Google Play Billing purchases for the ProductId values and records the resulting
 * entitlement as storage flags. queryProductDetails requests details for the configured id lists
 * through an InAppPurchaseQueryListener, while findProductDetails and getPrice read the
 * inAppDetails and subscriptionDetails lists. launchPurchaseFlow keeps the caller weakly in
 * purchaseCallback and starts billing. handlePurchase validates a Purchase, acknowledges it when
 * needed, and ends in notifyPurchaseSuccess or notifyError; each of those posts a task carrying
 * the callback and then clears purchaseCallback. billingClient must be assigned before querying,
 * launching or acknowledging, because those paths dereference it directly.
 */
package com.lanratix.brirora.common.model.iap;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import iap.InAppPurchaseQueryListener;
import iap.PurchaseResultHandler;

import app.base.BaseActivity;
import app.ownerbinding.PaywallView;
import app.ui.ThreadUtils;
import app.ui.popup.MessageAlertView;

import callbacks.PurchaseResultTask;

import tasks.ConfigWarmupTask;

public final class WTIAPManager {
    /**
     * The strings are the store product ids: toString returns them, and handlePurchase and
     * findProductDetails compare against them. isYearly treats Yearly as the sole subscription,
     * and the other ids as one-time products.
     */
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

    /**
     * Held weakly, so get() can return null once the caller is collected; the tasks then receive
     * that null. It is set in launchPurchaseFlow and reset to null by both notify methods.
     */
    public WeakReference<PurchaseCallback> purchaseCallback = null;
    /**
     * While this is non-null, launchPurchaseFlow returns without starting anything.
     */
    public WeakReference<ProductQueryCallback> pendingQueryCallback = null;
    /**
     * These ids drive queryProductDetails: the first list is queried as "inapp", the second as
     * "subs". The chosen list must be non-empty or the query throws.
     */
    public final ArrayList<ProductId> inAppProductIds = new ArrayList<>();
    public final ArrayList<ProductId> subscriptionProductIds = new ArrayList<>();

    /**
     * Pro status is true if either the yearly or the lifetime flag is set. It reads local flags
     * only and makes no billing call.
     */
    public static boolean isProUser() {
        return WTStorageHelper.getBool(WTStorageHelper.CAStorageType.CAStorageTypeIAPYearly,null)
                || WTStorageHelper.getBool(WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime,null);
    }
    /**
     * The window is 30 seconds on a debuggable build with an IAP error flagged, otherwise 259200
     * seconds (3 days). Example: yearlyFirstPurchasedTime = 1000 and now = 101000 gives 100000 <
     * 259200, so the result is true. A lifetime flag always makes it false.
     */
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

    /**
     * The timestamp is in seconds and is written only while it is still 0. Repeat purchases or
     * restores therefore keep the first time, and the grace window counts from it.
     */
    public static void markYearlyPurchased() {
        WTStorageHelper.setBool(true, WTStorageHelper.CAStorageType.CAStorageTypeIAPYearly);
        if (0 == WTAppData.getInstance().yearlyFirstPurchasedTime) {
            WTAppData.getInstance().yearlyFirstPurchasedTime = System.currentTimeMillis() / 1000;// 3 days grace
        }
    }

    /**
     * Product details are read by findProductDetails: subscriptionDetails for Yearly, inAppDetails
     * for the rest. While a list is empty, lookups and prices for its products return null.
     */
    public List<ProductDetails> inAppDetails = new ArrayList<>();
    public List<ProductDetails> subscriptionDetails = new ArrayList<>();
    public BillingClient billingClient = null;

    /**
     * For Yearly it takes the last subscription offer and, within it, the last pricing phase. For
     * example, with phases [p0, p1], p1's formatted price is returned. Other products use the
     * one-time offer price. Missing details, offers or phases all yield null.
     */
    public String getPrice(ProductId productId) {
        ProductDetails detail = findProductDetails(productId);
        if (null == detail) { return null; }

        if (WTIAPManager.isYearly(productId)) {
            List<ProductDetails.SubscriptionOfferDetails> offers = detail.getSubscriptionOfferDetails();
            if (offers != null && !offers.isEmpty()) {
                ProductDetails.SubscriptionOfferDetails offer = offers.get(offers.size() - 1);
                List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
                if (phases.isEmpty()) {
                    return null;
                }
                ProductDetails.PricingPhase pricingPhase = phases.get(phases.size() - 1);
                if (null == pricingPhase) { return null; }
                return pricingPhase.getFormattedPrice();
            }
        } else {
            ProductDetails.OneTimePurchaseOfferDetails offer = detail.getOneTimePurchaseOfferDetails();
            if (null != offer) {
                return offer.getFormattedPrice();
            }
        }
        return null;
    }

    /**
     * Matches by product id string. If the list is non-empty but has no match,
     * AppUtils.exitIfDebuggable is called before returning null; an empty or null list returns
     * null without that call.
     */
    public ProductDetails findProductDetails(ProductId productId) {
        List<ProductDetails> productDetailsList = WTIAPManager.isYearly(productId)? this.subscriptionDetails : this.inAppDetails;

        if (productDetailsList == null || productDetailsList.isEmpty()) {
            return null;
        } else {
            for (ProductDetails details : productDetailsList) {
                if (details.getProductId().equals(productId.toString())) {
                    return details;
                }
            }
            AppUtils.exitIfDebuggable();
        }
        return null;
    }

    /**
     * Only the first product of the purchase is considered. The notify flag controls whether
     * callbacks fire at all; storage flags are still written when it is false.
     */
    public void handlePurchase(final Purchase purchase, boolean notify) {
        List<String> skus = purchase.getProducts();
        ProductId productId = null;
        // An empty product list is treated as an error rather than a success.
        if (skus.isEmpty()) {
            if (notify) {
                this.notifyError(false, false);
            }
            AppUtils.exitIfDebuggable();
            return;
        }
        // Maps the first product string to a ProductId. A string not in this array leaves
        // productId null and ends in the error path.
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

        // A pending purchase grants nothing and is reported as an error, so the paywall does not
        // show success before payment completes.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            if (notify) {
                this.notifyError(false, false);
            }
            return;
        }

        // Already acknowledged purchases, such as restored ones, are granted right away without
        // another billing call.
        if (purchase.isAcknowledged()) {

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
        String token = purchase.getPurchaseToken();
        // Check for null
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        // Not yet acknowledged: the grant is deferred to PurchaseResultHandler, which receives the
        // purchase, the resolved productId and the notify flag along with this manager.
        AcknowledgePurchaseParams consumeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
        PurchaseResultHandler listener = new PurchaseResultHandler(this, purchase, productId, notify);
        billingClient.acknowledgePurchase(consumeParams, listener);
    }

    /**
     * tipText stays null unless both showTip and silent are false. The task is posted only when a
     * callback reference exists, but purchaseCallback is cleared either way, so a later result
     * cannot reach the old caller.
     */
    public void notifyError(boolean showTip, boolean silent) {
        if (this.purchaseCallback != null) {
            String tipText = null;

            // The tip text depends on the stored IAP-error state: the no-Google-Play tip when an
            // error is flagged, the network error tip otherwise.
            int tipId = WTAppData.getInstance().hasIapError() ? R.string.no_google_play_tip : R.string.network_error_tip;
            if (!showTip && !silent) {
                tipText = WTApplication.getInstance().getString(tipId);
            }

            WeakReference<PurchaseCallback> ref = this.purchaseCallback;
            PurchaseCallback pc = ref.get();
            // The code 3 and the referent are passed to PurchaseResultTask. The referent may
            // already be null if the weak reference was cleared.
            PurchaseResultTask task = new PurchaseResultTask(3, pc, tipText);
            ThreadUtils.runOnMainThread(task);
        }

        this.purchaseCallback = null;
    }

    /**
     * Sets the same flags as handlePurchase. Calling it for an already acknowledged purchase
     * rewrites them, and markYearlyPurchased keeps the first timestamp.
     */
    public void notifyPurchaseSuccess(ProductId productId) {
        // Check if the purchased product is a yearly subscription
        if (WTIAPManager.isYearly(productId)) {
            WTIAPManager.markYearlyPurchased();
        } else {
            WTStorageHelper.setBool(true, WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime);
        }// Notify the PurchaseCallback if it's not null
        if (null != this.purchaseCallback) {
            final WeakReference<PurchaseCallback> ref = this.purchaseCallback;
            // ConfigWarmupTask gets code 7, the possibly null callback and the product.
            final ConfigWarmupTask task = new ConfigWarmupTask(7, ref.get(), productId);
            ThreadUtils.runOnMainThread(task);//执行task
        }
        this.purchaseCallback = null;
        // Broadcast after clearing the callback, so other screens learn of the purchase even if no
        // paywall is waiting. The intent is null.
        WTBroadcast.instance.dispatch(WTBroadcast.Action.IapPurchaseSuccess, null);
    }

    /**
     * The callback is stored before any checks that can fail, so every early exit below reports
     * through notifyError or notifyPurchaseSuccess to this caller.
     */
    public void launchPurchaseFlow(BaseActivity activity, ProductId productId, PaywallView callback) {

        if (this.pendingQueryCallback != null) {
            AppUtils.exitIfDebuggable();
            return;
        }// Save callback for handle result
        this.purchaseCallback = new WeakReference<>(callback);
        // On a debuggable build with an IAP error flagged, each call toggles the purchase state
        // without billing. A non-pro user is granted the product; a pro user has it revoked and
        // gets an error.
        if (AppUtils.isDebuggable() && WTAppData.getInstance().hasIapError()) {

            if (!WTIAPManager.isProUser()) {
                // Debug: grant the product without billing
                if (WTIAPManager.isYearly(productId)) {
                    WTIAPManager.markYearlyPurchased();
                    // This overwrites the time markYearlyPurchased may have kept, so the debug
                    // grace window restarts from now.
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
        // Products not yet queried have no details, so a launch before the query result arrives
        // ends in notifyError.
        ProductDetails productDetails = this.findProductDetails(productId); //find product
        if (productDetails == null) { //no product
            this.notifyError(false, false);
            return;
        }// Build ProductDetailsParams
        BillingFlowParams.ProductDetailsParams productDetailsParams;

        if (WTIAPManager.isYearly(productId)) { //若是订阅
            BillingFlowParams.ProductDetailsParams.Builder subscriptionParams = BillingFlowParams.ProductDetailsParams.newBuilder(); //subscription
            subscriptionParams.setProductDetails(productDetails);// offerToken is required for subscriptions
            // Get offerToken from the available offers
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = productDetails.getSubscriptionOfferDetails();
            // The first offer's token is used for the purchase, while getPrice shows the last
            // offer's last phase. An empty token throws instead of launching.
            String offerToken = subscriptionOffers.get(0).getOfferToken();
            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");

            }
            subscriptionParams.setOfferToken(offerToken); //subscription parameters
            productDetailsParams = subscriptionParams.build();

        } else { // Build ProductDetailsParams for one-time purchases
            BillingFlowParams.ProductDetailsParams.Builder inAppPurchaseParams = BillingFlowParams.ProductDetailsParams.newBuilder(); //one-time purchase
            inAppPurchaseParams.setProductDetails(productDetails);
            productDetailsParams = inAppPurchaseParams.build();
        }// Build the BillingFlowParams object
        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(productDetailsParams);
        if (productDetailsParamsList.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        boolean isSkuEmpty = TextUtils.isEmpty(null) && TextUtils.isEmpty(null);
        boolean isTokenEmpty = TextUtils.isEmpty(null);
        boolean bothParamsPresent = !(isSkuEmpty || isTokenEmpty);
        if (bothParamsPresent) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();

        // A response code other than 0 (BillingResponseCode.OK) is reported as an error right
        // away. Otherwise the outcome is not handled in this method.
        if (this.billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode() != 0) {
            this.notifyError(false, false);
        }

    }

    /**
     * Receives whether the product query succeeded. launchPurchaseFlow refuses to start while
     * pendingQueryCallback is set.
     */
    public interface ProductQueryCallback {
        void onProductsQueried(boolean success);
        //等待查询回调
    }

    /**
     * isInApp selects both the id list and the product type ("inapp" or "subs"). Results arrive
     * asynchronously through InAppPurchaseQueryListener, which is told which kind was queried.
     */
    public void queryProductDetails(final boolean isInApp) {
        ArrayList<QueryProductDetailsParams.Product> queryList = new ArrayList<>();

        if (isInApp) {
            for (ProductId productId : inAppProductIds) { //in app productId
                QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
                builder.setProductId(productId.toString());
                builder.setProductType("inapp");
                queryList.add(builder.build());
            }
        } else {
            for (ProductId productId : subscriptionProductIds) {
                QueryProductDetailsParams.Product.Builder builder = QueryProductDetailsParams.Product.newBuilder();
                builder.setProductId(productId.toString());
                builder.setProductType("subs");// subscription
                queryList.add(builder.build());
            }
        }

        QueryProductDetailsParams.Builder builderBuilder = QueryProductDetailsParams.newBuilder();
        // The check runs after the loop, so calling before the chosen id list is filled throws an
        // IllegalArgumentException rather than sending an empty query.
        if (queryList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        builderBuilder.setProductList(queryList);
        QueryProductDetailsParams queryParams = builderBuilder.build(); //query product details
        BillingClient client = billingClient;
        InAppPurchaseQueryListener listener = new InAppPurchaseQueryListener(this, isInApp);
        client.queryProductDetailsAsync(queryParams, listener);
    }

}
