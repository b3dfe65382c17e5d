/*
 * Base screen for the app's activities. onCreate builds a root RelativeLayout holding a full-size
 * content layout, resolves the launch payload and makes the system bars transparent, then calls
 * the onPreInit and onContentReady hooks that subclasses override. createIntent parks a
 * WTIntentExtra in the static WTIntentExtra.extraMap under a key carried by the Intent, and
 * onCreate of the started activity takes it back out. startActivity, startActivityForResult and
 * finish choose slide animations from flags on the same Intent. A bottom ad banner sits under
 * contentLayout and is built by updateBanner, torn down in onPause and rebuilt on resume or on the
 * ad-ready broadcast; when keyboardListening is set, a KeyboardHeightListener is attached between
 * onResume and onPause.
 */
package app.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.intentextra.WTIntentExtra;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

import java.lang.ref.Reference;

import ads.AdManager;
import ads.BannerListener;
import app.clicks.ClickDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import app.compat.ViewRemover;
import app.glue.Callback;
import remind.IconTextView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

/**
 * Registers for WTBroadcast actions in onCreate and unregisters the same actions in onDestroy.
 */
public class BaseActivity extends AppCompatActivity implements WTBroadcast.ActionListener
{
    /**
     * Keyboard height value meaning no keyboard; EmptyLayoutListener reads it.
     */
    public static final int NO_KEYBOARD_HEIGHT = 0;

    /**
     * Launch payload set in onCreate; it is never null afterwards, because an empty WTIntentExtra
     * is used whenever no stored extra is found.
     */
    public WTIntentExtra intentExtra;
    public boolean initialized;
    /**
     * Root view passed to setContentView; the toolbar, contentLayout and bannerContainer are all
     * its children.
     */
    public RelativeLayout rootLayout;
    /**
     * Fills rootLayout; while a banner exists it also carries an ABOVE rule so it ends at the
     * banner's top edge.
     */
    public RelativeLayout contentLayout;
    public RoundedRelativeLayout toolbar;
    public RoundedRelativeLayout toolbarContent;
    public RoundedRelativeLayout dividerLine;
    public IconTextView backButton;
    public TextLabelView titleView;
    /**
     * Subclasses set this before onResume to get a banner; updateBanner, onResume and onPause all
     * check it.
     */
    public boolean bannerEnabled;
    public RelativeLayout bannerContainer;
    public AdView adView;
    /**
     * Set in onCreate and used by updateBanner as the banner container's background.
     */
    public int toolbarColor;
    /**
     * Must be true before onResume for the keyboard listener to be attached.
     */
    public boolean keyboardListening = false;
    public int keyboardHeight = 0;
    /**
     * Raw keyboard measurement taken with no keyboard shown; 0 means not yet recorded, and it
     * lasts across pause and resume.
     */
    public int keyboardBaseline = 0;
    /**
     * Attached in onResume and removed and cleared in onPause, so at most one instance is
     * registered at a time.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardHeightListener;

    /**
     * Marker type; getBaseActivityDelegate casts the referent held by the intent extra to it.
     */
    public interface BaseActivityDelegate
    {

    }

    public static Intent createIntent (Context context, Class<?> cls, WTIntentExtra intentExtra, boolean showFromBottom) {

        final Intent $ = new Intent(context, cls);
        // Marks the intent as built here; applyTransition then expects kShowFromBottomKey to be
        // present too.
        $.putExtra("kCABaseActivityIntentKey", true);
        $.putExtra("kShowFromBottomKey", showFromBottom);
        if (null != intentExtra) {
            // Only a string key travels in the Intent: the current time in milliseconds. The extra
            // itself stays in the static map until onCreate of the started activity looks it up
            // and removes it.
            String key = String.valueOf(System.currentTimeMillis());
            $.putExtra("kIntentExtraKey", key);
            if (null != key)
                WTIntentExtra.extraMap.put(key, intentExtra);
            else
                AppUtils.assertFalse();
        }
        return $;
    }

    public static void launchIntent (Context context, Intent intent) {

        // A BaseActivity context goes through the overridden startActivity, which adds the
        // transition itself.
        if (context instanceof BaseActivity)
            ((BaseActivity) context).startActivity(intent);
        else
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                activity.startActivity(intent);
                // For other activities the bottom-in animation is used when the flag is true or
                // absent.
                if (intent.getBooleanExtra("kShowFromBottomKey", true))
                    activity.overridePendingTransition(R.anim.app_bottom_in, R.anim.app_silent);
                AppUtils.assertFalse();
            }
            else
                AppUtils.assertFalse();
    }

    /**
     * Needs rootLayout, so it must run after onCreate. The toolbar spans the status bar plus 44dp
     * because content draws under the transparent status bar; with a 50px status bar at density 2
     * it is 50 + 88 = 138px tall.
     */
    public void initToolbar () {

        toolbar = new RoundedRelativeLayout(this);
        toolbar.setBackgroundColor(getColor(R.color.bg_nav));
        RelativeLayout.LayoutParams params =
                new DpRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getStatusBarHeight(this) + ScreenUtils.dpToPx(44.0f), 0);
        rootLayout.addView(toolbar, params);
        toolbarContent = new RoundedRelativeLayout(this);
        params = new DpRelativeLayoutParams(false, 44);
        // Pushes the 44dp row below the status bar that the toolbar also covers.
        params.topMargin = ScreenUtils.getStatusBarHeight(this);
        toolbar.addView(toolbarContent, params);
        backButton = new IconTextView(this, false);
        backButton.setFont(WTTypefaceUtils.Font.RoundedRegular, 17);
        backButton.setTextColor(getColor(R.color.system_primary));
        backButton.setImageResource(R.drawable.uni_btn_back_blue);
        backButton.setImageSize(40, 40);
        backButton.updateMargins(0, 0, -8);
        backButton.setOnClickListener(new ClickDispatcher(this, 4));
        params = new DpRelativeLayoutParams(true, 32);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The back button sits 8dp from the left edge, centred vertically in the row.
        params.leftMargin = ScreenUtils.dpToPx(8.0f);
        toolbarContent.addView(backButton, params);
        titleView = new TextLabelView(this, 0);
        titleView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        titleView.setTextColor(getColor(R.color.text_b1));
        titleView.setAlignment(4);
        params = new DpRelativeLayoutParams();
        // Equal 48dp margins on both sides keep the title clear of the back button.
        params.leftMargin = ScreenUtils.dpToPx(48.0f);
        params.rightMargin = ScreenUtils.dpToPx(48.0f);
        toolbarContent.addView(titleView, params);
    }

    /**
     * Hook called at the end of onCreate, after the layouts exist and broadcasts are registered.
     */
    public void onContentReady () {

    }

    public final BaseActivityDelegate getBaseActivityDelegate () {

        // Valid only after onCreate has set intentExtra. Returns null when the extra holds no
        // reference or when the referent has been cleared.
        final Reference baseActivityDelegate = intentExtra.baseActivityDelegate;
        return null != baseActivityDelegate ? (BaseActivityDelegate) baseActivityDelegate.get() : null;
    }

    public void broadcastKeyboardHeight (int height) {

        final Intent intent = new Intent();
        // Receivers of the KeyboardChanged action read the value from the kKeyboardHeight extra.
        intent.putExtra("kKeyboardHeight", height);
        WTBroadcast.instance.dispatch(WTBroadcast.Action.KeyboardChanged, intent);
    }

    /**
     * With in = true it picks the enter pair for a launch; with false it picks the exit pair for
     * finish.
     */
    public final void applyTransition (Intent intent, boolean in) {

        if (null == intent) return;
        // Intents from createIntent always carry both keys, so only the first key without the
        // second trips the assert.
        if (intent.hasExtra("kCABaseActivityIntentKey") && !intent.hasExtra("kShowFromBottomKey"))
            AppUtils.assertFalse();
        // An absent kShowFromBottomKey counts as true, so a plain Intent gets the bottom pair;
        // false selects the left-in and right-out pair.
        if (intent.getBooleanExtra("kShowFromBottomKey", true))
            if (in)
                overridePendingTransition(R.anim.app_bottom_in, R.anim.app_silent);
            else
                overridePendingTransition(R.anim.app_silent, R.anim.app_bottom_out);
        else
            if (in)
                overridePendingTransition(R.anim.app_left_in, R.anim.app_silent);
            else
                overridePendingTransition(R.anim.app_silent, R.anim.app_right_out);
    }

    @Override
    public void finish () {

        super.finish();
        // Uses this activity's own launching intent, so it leaves with the exit pair matching the
        // pair it entered with.
        applyTransition(getIntent(), false);
    }

    @Override
    final public void startActivity (Intent intent) {

        super.startActivity(intent);
        applyTransition(intent, true);
    }

    @Override
    final public void startActivityForResult (Intent intent, int requestCode) {

        super.startActivityForResult(intent, requestCode);
        applyTransition(intent, true);
    }

    public final void applyTheme () {

        // -1 follows the system, 1 forces light, 2 forces dark
        if (this instanceof WTHomeActivity)
            if (WTEnumUtils.WTThemeType.WTThemeTypeSystem ==
                    WTProfileData.getInstance().themeType)
                AppCompatDelegate.setDefaultNightMode(-1);
            else
                if (WTEnumUtils.WTThemeType.WTThemeTypeLight ==
                        WTProfileData.getInstance().themeType)
                    AppCompatDelegate.setDefaultNightMode(1);
                else
                    AppCompatDelegate.setDefaultNightMode(2);
    }

    public final void setPageColor (WTEnumUtils.WTPageColorType type) {

        // Switches on the ordinal, so the mapping follows the declaration order of
        // WTPageColorType; ordinal 0 and any ordinal above 5 fall to bg_blue.
        switch (type.ordinal()) {
            case 1:
                rootLayout.setBackgroundColor(getColor(R.color.bg_blue_sec));
                break;
            case 2:
                rootLayout.setBackgroundColor(getColor(R.color.bg_gray));
                break;
            case 3:
                rootLayout.setBackgroundColor(getColor(R.color.bg_gray_sec));
                break;
            case 4:
                rootLayout.setBackgroundColor(getColor(R.color.bg_nav_sec));
                break;
            case 5:
                rootLayout.setBackgroundColor(getColor(R.color.bg_white));
                break;
            default:
                rootLayout.setBackgroundColor(getColor(R.color.bg_blue));
        }
    }

    public final void setImmersiveMode (boolean immersive) {

        // Hides any framework action bar, lets content draw behind both system bars and makes both
        // bars transparent.
        final ActionBar $ = getActionBar();
        if ($ != null) $.hide();
        // The two flag sets differ only in SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which is added only
        // when immersive is false and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                immersive ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                        :
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_IMMERSIVE |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public final void setImmersiveModeForTheme (boolean immersive) {

        // night mode always drops the light status bar flag
        setImmersiveMode(AppCompatDelegate.getDefaultNightMode() == 2 ? true : immersive);
    }

    public final void setImmersiveModeIfNeeded (boolean immersive) {

        setImmersiveModeForTheme(immersive);
    }

    public final void setPageColorType (WTEnumUtils.WTPageColorType type) {

        setPageColor(type);
    }

    public final void setToolbarTitle (String title) {

        // Does nothing before initToolbar has created titleView.
        if (null != titleView) titleView.setText(title);
    }

    public final void adjustToolbarHeight () {

        // The toolbar can only grow, while toolbarContent always takes the full value. With a 48px
        // status bar at density 2 the target is 48 + 112 = 160px, which exceeds the 48 + 88 =
        // 136px set by initToolbar, so both become 160px.
        final int $ = ScreenUtils.getStatusBarHeight(this) + ScreenUtils.dpToPx(56);
        if ($ > toolbar.getLayoutParams().height)
            toolbar.getLayoutParams().height = $;
        toolbarContent.getLayoutParams().height = $;
    }

    public final int getToolbarHeight () {

        // Reads the live layout params, so the value reflects any growth from adjustToolbarHeight;
        // it needs initToolbar to have run.
        return toolbar.getLayoutParams().height;
    }

    public final void showDivider () {

        // Creates the line only once, pinned to the toolbar's bottom edge; later calls only unhide
        // it. Needs the toolbar.
        if (null == dividerLine) {
            dividerLine = new RoundedRelativeLayout(this);
            dividerLine.setBackgroundColor(getColor(R.color.system_line));
            final RelativeLayout.LayoutParams params =
                    new DpRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            toolbar.addView(dividerLine, params);
        }
        if (null != dividerLine) dividerLine.setHidden(false);
    }

    public final void setBackButtonText (String text) {

        if (null != backButton) {
            backButton.setText(text);
            if (null != titleView) {
                DpRelativeLayoutParams params = (DpRelativeLayoutParams) titleView.getLayoutParams();
                // Posted to the back button's message queue, so the ViewRemover runs after this
                // call returns, not during it.
                backButton.post(new ViewRemover(8, this, params));
            }
        }
    }

    /**
     * Hook called in onCreate after intentExtra, immersive mode and toolbarColor are set, but
     * before initialized is true and before broadcasts are registered.
     */
    public void onPreInit () {

    }

    public void anchorContentToBanner () {

        applyBannerAnchor(true);
    }

    public void resetContentAnchor () {

        applyBannerAnchor(false);
    }

    public void removeBannerIfPurchased () {

        // Runs on IapPurchaseSuccess; it only acts when a banner container exists.
        if (WTIAPManager.isProUser() && null != bannerContainer) {
            rootLayout.removeView(bannerContainer);
            bannerContainer = null;
            resetContentAnchor();
        }
    }

    public final void applyBannerAnchor (boolean anchor) {

        // Applies only when contentLayout has RelativeLayout params. The ABOVE rule targets
        // R.id.banner_view_id, the id updateBanner gives bannerContainer.
        if (null != contentLayout)
            if (contentLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                final RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                if (anchor)
                    params.addRule(RelativeLayout.ABOVE, R.id.banner_view_id);
                else
                    params.removeRule(RelativeLayout.ABOVE);
                // Setting the params again makes the changed rule take effect.
                contentLayout.setLayoutParams(params);
            }
    }

    public final void updateBanner () {

        // Builds a banner only when none exists. A pro user or a disabled banner takes the else
        // branch, which removes any existing container.
        if (!WTIAPManager.isProUser() && bannerEnabled) {
            if (null == bannerContainer) {
                AdView view = null;
                final AdManager adManager = AdManager.instance;
                final Callback callback = new Callback(this, 6);
                // If ads are not yet initialized, view stays null and no container is added; the
                // AdInitSuccess broadcast later calls this method again.
                if (adManager.initialized && !WTIAPManager.isProUser()) {
                    view = new AdView(this);
                    Activity activity;
                    WindowManager windowManager;
                    AdSize adSize;
                    if (Build.VERSION.SDK_INT >= 30 && null != (activity = WTApplication.getCurrentActivity())
                            && null != (windowManager = activity.getWindowManager())) {
                        // Converts the window width from pixels to dp for the adaptive size; for
                        // example, 1080px at density 2.7 gives 400dp. Below API 30, or without a
                        // current activity or window manager, the fixed BANNER size is used.
                        final int widthDp = (int) (windowManager.getCurrentWindowMetrics().getBounds().width()
                                / WTApplication.getContext().getResources().getDisplayMetrics().density);
                        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                WTApplication.getCurrentActivity(), widthDp);
                    }
                    else
                        adSize = AdSize.BANNER;
                    view.setAdSize(adSize);
                    // Debug and release builds load different ad unit ids.
                    view.setAdUnitId(AppUtils.isDebug()
                            ? "ca-app-pub-3940256099942544/2014213617" : "ca-app-pub-0000000000000000/0000000000");
                    view.setAdListener(new BannerListener(callback));
                    view.loadAd(new AdRequest.Builder().build());
                }
                // Assigned even when null, so adView is null whenever no ad was built.
                adView = view;
                if (null != adView) {
                    // Starts hidden; the BannerListener gets a Callback bound to this activity.
                    adView.setVisibility(View.GONE);
                    bannerContainer = new RelativeLayout(this);
                    bannerContainer.setBackgroundColor(toolbarColor);
                    bannerContainer.setId(R.id.banner_view_id);
                    // The container has its id before the anchor is applied, so the ABOVE rule
                    // resolves.
                    anchorContentToBanner();
                    final int bottomMargin =
                            (int) (ScreenUtils.getNavigationBarHeight(this) * 0.75);
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.bottomMargin = bottomMargin;
                    bannerContainer.addView(adView, params);
                    params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, getBannerHeight());
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // The container is bottom-aligned in rootLayout, with contentLayout anchored
                    // above it.
                    rootLayout.addView(bannerContainer, params);
                }
            }
        }
        else {
            if (null != bannerContainer) {
                rootLayout.removeView(bannerContainer);
                bannerContainer = null;
            }
        }
    }

    public final int getBannerHeight () {

        // With a 48px navigation bar on a phone at density 3: 36 + 150 = 186px; a tablet uses 90dp
        // instead of 50dp.
        final int $ =
                (int) (ScreenUtils.getNavigationBarHeight(this) * 0.75) +
                        ScreenUtils.dpToPx(ScreenUtils.isTablet(this) ? 90.0f : 50.0f);
        return $;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {

        // Runs before super.onCreate so the night mode is in place when AppCompat sets up this
        // activity.
        applyTheme();
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; tablets may rotate.
        if (!ScreenUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        setPageColor(WTEnumUtils.WTPageColorType.WTPageColorTypeDefault);
        contentLayout = new RelativeLayout(this);
        contentLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootLayout.addView(contentLayout);
        // Resizing the window for the keyboard is what lets KeyboardHeightListener see the visible
        // frame shrink.
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final Intent intent = getIntent();
        WTIntentExtra intentExtra;
        if (null == intent)
            intentExtra = new WTIntentExtra();
        else {
            // An absent key, an already consumed key or a missing intent all fall back to an empty
            // WTIntentExtra.
            final String key = intent.getStringExtra("kIntentExtraKey");
            if(null == key)
                intentExtra = new WTIntentExtra();
            else {
                intentExtra = (WTIntentExtra) WTIntentExtra.extraMap.get(key);
                if (null == intentExtra)
                    intentExtra = new WTIntentExtra();
                else
                    WTIntentExtra.extraMap.remove(key);
            }
        }
        this.intentExtra = intentExtra;
        // Every activity starts without the light status-bar flag; subclasses can change this
        // later.
        setImmersiveMode(true);
        toolbarColor = getColor(R.color.bg_tool_bar);
        onPreInit();
        initialized = true;
        registerBroadcasts();
        if (initialized) onContentReady();
    }

    /**
     * Registers four actions, but onAction handles only the purchase and ad-init actions.
     */
    public void registerBroadcasts () {

        WTBroadcast.instance.register(this, WTBroadcast.Action.IapPurchaseSuccess);
        WTBroadcast.instance.register(this, WTBroadcast.Action.AppBecomeActive);
        WTBroadcast.instance.register(this, WTBroadcast.Action.AppResignActive);
        WTBroadcast.instance.register(this, WTBroadcast.Action.AdInitSuccess);
    }

    public void unregisterBroadcasts () {

        WTBroadcast.instance.unregister(this, WTBroadcast.Action.IapPurchaseSuccess);
        WTBroadcast.instance.unregister(this, WTBroadcast.Action.AppBecomeActive);
        WTBroadcast.instance.unregister(this, WTBroadcast.Action.AppResignActive);
        WTBroadcast.instance.unregister(this, WTBroadcast.Action.AdInitSuccess);
    }

    @Override
    public void onDestroy () {

        super.onDestroy();
        // Unregisters the same four actions that registerBroadcasts added.
        unregisterBroadcasts();
    }

    @Override
    public void onAction (WTBroadcast.Action action, Context context, Intent extra) {

        if (WTBroadcast.Action.IapPurchaseSuccess == action)
            removeBannerIfPurchased();
        else
            if (WTBroadcast.Action.AdInitSuccess == action) updateBanner();
    }

    @Override
    public void onResume () {

        super.onResume();
        // onPause destroys the banner, so each resume builds a fresh one.
        if (bannerEnabled) updateBanner();
        if (keyboardListening) {
            final Window window = getWindow();
            final View contentView = window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
            final ViewTreeObserver observer = contentView.getViewTreeObserver();
            if (null != observer) {
                // A new listener is created on each resume; the baseline stored in the activity
                // carries over to it.
                keyboardHeightListener = new KeyboardHeightListener(this, window, contentView);
                observer.addOnGlobalLayoutListener(keyboardHeightListener);
            }
        }
    }

    @Override
    public void onPause () {

        super.onPause();
        // Removes the container, destroys the ad view and drops the anchor, so contentLayout fills
        // the root while paused.
        if (bannerEnabled && null != bannerContainer) {
            rootLayout.removeView(bannerContainer);
            bannerContainer = null;
            if (null != adView) {
                adView.destroy();
                adView = null;
            }
            resetContentAnchor();
        }
        if (keyboardListening) {
            final View contentView =
                    getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
            final ViewTreeObserver observer = contentView.getViewTreeObserver();
            if (null != observer && null != keyboardHeightListener) {
                observer.removeOnGlobalLayoutListener(keyboardHeightListener);
                keyboardHeightListener = null;
            }
        }
    }
}
