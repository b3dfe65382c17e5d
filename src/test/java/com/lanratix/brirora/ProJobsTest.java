/*
 * Robolectric tests drive the app's Pro features through real activities and shared singletons
 * such as WTIAPManager.instance, WTAppData, WTStorageHelper and UserSession. Each test starts from
 * clearState, opens screens through launch(), which records their controllers for teardown, and
 * advances the main looper with idle() or settle(). Billing tests put TestBilling in place of the
 * IAP manager's billing client. TestBilling answers connection, product, purchase and
 * acknowledgement calls itself and counts billing flows and acknowledgements. Other tests serve a
 * discount file from a loopback HttpServer, move the process lifecycle to count foreground uses,
 * feed WeChat responses into the entry activities, and walk the delete-account screen.
 */
package com.lanratix.brirora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;
import com.lanratix.brirora.common.model.server.model.WTServerUser;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.homeeditor.activity.signinactivity.WTSignInActivity;
import com.lanratix.brirora.model.iap.CreateOrderHandler;
import com.lanratix.brirora.model.iap.IapSession;
import com.lanratix.brirora.settingeditor.activity.profileactivity.deleteaccountactivity.WTDeleteAccountActivity;
import com.lanratix.brirora.wxapi.WXEntryActivity;
import com.lanratix.brirora.wxapi.WXPayEntryActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BaseActivity;
import app.ownerbinding.PaywallView;
import app.ui.popup.MessageAlertView;
import download.DiscountFetchTask;
import iap.BillingConnectionListener;
import iap.DiscountManager;
import listener.PurchasesUpdatedHandler;
import review.ReviewCompleteListener;
import session.UserSession;

/** The Pro jobs from their start: billing sync, paywall, restore, discount, review, WeChat, account deletion. */
@RunWith(RobolectricTestRunner.class)
public class ProJobsTest {
    /**
     * Product ids that TestBilling serves: YEARLY is returned as the subscription, and the other
     * two are returned as one-time products.
     */
    private static final String YEARLY = "com.lanratix.brirora.yearly";
    private static final String LIFETIME = "com.lanratix.brirora.lifetime";
    private static final String LIFETIME_DISCOUNT = "com.lanratix.brirora.lifetime_discount";

    @Before
    public void clearState() throws Exception {
        // Every test begins from these two calls, in this order.
        AppStart.freshInstall();
        AppStart.setupProviders();
    }

    @After
    public void closeScreensAndServer() {
        // Each screen opened through launch() is taken down in lifecycle order, and the idle that
        // follows runs whatever those callbacks posted.
        for (ActivityController<?> controller : launched) {
            controller.pause().stop().destroy();
        }
        idle();
        // Only the discount test creates a server, so it is null elsewhere; a zero delay stops it
        // at once.
        if (server != null) server.stop(0);
    }

    /**
     * Set by comingToTheForegroundDownloadsTheDiscountFromTheSetUrl and read by
     * closeScreensAndServer.
     */
    private HttpServer server;

    private static void idle() {
        // Advances the paused main looper's clock by two seconds and runs every task that falls
        // due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets the app's real-time timers (ThreadUtils.runDelayed) fire, running the main looper meanwhile. */
    private static void settle(long millis) {
        // The do-while makes at least one pass even for zero. Each pass sleeps 50 ms of real time,
        // so wall-clock timers can fall due, then advances looper time by 500 ms. For example,
        // settle(1500) makes at most about 30 passes, which moves the looper clock well past the
        // real time elapsed.
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of letting it continue with less settling
                // than asked.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Filled only by launch(); closeScreensAndServer walks it after each test.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() carries the activity through create, start, resume and becoming visible; the
        // intent may be null, as signInScreen passes.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        idle();
        return controller.get();
    }

    /** The whole app goes to the background and comes back, as the process lifecycle reports it. */
    private static void backgroundAndBack() {
        // The cast relies on ProcessLifecycleOwner handing out a LifecycleRegistry. ON_STOP moves
        // the process down to CREATED, and ON_RESUME moves it back up through STARTED to RESUMED,
        // so observers see a trip to the background and back.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        idle();
    }

    /**
     * Depth-first, pre-order search that includes root itself and returns the first view of the
     * type, or null when none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Title of the newest alert on the screen. */
    private static String alertTitle(BaseActivity activity) {
        // Walks rootLayout's direct children from last to first, so the most recently added alert
        // wins; nested alerts are not seen, and the result is null when there is none.
        for (int i = activity.rootLayout.getChildCount() - 1; i >= 0; i--) {
            View child = activity.rootLayout.getChildAt(i);
            if (child instanceof MessageAlertView) return ((MessageAlertView) child).titleView.getText().toString();
        }
        return null;
    }

    private BaseActivity signInScreen() {
        return launch(WTSignInActivity.class, null);
    }

    // ---------------------------------------------------------------- billing rules

    @Test
    public void firstActivityConnectsBillingAndTheUserStaysNotPro() {
        BaseActivity activity = signInScreen();

        // The manager and its client exist after the first activity is up, with no billing stub
        // installed yet.
        WTIAPManager manager = WTIAPManager.instance;
        assertNotNull(manager.billingClient);
        assertEquals(2, manager.inAppProductIds.size());
        assertEquals(1, manager.subscriptionProductIds.size());
        // Offline the connection fails: no products, no Pro, and the paywall only says it is still getting the prices.
        assertTrue(manager.inAppDetails.isEmpty());
        assertFalse(WTIAPManager.isProUser());
        // With no product details, show() adds no paywall and puts up the getting_iap_info alert
        // instead.
        PaywallView.show();
        idle();
        assertNull(find(activity.rootLayout, PaywallView.class));
        assertEquals(activity.getString(R.string.getting_iap_info),
                find(activity.rootLayout, MessageAlertView.class).messageView.getText().toString());
    }

    @Test
    public void yearlyGraceWindowLastsThreeDaysAndNotForLifetime() {
        signInScreen();
        // Marking the yearly plan as bought makes the user Pro and opens the grace window at once.
        WTIAPManager.markYearlyPurchased();
        assertTrue(WTIAPManager.isProUser());
        assertTrue(WTIAPManager.isYearlyWithinGrace());

        // The stored time is in seconds: 3*24*60*60 = 259200 s, plus one more second, puts the
        // purchase just past three days, which closes the window.
        WTAppData.getInstance().yearlyFirstPurchasedTime = System.currentTimeMillis() / 1000 - 3 * 24 * 60 * 60 - 1;
        assertFalse(WTIAPManager.isYearlyWithinGrace());

        WTAppData.getInstance().yearlyFirstPurchasedTime = System.currentTimeMillis() / 1000;
        // With the lifetime flag stored, even a yearly purchase made this second is not counted as
        // within grace.
        WTStorageHelper.putBoolean(true, WTStorageHelper.CAStorageType.CAStorageTypeIAPLifetime);
        assertFalse(WTIAPManager.isYearlyWithinGrace());
    }

    // ---------------------------------------------------------------- paywall, buy and restore

    @Test
    public void paywallShowsThePlansAndAPaidPurchaseOpensTheGate() {
        BaseActivity activity = signInScreen();
        // Done after the first screen is up, so the stub replaces the client that screen created.
        TestBilling billing = TestBilling.connect(WTIAPManager.instance);
        // Names the product the stub's billing flow reports as paid.
        billing.buys = YEARLY;

        PaywallView.show();
        idle();
        PaywallView paywall = find(activity.rootLayout, PaywallView.class);
        assertNotNull(paywall);
        // Both prices come from TestBilling.details: $4.99 for the yearly subscription and $9.99
        // for the lifetime product.
        String texts = String.join("|", AppStart.visibleTexts(paywall));
        assertTrue(texts, texts.contains("$4.99"));
        assertTrue(texts, texts.contains("$9.99"));

        // The yearly option is chosen before buying. settle() then lets the posted purchase update
        // and the app's real-time timers run.
        paywall.purchaseOptions.yearlyView.performClick();
        paywall.buyButton.performClick();
        settle(1500);

        // One flow and one acknowledgement are expected, because the stub delivers the purchase
        // unacknowledged.
        assertEquals(1, billing.launched);
        assertEquals(1, billing.acknowledged);
        assertTrue(WTIAPManager.isProUser());
        assertTrue(WTIAPManager.isYearlyWithinGrace());
        assertNull(find(activity.rootLayout, PaywallView.class));
    }

    @Test
    public void cancelledPurchaseLeavesTheUserNotPro() {
        BaseActivity activity = signInScreen();
        TestBilling billing = TestBilling.connect(WTIAPManager.instance);
        // With no product to buy, the stub's flow reports response code 1 with a null purchase
        // list.
        billing.buys = null;

        PaywallView.show();
        idle();
        PaywallView paywall = find(activity.rootLayout, PaywallView.class);
        paywall.buyButton.performClick();
        settle(1500);

        assertEquals(1, billing.launched);
        assertFalse(WTIAPManager.isProUser());
        // After the cancel, the paywall is still on screen.
        assertNotNull(find(activity.rootLayout, PaywallView.class));
    }

    @Test
    public void restoreShowsTheResultAlert() {
        BaseActivity activity = signInScreen();
        TestBilling billing = TestBilling.connect(WTIAPManager.instance);

        PaywallView.show();
        idle();
        // findText hands back the parent of the label, so the click lands on the row that holds
        // the restore text.
        View restore = findText(find(activity.rootLayout, PaywallView.class), activity.getString(R.string.iap_restore));
        restore.performClick();
        // owned is empty here, so the purchase query returns nothing and the fail alert is
        // expected.
        settle(1500);
        assertEquals(activity.getString(R.string.iap_restore_fail_title), alertTitle(activity));
        assertFalse(WTIAPManager.isProUser());

        // An already acknowledged lifetime purchase is now returned by queryPurchasesAsync, so the
        // second restore finds it.
        billing.owned.add(TestBilling.purchase(LIFETIME, true));
        restore.performClick();
        settle(2000);
        assertTrue(WTIAPManager.isProUser());
        assertEquals(activity.getString(R.string.iap_restore_success_title), alertTitle(activity));
    }

    private static View findText(View root, String text) {
        // Matches a TextView's whole text exactly and returns its parent, not the label. The walk
        // is depth-first, and the result is null when nothing matches.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- discount

    @Test
    public void comingToTheForegroundDownloadsTheDiscountFromTheSetUrl() throws Exception {
        // The exact bytes served; the assertion below compares the stored string with this body.
        byte[] body = "[{\"product\":\"lifetime_discount\"}]".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, and a zero backlog takes the system default;
        // the server binds to loopback only.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/discount.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Built from the address and port actually bound, since the port is only known after
        // create().
        String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/discount.json";
        // commit() writes synchronously, so the URL is stored before any screen starts.
        WTStorageHelper.instance.preferences.edit().putString(DiscountFetchTask.URL_KEY, url).commit();

        signInScreen();
        // The download is expected to start on the return to the foreground; the loop below waits
        // for it.
        backgroundAndBack();

        String key = WTStorageHelper.keyFor(WTStorageHelper.CAStorageType.CAStorageTypeDiscountString, null);
        // Polls at most 50 times at 100 ms, about five seconds of real time, idling the looper
        // each round until the discount string appears.
        for (int i = 0; i < 50 && WTStorageHelper.instance.preferences.getString(key, null) == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(new String(body, StandardCharsets.UTF_8), WTStorageHelper.instance.preferences.getString(key, null));
        // Installed just now: the 48-hour launch discount runs.
        assertTrue(DiscountManager.remainingDiscountSeconds() > 47 * 3600);
    }

    @Test
    public void discountWindowIsFortyEightHoursFromTheInstallDate() {
        signInScreen();
        long now = System.currentTimeMillis();
        WTStorageHelper.putLong(now - 60 * 1000L, WTStorageHelper.CAStorageType.CAStorageTypePermanentLastDate);

        // The install was one hour ago, so about 47 h remain. The lower bound of 46 h only allows
        // for clock drift during the test.
        WTStorageHelper.putLong(now - 3600 * 1000L, WTStorageHelper.CAStorageType.CAStorageTypePermanentInstallDate);
        int remaining = DiscountManager.remainingDiscountSeconds();
        assertTrue(String.valueOf(remaining), remaining > 46 * 3600 && remaining <= 47 * 3600);

        // Forty-nine hours is past the window, and the result is 0, not a negative count.
        WTStorageHelper.putLong(now - 49 * 3600 * 1000L, WTStorageHelper.CAStorageType.CAStorageTypePermanentInstallDate);
        assertEquals(0, DiscountManager.remainingDiscountSeconds());
    }

    // ---------------------------------------------------------------- review

    @Test
    public void theThirdUseStartsTheReviewRequest() {
        BaseActivity activity = signInScreen();
        // Starts the count from zero; each trip to the background and back adds one.
        WTAppData.getInstance().currentUses = 0;
        backgroundAndBack();
        backgroundAndBack();
        assertEquals(2, WTAppData.getInstance().currentUses);
        // On the third trip the counter returns to 0 rather than reaching 3.
        backgroundAndBack();   // the third foreground asks for the review and starts counting anew
        assertEquals(0, WTAppData.getInstance().currentUses);

        // Where a store answers (its fake manager here), the granted request opens the review flow.
        int[] flows = new int[1];
        // A fake from the Play review testing library, whose override counts how often the review
        // flow is launched.
        FakeReviewManager store = new FakeReviewManager(activity) {
            @Override
            public Task<Void> launchReviewFlow(Activity host, ReviewInfo info) {
                flows[0]++;
                return super.launchReviewFlow(host, info);
            }
        };
        // ReviewCompleteListener gets the store and the host activity. When the fake request
        // completes, it is expected to launch the flow exactly once.
        store.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(store, activity));
        idle();
        assertEquals(1, flows[0]);
    }

    // ---------------------------------------------------------------- WeChat

    @Test
    public void weChatSignInCannotComplete() {
        BaseActivity activity = signInScreen();
        // Clicks the row holding that label; the check below expects no activity to be started.
        findText(activity.contentLayout, "微信登录").performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A successful auth response (errCode 0) with a code is packed into a Bundle and delivered
        // as the entry activity's intent extras. The activity is expected to finish while the
        // session stays logged out.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "code";
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        Activity entry = launch(WXEntryActivity.class, new Intent().putExtras(bundle));
        assertTrue(entry.isFinishing());
        assertFalse(UserSession.INSTANCE.isLoggedIn());
    }

    @Test
    public void anOrderResultOtherThanPaidLeavesTheUserNotPro() {
        // a fresh process: WeChat may start the pay answer before any sign-in answer
        WXEntryActivity.wxApi = null;
        RuntimeEnvironment.getApplication().onCreate();
        // This is the WTIAPManager in model.iap, not the imported common one, hence the fully
        // qualified names.
        com.lanratix.brirora.model.iap.WTIAPManager manager = com.lanratix.brirora.model.iap.WTIAPManager.INSTANCE;
        String[] error = new String[1];
        com.lanratix.brirora.model.iap.WTIAPManager.OrderCallback callback = new com.lanratix.brirora.model.iap.WTIAPManager.OrderCallback() {
            @Override public void onSuccess() { error[0] = "success"; }
            @Override public void onError(String message) { error[0] = message; }
        };
        // Not signed in: no order is created.
        manager.createOrder(com.lanratix.brirora.model.iap.WTIAPManager.ProductId.Lifetime, callback);
        idle();
        // The same string resource is expected both for the missing sign-in and for the cancelled
        // payment below.
        assertEquals(RuntimeEnvironment.getApplication().getString(2131821188), error[0]);

        // An order waiting in WeChat Pay comes back cancelled.
        error[0] = null;
        // These statics are the pending state the pay entry activity works from. The callback goes
        // in as a weak reference, while the local variable keeps it reachable.
        WXPayEntryActivity.pendingSession = new IapSession(new CreateOrderHandler(manager, com.lanratix.brirora.model.iap.WTIAPManager.ProductId.Lifetime));
        WXPayEntryActivity.pendingProductId = "com.example.brirora.lifetime";
        manager.orderCallback = new WeakReference<>(callback);
        WXPayEntryActivity pay = launch(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        // errCode -1 is passed straight to onResp, and neither manager should then report a
        // purchase.
        resp.errCode = -1;
        pay.onResp(resp);
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(2131821188), error[0]);
        assertTrue(pay.isFinishing());
        assertFalse(com.lanratix.brirora.model.iap.WTIAPManager.isPurchased());
        assertFalse(WTIAPManager.isProUser());
    }

    // ---------------------------------------------------------------- account deletion

    @Test
    public void deletingTheAccountNeedsTheAgreementThenLogsTheUserOff() {
        // A user with an id in the session makes isLoggedIn true, which the first assertion below
        // relies on.
        WTServerUser user = new WTServerUser();
        user.userID = "u1";
        UserSession.INSTANCE.user = user;
        WTDeleteAccountActivity activity = launch(WTDeleteAccountActivity.class, null);

        // Without agreement, the click neither closes the screen nor logs the user out.
        activity.deleteButton.performClick();
        assertFalse(activity.isFinishing());
        assertTrue(UserSession.INSTANCE.isLoggedIn());

        ((View) activity.agreeCheckBox.getParent()).performClick();
        assertTrue(activity.agreed);
        assertEquals(1.0f, activity.deleteButton.getAlpha(), 0.001f);
        // After agreement, the same click marks the user deleted, clears the session and finishes
        // the screen.
        activity.deleteButton.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(user.accountDeleted);
        assertFalse(UserSession.INSTANCE.isLoggedIn());
    }

    // ---------------------------------------------------------------- a billing client of the tests' own

    /** Connects, sells the yearly plan and the lifetime products, and pays for {@link #buys} when asked to. */
    static final class TestBilling extends BillingClient {
        /**
         * Purchase results go to the app's own handler, built around the same manager the stub was
         * made for.
         */
        final PurchasesUpdatedHandler updates;
        /**
         * Purchases the stub reports as owned; a paid flow adds to it, and tests may add to it
         * directly.
         */
        final List<Purchase> owned = new ArrayList<>();
        String buys;
        /**
         * Counts product queries, so the first answer lists the one-time products and later ones
         * list the subscription.
         */
        int detailQueries;
        int launched;
        int acknowledged;

        TestBilling(WTIAPManager manager) {
            this.updates = new PurchasesUpdatedHandler(manager, 5);
        }

        /** The test's seam: the IAP manager's billing client is replaced, then connects as the app's own listener asks. */
        static TestBilling connect(WTIAPManager manager) {
            TestBilling billing = new TestBilling(manager);
            manager.billingClient = billing;
            // startConnection answers synchronously with code 0, so the app's listener can begin
            // its product queries before idle() runs anything queued.
            billing.startConnection(new BillingConnectionListener(manager));
            idle();
            return billing;
        }

        static BillingResult result(int code) {
            return BillingResult.newBuilder().setResponseCode(code).build();
        }

        /**
         * Builds product JSON. A subs product gets one offer with a yearly base plan, 4990000
         * micros USD and P1Y billing. Any other type gets a one-time offer of 9990000 micros. Only
         * formattedPrice follows the price argument, so the discounted product shows $5.99 with
         * the same micros.
         */
        static ProductDetails details(String id, String type, String price) {
            String json = "subs".equals(type)
                    ? "{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"t\",\"name\":\"n\",\"description\":\"d\","
                    + "\"subscriptionOfferDetails\":[{\"offerIdToken\":\"offer\",\"basePlanId\":\"year\",\"offerTags\":[],"
                    + "\"pricingPhases\":[{\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"" + price
                    + "\",\"billingPeriod\":\"P1Y\",\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}"
                    : "{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"title\":\"t\",\"name\":\"n\",\"description\":\"d\","
                    + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":9990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\""
                    + price + "\"}}";
            try {
                // ProductDetails' String constructor is not public, hence reflection; any failure
                // becomes an AssertionError that fails the test.
                Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
                return constructor.newInstance(json);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        static Purchase purchase(String id, boolean acknowledged) {
            try {
                // A purchased-state order with a fixed token and a placeholder signature; only the
                // product id and the acknowledged flag vary.
                return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.lanratix.brirora\",\"productId\":\"" + id
                        + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token\",\"acknowledged\":" + acknowledged + "}", "sig");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /**
         * Code 0 is OK in the billing library, and connection state 2 is CONNECTED, so the manager
         * always sees a ready client.
         */
        @Override public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(result(0)); }
        @Override public boolean isReady() { return true; }
        @Override public int getConnectionState() { return 2; }
        @Override public void endConnection() { }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            // The IAP manager asks for the one-time products first, then for the subscription.
            List<ProductDetails> list = 0 == detailQueries++
                    ? java.util.Arrays.asList(details(LIFETIME, "inapp", "$9.99"), details(LIFETIME_DISCOUNT, "inapp", "$5.99"))
                    : Collections.singletonList(details(YEARLY, "subs", "$4.99"));
            listener.onProductDetailsResponse(result(0), list);
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            // Passes a copy, so the list the app receives is separate from owned.
            listener.onQueryPurchasesResponse(result(0), new ArrayList<>(owned));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The result is posted to the main looper, so the update arrives after
            // launchBillingFlow returns. A null buys answers code 1 with no purchases. Otherwise
            // an unacknowledged purchase is added to owned, so a later restore sees it too.
            launched++;
            new android.os.Handler(Looper.getMainLooper()).post(() -> {
                if (buys == null) {
                    updates.onPurchasesUpdated(result(1), null);
                } else {
                    Purchase bought = purchase(buys, false);
                    owned.add(bought);
                    updates.onPurchasesUpdated(result(0), Collections.singletonList(bought));
                }
            });
            return result(0);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            // Counted, then answered OK on the same thread.
            acknowledged++;
            listener.onAcknowledgePurchaseResponse(result(0));
        }

        @Override public BillingResult isFeatureSupported(String feature) { return result(0); }
        /**
         * -2 is the library's feature-not-supported code; the async methods below never call their
         * listeners.
         */
        @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return result(-2); }
        @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return result(-2); }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return result(-2); }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { }
        @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }
        @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }
        @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }
        @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }
        @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { }
        /**
         * The string-typed query goes to the params overload, so it too returns a copy of owned.
         */
        @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) { queryPurchasesAsync((QueryPurchasesParams) null, l); }
        @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { }
    }
}
