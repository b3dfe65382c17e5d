/*
 * Builds and runs the main tabbed screen: a five-item bottom bar, one page per tab kept in
 * tabPages, an optional first-run guide overlay, and the panels, popups and screens for adding,
 * editing and browsing drinks. Setup happens in two stages. onPreInit reads the guide flag and
 * allocates tabPages. onContentReady then resolves the display language, builds the bar, and
 * builds the page for the bar's current type, so the bar must exist before any page does. Pages
 * are reached through getHomePage, getHistoryPage and getMinePage, which return null for a tab not
 * yet built. Broadcast actions, widget intents and results from the drink input screen all lead
 * into a small set of refresh methods (refreshData, refreshRecords, refreshMinePage,
 * updateWidgets) and into reminder rescheduling.
 */
package com.lanratix.brirora.homeeditor.activity.homeactivity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.DeferredActionRunnable;
import androidx.activity.AppHelpers;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.scroll.ScrollListener;
import app.ui.scroll.ScrollHeader;
import app.achievements.AchievementsAdapter;
import ads.AdManager;
import ads.FullScreenCallback;
import ads.InterstitialLoadCallback;
import app.ui.popup.MessageAlertView;
import app.base.BaseActivity;
import bottom.HomeLongClickListener;
import app.home.callbacks.ActivityDateHolder;
import app.home.callbacks.ActivityHolder;
import callbacks.BottomBarListener;
import app.home.callbacks.ConsentErrorListener;
import app.home.callbacks.ConsentUpdateListener;
import callbacks.DrinkActionListener;
import summary.DrinkSummaryView;
import app.clicks.ClickDispatcher;
import androidx.core.app.ActivityCompat;
import corecompat.HistoryDownCallback;
import androidx.core.content.ContextCompat;
import cupcallbacks.CupSelectListener;
import app.cup.list.CupAdapter;
import decoration.GridSpacingDecoration;
import decoration.ItemSpacingDecoration;
import app.dismissoverlay.AlphaResetListener;
import app.dismissoverlay.DismissibleOverlay;
import app.lannoro.LannoRoCell;
import app.glue.MultiListener;
import glue.NoticeHeadCallback;
import guide.GuideStepView;
import app.ui.switcher.ClickHandler;
import history.HistoryView;
import history.ScrollAlphaListener;
import app.home.HomeView;
import homebottom.HomeBottomItem;
import remind.PlainThumbnailView;
import imports.ImportFileTask;
import app.widget.TextLabelView;
import holder.AdDrawableHolder;
import noticehead.BeginTimeClickListener;
import noticehead.EndTimeClickListener;
import noticehead.NoticeHeadListener;
import option.IndexClickListener;
import option.SegmentedOptionView;
import app.setting.SettingsPanel;
import ui.history2.EvdaBexSheet;
import ui.countdown.PageRefresher;
import remind.IconTextView;
import reminder2.ReminderSettingsView;
import fenrorex.MelroRen;
import app.settings.PurchaseView;
import app.settings.SettingsActionHandler;
import app.settings.SettingsScrollListener;
import app.settings2.SettingsAdapter;
import settingsitems.SettingsItems;
import app.tasks.DispatchRunnable;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ThreadUtils;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;
import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.intentextra.WTIntentExtra;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;
import com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview.WTHomeBottomView;
import com.lanratix.brirora.homeeditor.activity.homeactivity.noticeview.headview.WTNoticeHeadView;
import com.lanratix.brirora.homeeditor.view.guideview.baseguideview.WTBaseGuideView;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.WTDrinkInputActivity;
import com.lanratix.brirora.widget.largewidget.WTLargeWidgetOne;
import com.lanratix.brirora.widget.largewidget.WTLargeWidgetThree;
import com.lanratix.brirora.widget.largewidget.WTLargeWidgetTwo;
import com.lanratix.brirora.widget.mediumwidget.WTMediumWidgetFour;
import com.lanratix.brirora.widget.mediumwidget.WTMediumWidgetOne;
import com.lanratix.brirora.widget.mediumwidget.WTMediumWidgetThree;
import com.lanratix.brirora.widget.mediumwidget.WTMediumWidgetTwo;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetFive;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetFour;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetOne;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetSix;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetThree;
import com.lanratix.brirora.widget.smallwidget.WTSmallWidgetTwo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * openDrinkInput hands this activity to the drink input screen only through a weak reference, so
 * an open input screen does not keep this activity from being collected.
 */
public class WTHomeActivity
        extends BaseActivity
        implements WTDrinkInputActivity.DrinkInputListener
{
    public static final int ZERO_INDEX = 0;

    /**
     * True only while the stored guide flag is unset. While it is true, onStart skips the consent
     * request, onContentReady skips the fast-mode add panel, and the delayed notification prompt
     * runs only when asked for from the guide. It is cleared when the guide is removed in
     * onRequestPermissionsResult.
     */
    public boolean showGuide;

    /**
     * Its current home type decides which page buildCurrentPage creates, the immersive-mode
     * argument used when the guide is removed, and whether leaving the app reschedules reminders.
     * It must be assigned before buildCurrentPage runs.
     */
    public WTHomeBottomView bottomView;
    /**
     * Holds the tab pages, separate from the bottom bar. buildCurrentPage adds each page here with
     * a bottom margin that leaves the bar uncovered.
     */
    public RoundedRelativeLayout contentLayout2;
    /**
     * Set only when the guide is shown. onRequestPermissionsResult checks that it is both non-null
     * and still attached before removing it, so a second result neither removes it twice nor
     * rewrites the guide flag.
     */
    public GuideStepView guideView;
    /**
     * Has one slot per entry of WTHomeBottomView.HOME_TYPES, addressed through
     * WTHomeBottomView.indexOf. A slot stays null until buildCurrentPage builds that tab, and the
     * page getters cast each slot to the class buildCurrentPage stores for that type.
     */
    public RoundedRelativeLayout[] tabPages;

    /**
     * onStart runs each time the activity returns to the foreground, so this flag limits the
     * consent request to once per activity instance. It is set before the request is made, so even
     * a failed request is not repeated by later onStart calls.
     */
    public boolean consentRequested;
    /**
     * Kept from the UMP lookup in onStart, and read for canRequestAds right after the update has
     * been requested.
     */
    public ConsentInformation consentInformation;

    @Override
    public final void onPreInit()
    {
        boolean guideShown = WTStorageHelper.readFlag(WTStorageHelper.CAStorageType.CAStorageTypeGuide, null);
        showGuide = !guideShown;
        setImmersiveModeIfNeeded(guideShown);
        bannerEnabled = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

        tabPages = new RoundedRelativeLayout[WTHomeBottomView.HOME_TYPES.length];
    }

    @Override
    public final void onContentReady()
    {
        WTLanguageUtils util = WTLanguageUtils.instance;
        {
            SharedPreferences preferences = WTStorageHelper.instance.preferences;
            // Each locale part is read from preferences under its own key. When a key has never
            // been written, the matching part of the device's default locale is used.
            String language = preferences.getString("Language", Locale.getDefault().getLanguage());
            String country = preferences.getString("country", Locale.getDefault().getCountry());
            String script = preferences.getString("script", Locale.getDefault().getScript());
            Locale locale;
            // If any part is still null, the stored choice is ignored and the first locale of the
            // application's configuration is used instead.
            if ((null == language) || (null == country) || (null == script))
            {
                locale = WTApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
            }
            else
            {
                Locale oldLocale = new Locale(language, country);
                // The script is added through Locale.Builder because the two-argument constructor
                // cannot carry one. The builder throws IllformedLocaleException when a stored part
                // is not well formed.
                locale = new Locale.Builder().setLocale(oldLocale).setScript(script).build();
            }

            // Lower-casing is needed because Locale reports country codes in upper case, while the
            // cases below compare against lower-case codes. The script plays no part in the
            // choice. zh with TW, HK or MO gives traditional Chinese. zh with any other country,
            // for example CN or SG, gives simplified, even when the script is Hant. ja gives
            // Japanese, and any other language, such as fr, falls back to English.
            language = locale.getLanguage().toLowerCase();
            country = locale.getCountry().toLowerCase();
            // The country is stored already lower-cased on the shared language utility, so any
            // other code reading util.country sees that form.
            util.country = country;

            switch (language)
            {
                case "zh":
                {
                    util.language = WTLanguageUtils.Language.LanguageChineseSimple;
                    switch (country)
                    {
                        case "tw":
                        case "hk":
                        case "mo":
                        {
                            util.language = WTLanguageUtils.Language.LanguageChineseTraditional;
                            break;
                        }
                    }
                    break;
                }

                case "ja":
                {
                    util.language = WTLanguageUtils.Language.LanguageJapanese;
                    break;
                }

                default:
                {
                    util.language = WTLanguageUtils.Language.LanguageEnglish;
                    break;
                }
            }
        }

        {
            // The page container is added to contentLayout before the bottom bar, and every tab
            // page later goes inside it.
            contentLayout2 = new RoundedRelativeLayout(this);
            DpRelativeLayoutParams lp = new DpRelativeLayoutParams();
            contentLayout.addView(contentLayout2, lp);
        }

        {
            // The bar is assembled in place: a separator line along its top, the toolbar
            // background colour, then five items, each holding a 40 by 40 icon view.
            WTHomeBottomView view = new WTHomeBottomView(this);
            View line = new RoundedRelativeLayout(view.getContext());
            line.setBackgroundColor(view.getContext().getColor(R.color.system_line));
            view.addView(line, new DpRelativeLayoutParams(-1, 1, 0));
            view.setBackgroundColor(view.getContext().getColor(R.color.bg_tool_bar));
            // Exactly five items are created, each reading HOME_TYPES by index, so HOME_TYPES must
            // have at least five entries.
            view.itemViews = new HomeBottomItem[5];

            // Five equally spaced tab items across the screen width
            int itemWidth = ScreenUtils.dpToPx(60.0F);
            // The width left after five 60 dp items is split into six equal gaps: one before each
            // item and one after the last. At 3 px per dp on a 1080 px screen, itemWidth is 180
            // and spacing is (1080 - 900) / 6 = 30. Items then start at 30, 240, 450, 660 and 870,
            // and the last ends at 1050, leaving a final 30 px gap. This holds only while the item
            // width matches the 60 given to the item's layout params.
            int spacing = (int) ((ScreenUtils.getScreenWidth(view.getContext()) - 5 * itemWidth) / (5 + 1.0F));
            WTHomeBottomView.WTHomeType homeType = WTHomeBottomView.WTHomeType.WTHomeTypeHome;
            for (int i = 0; i < 5; i++)
            {
                WTHomeBottomView.WTHomeType itemType = WTHomeBottomView.HOME_TYPES[i];
                HomeBottomItem item = new HomeBottomItem(view.getContext());
                ScreenUtils.setRoundedOutline(item, 0.0F);
                item.setBackgroundColor(0);
                item.iconView = new PlainThumbnailView(item.getContext(), new Size(40, 40));
                item.addView(item.iconView, new DpRelativeLayoutParams(60, 60));
                view.itemViews[i] = item;
                view.itemViews[i].setHomeType(itemType);
                // Each item passes its own position i to the bar through its click listener.
                view.itemViews[i].setOnClickListener(new IndexClickListener(i, 1, view));
                RelativeLayout.LayoutParams params = new DpRelativeLayoutParams(60, 42);
                params.topMargin = ScreenUtils.dpToPx(10.0F);
                params.leftMargin = (itemWidth + spacing) * i + spacing;
                view.addView(view.itemViews[i], params);
                // Only the item whose type equals Home gets a long-click listener.
                if (homeType == itemType)
                {
                    view.itemViews[i].setOnLongClickListener(new HomeLongClickListener(view));
                }
            }
            view.homeType = homeType;
            // The highlighted item is chosen by position, not by type. It matches the Home type
            // set just above only while Home sits at index 2 of HOME_TYPES.
            view.itemViews[2].setSelected(true);
            bottomView = view;
            view.listener = new BottomBarListener(this);

            // The bar is 61 dp plus the navigation bar height, and it is aligned to the bottom.
            // The extra height lies beneath the items, which sit 10 dp from the bar's top.
            // updateBottomMargin recomputes this height when the banner appears or goes.
            int height = ScreenUtils.dpToPx(61.0F);
            int margin = ScreenUtils.getNavigationBarHeight(this);
            height += margin;
            DpRelativeLayoutParams layout = new DpRelativeLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height, ZERO_INDEX);
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentLayout.addView(bottomView, layout);
        }

        // On this path the bar's type is Home, so only the home page is built here. Other tabs
        // stay null in tabPages.
        buildCurrentPage();

        // The guide is built only on first run and is taken down in onRequestPermissionsResult.
        if (showGuide)
        {
            GuideStepView view = new GuideStepView(this);
            view.setBackgroundColor(view.getContext().getColor(R.color.bg_gray));
            view.guideViews = new WTBaseGuideView[5];
            view.setupSteps();
            guideView = view;
            view.activityHolder = new ActivityHolder(this);
            rootLayout.addView(view, new DpRelativeLayoutParams());
        }

        // With delay false the check runs at once. It reschedules reminders when notifications are
        // already allowed, and otherwise may add the permission popup over the screen.
        checkNotificationPermission(false, false);

        // In fast mode, once the guide is done, the add-drink flow opens by itself, but only while
        // the shared holder's shown flag is still unset. Passing fast true with a null date sends
        // it straight to openDrinkInput rather than to the cup overlay.
        if ((!showGuide) && WTProfileData.getInstance().isFastMode)
        {
            AdDrawableHolder holder = AdDrawableHolder.instance;
            if (!holder.shown)
            {
                holder.shown = true;
                showAddDrinkPanel(null, true);
            }
        }

        getHomePage().refreshData(false);
        // opened from the splash in the same foreground session: no AppBecomeActive reaches the home
        getHomePage().updateGreeting();
        updateWidgets();
        // The launching intent may come from a widget. onNewIntent covers widget intents that
        // arrive while this activity is already running.
        handleWidgetIntent(getIntent());
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (10002 == requestCode)
        {
            if (WTProfileData.isNotificationPermissionGranted(this))
            {
                WTRemindData.getInstance().updateNotificationAsync(this);
            }

            // Tear-down repeats onContentReady's closing refreshes, so the home data, greeting and
            // widgets are current once the guide is gone. Writing the flag makes the next
            // onPreInit set showGuide to false.
            if ((null != guideView) && (null != guideView.getParent()))
            {
                rootLayout.removeView(guideView);
                showGuide = false;
                // The immersive-mode argument is true only when the current tab is Home.
                boolean hidden = (WTHomeBottomView.WTHomeType.WTHomeTypeHome == bottomView.getHomeType());
                setImmersiveModeIfNeeded(hidden);
                WTStorageHelper.writeFlag(true, WTStorageHelper.CAStorageType.CAStorageTypeGuide);
                getHomePage().refreshData(false);
                getHomePage().updateGreeting();
                updateWidgets();
            }
        }
        else if (10003 == requestCode)
        {
            // Request 10003 is the storage permission asked for in openFilePicker. Retrying with
            // request false opens the picker if access was granted and otherwise returns quietly,
            // so a refusal cannot loop back into another request.
            openFilePicker(false);
        }
    }

    @Override
    @SuppressLint("RemoteViewLayout")
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (10004 == requestCode)
        {
            if (RESULT_OK == resultCode)
            {
                // The import task runs on a newly started thread rather than the main thread. It
                // receives the returned intent, which carries the picked content.
                Runnable runnable = new ImportFileTask(8, this, data);

                Thread thread = new Thread(runnable);
                thread.start();
            }
        }
        else if (10005 == requestCode)
        {
            if (RESULT_OK == resultCode)
            {
                // After a successful drink entry, an interstitial is shown only if three things
                // hold: one was already loaded (loading starts in openDrinkInput), the user is not
                // pro, and showingInterstitial flips from false to true. That compareAndSet lets
                // only one caller through, so a second result cannot show the ad while the flag
                // stays set.
                AdManager manager = AdManager.instance;
                MultiListener callback = new MultiListener(10);
                if (manager.isInterstitialReady())
                {
                    if (!WTIAPManager.isProUser() && manager.showingInterstitial.compareAndSet(false, true))
                    {
                        manager.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(manager, callback));
                        manager.interstitialAd.show(this);
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        Log.i("WTHomeActivity", "onDestroy...");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i("WTHomeActivity", "onCreate...");
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        // Widget taps that reach the running activity go through the same handling as the
        // launching intent.
        super.onNewIntent(intent);

        handleWidgetIntent(intent);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void onStart()
    {
        super.onStart();


        if (!showGuide)
        {
            if (consentRequested)
            {
                Log.i("WTHomeActivity", "[Consent] No need to handle...");
            }
            else
            {
                consentRequested = true;

                ConsentRequestParameters params;
                // Debug builds register a test device in the consent debug settings. Other builds
                // instead state that the user is not tagged as under the age of consent.
                if (AppUtils.isDebuggable())
                {
                    final String TEST_DEVICE_HASHED_ID = "DB4C13D13C5B2A5DC852834D717364FD";
                    ConsentDebugSettings consentDebugSettings = new ConsentDebugSettings.Builder(this)
                            .addTestDeviceHashedId(TEST_DEVICE_HASHED_ID)
                            .build();

                    ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
                    params = builder
                            .setConsentDebugSettings(consentDebugSettings)
                            .build();
                }
                else
                {
                    params = (new ConsentRequestParameters.Builder()).setTagForUnderAgeOfConsent(false).build();
                }

                consentInformation = UserMessagingPlatform.getConsentInformation(this);
                // The update is asynchronous, and its outcome arrives in the two listeners, each
                // given this activity.
                consentInformation.requestConsentInfoUpdate(
                        this,
                        params,
                        new ConsentUpdateListener(this),
                        new ConsentErrorListener(this)
                );

                WTAppData appData = WTAppData.getInstance();
                // canRequestAds is read immediately, before either listener has run, so it
                // reflects the consent state the UMP SDK already holds. initAds is called whatever
                // that value is.
                appData.canRequestAds = consentInformation.canRequestAds();
                AdManager.instance.initAds();
            }
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    @Override
    public final void removeBannerIfPurchased()
    {
        super.removeBannerIfPurchased();

        refreshMinePage();
    }

    @Override
    public final void resetContentAnchor()
    {
        applyBannerAnchor(false);
        getHomePage().setBannerHeight(0);
        updateBottomMargin(false);
    }

    @Override
    public final void anchorContentToBanner()
    {
        applyBannerAnchor(true);
        getHomePage().setBannerHeight(getBannerHeight());
        updateBottomMargin(true);
    }

    @Override
    public final void registerBroadcasts()
    {
        super.registerBroadcasts();

        WTBroadcast broadcast = WTBroadcast.instance;

        broadcast.registerAction(this, WTBroadcast.Action.HomeStyleUpdate);
        broadcast.registerAction(this, WTBroadcast.Action.UnitUpdate);
        broadcast.registerAction(this, WTBroadcast.Action.DrinkDeleted);
        broadcast.registerAction(this, WTBroadcast.Action.RoleUpdate);
        broadcast.registerAction(this, WTBroadcast.Action.ProfileUpdate);
        broadcast.registerAction(this, WTBroadcast.Action.DrinkTargetUpdate);

        broadcast.registerAction(this, WTBroadcast.Action.RemindTypeUpdate);
        broadcast.registerAction(this, WTBroadcast.Action.RemindPermissionUpdate);
        broadcast.registerAction(this, WTBroadcast.Action.DrinkIconTypeUpdate);
        broadcast.registerAction(this, WTBroadcast.Action.CupUpdate);

        broadcast.registerAction(this, WTBroadcast.Action.RemindNotificationSet);
        broadcast.registerAction(this, WTBroadcast.Action.WidgetCupDrink);
    }

    @Override
    public final void unregisterBroadcasts()
    {
        super.unregisterBroadcasts();

        WTBroadcast broadcast = WTBroadcast.instance;

        // Mirrors registerBroadcasts action for action, in the same order.
        broadcast.unregisterAction(this, WTBroadcast.Action.HomeStyleUpdate);
        broadcast.unregisterAction(this, WTBroadcast.Action.UnitUpdate);
        broadcast.unregisterAction(this, WTBroadcast.Action.DrinkDeleted);
        broadcast.unregisterAction(this, WTBroadcast.Action.RoleUpdate);
        broadcast.unregisterAction(this, WTBroadcast.Action.ProfileUpdate);
        broadcast.unregisterAction(this, WTBroadcast.Action.DrinkTargetUpdate);

        broadcast.unregisterAction(this, WTBroadcast.Action.RemindTypeUpdate);
        broadcast.unregisterAction(this, WTBroadcast.Action.RemindPermissionUpdate);
        broadcast.unregisterAction(this, WTBroadcast.Action.DrinkIconTypeUpdate);
        broadcast.unregisterAction(this, WTBroadcast.Action.CupUpdate);

        broadcast.unregisterAction(this, WTBroadcast.Action.RemindNotificationSet);
        broadcast.unregisterAction(this, WTBroadcast.Action.WidgetCupDrink);
    }

    public final void handleWidgetIntent(Intent intent)
    {
        // A widget launch carries its key in the kWidgetKey extra. A null intent, a missing extra
        // or a null value ends the call with nothing changed.
        if ((null == intent) || (!intent.hasExtra("kWidgetKey")))
        {
            return;
        }

        String key = intent.getStringExtra("kWidgetKey");
        if (null == key)
        {
            return;
        }

        // The extra is removed before acting on it, so handling the same Intent object again does
        // nothing. Keys other than kWidgetInputDrinkType are removed but otherwise ignored.
        intent.removeExtra("kWidgetKey");
        if (key.equals("kWidgetInputDrinkType"))
        {
            Date date = null;
            // fast true skips the cup overlay and opens the drink input screen with no preset
            // date.
            showAddDrinkPanel(date, true);
        }
    }

    @Override
    public final void onAction(WTBroadcast.Action action, Context context, Intent intent)
    {
        // Each branch refreshes only the parts tied to that action. The home page exists once
        // onContentReady has run, because it is built there first. The history and settings pages
        // may not exist, so they are reached through null-checked paths.
        super.onAction(action, context, intent);

        if (WTBroadcast.Action.AppBecomeActive == action)
        {
            // Coming back to the foreground reloads the home data and refreshes the history list
            // with reset true. This is the only call in this activity that passes true to
            // refreshRecords.
            getHomePage().refreshData(false);
            refreshRecords(true);
            refreshMinePage();

            getHomePage().updateGreeting();
            updateWidgets();
        }
        else if (WTBroadcast.Action.HomeStyleUpdate == action)
        {
            refreshHomePage();
            refreshMinePage();
        }
        else if (WTBroadcast.Action.UnitUpdate == action)
        {
            // A unit change redraws the home page's amounts without reloading its data, and
            // rebinds the history list and the settings rows.
            HomeView homePage = getHomePage();
            if (null != homePage)
            {
                homePage.refreshAmounts();
            }

            refreshRecords(false);

            PurchaseView minePage = getMinePage();
            if (null != minePage)
            {
                minePage.adapter.notifyDataSetChanged();
            }
        }
        else if (WTBroadcast.Action.DrinkDeleted == action)
        {
            getHomePage().refreshData(false);
            refreshRecords(false);

            updateWidgets();
        }
        else if (WTBroadcast.Action.RoleUpdate == action)
        {
            HomeView page = getHomePage();

            // The role chart may be absent, so it is reloaded only when present. Today's record is
            // then pushed to the progress view either way.
            DrinkSummaryView chartView = page.progressView.roleView;
            if (null != chartView)
            {
                chartView.reload();
            }

            WTDrinkOneDayData oneDayData = WTDrinkAllDaysData.getInstance().getToday();
            page.progressView.setDinkWaters(oneDayData);

            refreshMinePage();
        }
        else if (WTBroadcast.Action.ProfileUpdate == action)
        {
            // Today's stored target is overwritten with the profile target before any refresh, so
            // the history list, home page and widgets that follow all read the new value.
            WTDrinkAllDaysData.getInstance().getToday().configDrinkTargetFloat = WTProfileData.getInstance().drinkTargetFloat;

            refreshRecords(false);
            getHomePage().refreshData(false);

            updateWidgets();

            PurchaseView minePage = getMinePage();
            if (null != minePage)
            {
                minePage.adapter.notifyDataSetChanged();
            }
        }
        else if (WTBroadcast.Action.DrinkTargetUpdate == action)
        {
            // Only today's record is recomputed, with the true flag passed through to
            // updateDailyTarget. No view is refreshed in this branch.
            WTDrinkOneDayData oneDayData = WTDrinkAllDaysData.getInstance().getToday();
            WTDrinkAllDaysData.updateDailyTarget(oneDayData, true);
        }
        else if (WTBroadcast.Action.ClockUpdate == action)
        {
            refreshMinePage();
        }
        else if (WTBroadcast.Action.RemindTypeUpdate == action)
        {
            WTRemindData.getInstance().updateNotificationAsync(this);
        }
        else if (WTBroadcast.Action.RemindPermissionUpdate == action)
        {
        }
        else if (WTBroadcast.Action.CupUpdate == action)
        {
            // A cup change rebuilds only the pages of the home page's cup panel.
            getHomePage().cupsPanel.refreshPages();
        }
        else if (WTBroadcast.Action.DrinkIconTypeUpdate == action)
        {
            HomeView page = getHomePage();
            page.refreshAmounts();
            refreshRecords(false);
        }
        else if (WTBroadcast.Action.AppResignActive == action)
        {
            // Reminders are rescheduled on leaving the app only while the reminder tab is the
            // selected one.
            WTHomeBottomView.WTHomeType homeType = bottomView.getHomeType();
            if (WTHomeBottomView.WTHomeType.WTHomeTypeNotification == homeType)
            {
                WTRemindData.getInstance().updateNotificationAsync(this);
            }
        }
        else if (WTBroadcast.Action.RemindNotificationSet == action)
        {
            PageRefresher reminderCard = getHomePage().reminderCard;

            // reminderOn takes the current permission check. When allowed, the toggle is hidden
            // and the time view shown. The timer runs only when reminders are on and at least one
            // remind time exists. For example, allowed with an empty remind-time list shows the
            // time view but stops the timer.
            boolean allowed = reminderCard.reminderOn = WTProfileData.isNotificationAllowed(reminderCard.getContext());
            reminderCard.toggleView.setHidden(allowed);
            reminderCard.timeView.setHidden(!reminderCard.reminderOn);
            if (reminderCard.reminderOn && !WTRemindData.getInstance().getRemindTimes().isEmpty())
            {
                reminderCard.timer.start();
            }
            else
            {
                reminderCard.timer.stop();
            }
        }
        else if (WTBroadcast.Action.WidgetCupDrink == action)
        {
            WTDrinkAllDaysData allDaysData = WTDrinkAllDaysData.getInstance();
            // The intent's cup id is matched against the stored cups, and the first match is used.
            // A missing id or no match returns without recording anything.
            String cupId = intent.getStringExtra("kAppCupIDKey");
            WTAppCupData cupData = null;
            if (null != cupId)
            {
                for (WTAppCupData oneCup : allDaysData.getCups())
                {
                    if (oneCup.id.equals(cupId))
                    {
                        cupData = oneCup;
                        break;
                    }
                }
            }
            if (null == cupData)
            {
                return;
            }

            addDrinkFromCup(cupData);
        }
    }

    /**
     * The widget cup branch of onAction calls this. It builds a new drink from the cup's type and
     * amount, records it through the home page, then refreshes the widgets and the history list.
     * Reminders are rescheduled only when recordDrink returns true. A DispatchRunnable is queued
     * to run 100 ms later in every case.
     */
    public final void addDrinkFromCup(WTAppCupData cupData)
    {
        WTAppOneDrinkData oneDrinkData = new WTAppOneDrinkData();
        oneDrinkData.drinkType = cupData.drinkType;
        oneDrinkData.drinkNum = cupData.drinkNum;
        boolean needUpdate = getHomePage().recordDrink(oneDrinkData, false);
        updateWidgets();

        refreshRecords(false);

        if (needUpdate)
        {
            WTRemindData.getInstance().updateNotificationAsync(this);
        }

        Runnable action = new DispatchRunnable(this, 7);

        ThreadUtils.runDelayedMillis(action, 100L);
    }

    @Override
    public final void onDrinkChanged(WTAppOneDrinkData oneDrinkData)
    {
        if (null == oneDrinkData)
        {
            return;
        }

        WTDrinkAllDaysData.getInstance().removeDrink(oneDrinkData);

        WTBroadcast.instance.dispatchAction(WTBroadcast.Action.DrinkDeleted, null);
        WTRemindData.getInstance().updateNotificationAsync(this);
    }

    @Override
    public final void onCupChanged(WTAppCupData cupData)
    {
    }

    @Override
    public final void onDrinkEdited(WTAppOneDrinkData oneDrinkData, boolean normal)
    {
        getHomePage().recordDrink(oneDrinkData, normal);
        updateWidgets();
        refreshRecords(false);
        WTRemindData.getInstance().updateNotificationAsync(this);
    }

    /**
     * Queues a DeferredActionRunnable to run 200 ms later. checkNotificationPermission uses this
     * in its delayed mode.
     */
    public final void postDelayedAction()
    {
        Runnable action = new DeferredActionRunnable(this, 12);

        ThreadUtils.runDelayedMillis(action, 200L);
    }

    /**
     * Works in two modes. With delay true nothing is checked now. A delayed action is queued when
     * the guide is done and the profile allows notifications. While the guide is still up, it is
     * queued only when the call comes from the guide and the profile allows them. With delay false
     * the check below runs at once.
     */
    public final void checkNotificationPermission(boolean delay, boolean fromGuide)
    {
        if (delay)
        {
            boolean needShow = ((!showGuide) && (WTProfileData.getInstance().allowNotification));

            if (needShow)
            {
                postDelayedAction();
            }
            else if (fromGuide && WTProfileData.getInstance().allowNotification)
            {
                postDelayedAction();
            }

            return;
        }


        // If notifications are already allowed, only the reminders are rescheduled and no popup is
        // built.
        boolean allowed = WTProfileData.isNotificationAllowed(this);
        if (allowed)
        {
            WTRemindData.getInstance().updateNotificationAsync(this);
            return;
        }

        // No popup appears when the profile has notifications off, or when the permission is
        // granted but notifications are still not allowed. The popup covers only the case where
        // the profile wants notifications and the permission is missing.
        if (!WTProfileData.getInstance().allowNotification || WTProfileData.isNotificationPermissionGranted(this))
        {
            return;
        }

        // The popup's content layout gets, in order, an image, a title, a message, a turn-on
        // button and a skip label. Every text block uses 16 dp side margins.
        SettingsPanel popup = new SettingsPanel(this);
        popup.prepare();

        PlainThumbnailView imageView = new PlainThumbnailView(popup.getContext(), 0);
        imageView.setImageResource(R.drawable.pop_img_notify_390);
        LinearLayout.LayoutParams imageParams = new DpLinearLayoutParams(false, 188);
        // A top margin of -1 dp pulls the image up by one dp over the content layout's top edge.
        imageParams.topMargin = ScreenUtils.dpToPx(-1.0F);
        popup.contentLayout.addView(imageView, imageParams);

        TextLabelView titleLabel = new TextLabelView(popup.getContext(), 0);
        titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        titleLabel.setTextColor(popup.getContext().getColor(R.color.text_b1));
        titleLabel.setAlignment(4);
        titleLabel.setMaxLines(0);
        titleLabel.setText(popup.getContext().getString(R.string.use_notification_to_maintain_water_balance));
        LinearLayout.LayoutParams titleParams = new DpLinearLayoutParams(false, true);
        titleParams.topMargin = ScreenUtils.dpToPx(20.0F);
        titleParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        titleParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        popup.contentLayout.addView(titleLabel, titleParams);

        TextLabelView messageLabel = new TextLabelView(popup.getContext(), 0);
        WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedRegular;
        messageLabel.setFontSize(font, 17);
        messageLabel.setTextColor(popup.getContext().getColor(R.color.text_b1));
        messageLabel.setAlignment(4);
        messageLabel.setMaxLines(0);
        messageLabel.setText(popup.getContext().getString(R.string.need_permission_to_notify_you_of_drinking_water));
        LinearLayout.LayoutParams messageParams = new DpLinearLayoutParams(false, true);
        messageParams.topMargin = ScreenUtils.dpToPx(10.0F);
        messageParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        messageParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        popup.contentLayout.addView(messageLabel, messageParams);

        IconTextView turnOnButton = new IconTextView(popup.getContext(), false);
        turnOnButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        turnOnButton.setTextColor(popup.getContext().getColor(R.color.text_w1));
        turnOnButton.setAlignment(4);
        turnOnButton.setText(popup.getContext().getString(R.string.turn_on_notification));
        turnOnButton.setRadius(10.0F);
        turnOnButton.setBackgroundColor(popup.getContext().getColor(R.color.system_primary));
        turnOnButton.setOnClickListener(new ClickHandler(popup, 14));
        LinearLayout.LayoutParams buttonParams = new DpLinearLayoutParams(false, 50);
        buttonParams.topMargin = ScreenUtils.dpToPx(20.0F);
        buttonParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        buttonParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        popup.contentLayout.addView(turnOnButton, buttonParams);

        TextLabelView skipLabel = new TextLabelView(popup.getContext(), 0);
        skipLabel.setFontSize(font, 13);
        skipLabel.setTextColor(popup.getContext().getColor(R.color.text_b2));
        skipLabel.setAlignment(4);
        skipLabel.setMaxLines(0);
        skipLabel.setText(popup.getContext().getString(R.string.skip_for_now));
        skipLabel.setOnClickListener(new ClickDispatcher(popup, 21));
        LinearLayout.LayoutParams skipParams = new DpLinearLayoutParams(false, 38);
        skipParams.topMargin = ScreenUtils.dpToPx(16.0F);
        skipParams.leftMargin = ScreenUtils.dpToPx(16.0F);
        skipParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        // The skip label's bottom margin adds the navigation bar height, keeping it clear of the
        // system navigation area.
        skipParams.bottomMargin = ScreenUtils.getNavigationBarHeight(popup.getContext()) + ScreenUtils.dpToPx(10.0F);
        popup.contentLayout.addView(skipLabel, skipParams);

        popup.host = new ConsentUpdateListener(this);
        rootLayout.addView(popup, new DpRelativeLayoutParams());
        popup.show();
    }

    /**
     * Builds the page for the bar's current type, stores it in that type's tabPages slot, and adds
     * it to contentLayout2. Every case must fill tabPages[index], because the shared code after
     * the switch adds that slot. It ends with refreshHomePage, which does nothing unless the home
     * page has been built.
     */
    public final void buildCurrentPage()
    {
        WTHomeBottomView.WTHomeType homeType = bottomView.getHomeType();
        int index = WTHomeBottomView.indexOf(homeType);
        switch (homeType)
        {
            case WTHomeTypeHistory:
            {
                HistoryView historyView = new HistoryView(this);

                tabPages[index] = historyView;

                // These calls go through getHistoryPage, which reads the slot filled just above.
                // The assignment must come first, or the getter returns null.
                getHistoryPage().listener = new ActivityHolder(this);
                getHistoryPage().setLannoRoCellListener(new DrinkActionListener(this));
                getHistoryPage().setUpAdiAdapterListener(new ConsentErrorListener(this));
                getHistoryPage().setDownAdiAdapterListener(new HistoryDownCallback(this, 7));
                getHistoryPage().setDrinkMostAdapterListener(new ConsentUpdateListener(this));

                break;
            }

            case WTHomeTypeHome:
            {
                HomeView homeView = new HomeView(this);
                tabPages[index] = homeView;

                // getHomePage reads the slot assigned on the previous line, so that assignment
                // must stay before these listener calls.
                getHomePage().stateHolder = new ActivityHolder(this);
                getHomePage().setLannoRoCellListener(new DrinkActionListener(this));

                break;
            }

            case WTHomeTypeNotification:
            {
                WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedSemiBold;
                // The reminder page is built here in full. It has a scroll view holding a vertical
                // list, a header over it that starts fully transparent, and a head view with the
                // mode selector and the time cells.
                ReminderSettingsView settingsContainer = new ReminderSettingsView(this);
                settingsContainer.remindType = WTRemindData.getInstance().remindType;
                settingsContainer.setBackgroundColor(settingsContainer.getContext().getColor(R.color.bg_gray));
                settingsContainer.scrollView = new NestedScrollView(settingsContainer.getContext(), null);
                // Mode 0 is View.OVER_SCROLL_ALWAYS.
                settingsContainer.scrollView.setOverScrollMode(0);
                settingsContainer.scrollView.setOnScrollChangeListener(new ScrollAlphaListener(settingsContainer, 1));
                settingsContainer.addView(settingsContainer.scrollView, new DpRelativeLayoutParams(false, false));
                settingsContainer.listLayout = new WTLinearLayout(settingsContainer.getContext());
                // Orientation 1 is LinearLayout.VERTICAL, so the list stacks its children top to
                // bottom.
                settingsContainer.listLayout.setOrientation(1);
                settingsContainer.scrollView.addView(settingsContainer.listLayout, new DpLinearLayoutParams(false, true));
                settingsContainer.headerView = new RoundedRelativeLayout(settingsContainer.getContext());
                settingsContainer.headerView.setBackgroundColor(settingsContainer.getContext().getColor(R.color.bg_white));
                settingsContainer.headerView.setAlpha(0.0F);
                // The header covers the status bar plus a 44 dp title row. The title inside it is
                // pushed down by the status bar height so it sits in that row.
                int headerHeight = ScreenUtils.getStatusBarHeight(settingsContainer.getContext()) + ScreenUtils.dpToPx(44.0F);
                settingsContainer.addView(settingsContainer.headerView, new DpRelativeLayoutParams(-1, headerHeight, 0));
                TextLabelView title = new TextLabelView(settingsContainer.getContext(), 0);
                title.setFontSize(font, 17);
                title.setTextColor(settingsContainer.getContext().getColor(R.color.text_b1));
                title.setAlignment(4);
                title.setText(settingsContainer.getContext().getString(R.string.water_reminder));
                RelativeLayout.LayoutParams titleParams = new DpRelativeLayoutParams(false, 44);
                titleParams.topMargin = ScreenUtils.getStatusBarHeight(settingsContainer.getContext());
                settingsContainer.headerView.addView(title, titleParams);

                WTNoticeHeadView headView = new WTNoticeHeadView(settingsContainer.getContext());
                headView.setOrientation(1);
                TextLabelView headTitle = new TextLabelView(headView.getContext(), 0);
                headTitle.setFontSize(font, 34);
                headTitle.setTextColor(headView.getContext().getColor(R.color.text_b1));
                headTitle.setText(headView.getContext().getString(R.string.water_reminder));
                LinearLayout.LayoutParams headTitleParams = new DpLinearLayoutParams(false, 64);
                // The large title starts below the status bar plus the 44 dp header height, so at
                // rest it is not hidden behind the header.
                headTitleParams.topMargin = ScreenUtils.getStatusBarHeight(headView.getContext()) + ScreenUtils.dpToPx(44.0F);
                headTitleParams.leftMargin = ScreenUtils.dpToPx(16.0F);
                headTitleParams.rightMargin = ScreenUtils.dpToPx(16.0F);
                headView.addView(headTitle, headTitleParams);

                WTLinearLayout modeLayout = new WTLinearLayout(headView.getContext());
                modeLayout.setOrientation(1);
                modeLayout.setBackgroundColor(headView.getContext().getColor(R.color.bg_item));
                modeLayout.setRadius(10.0F);
                modeLayout.setElevation(0.5F);
                LinearLayout.LayoutParams modeParams = new DpLinearLayoutParams(false, true);
                modeParams.leftMargin = ScreenUtils.dpToPx(16.0F);
                modeParams.rightMargin = ScreenUtils.dpToPx(16.0F);
                headView.addView(modeLayout, modeParams);

                RoundedRelativeLayout modeRow = new RoundedRelativeLayout(headView.getContext());
                modeLayout.addView(modeRow, new DpRelativeLayoutParams(false, 44));
                ArrayList<String> options = new ArrayList<>();
                WTEnumUtils.WTRemindType[] remindTypes = WTNoticeHeadView.REMIND_TYPES;
                // Adds one label for each of the first three entries of REMIND_TYPES, in that
                // array's order. Each label is chosen by the enum's ordinal (0, 1 or 2), and any
                // other ordinal gets an empty string. Every label comes from AppHelpers.localized
                // with four variants.
                for (int i = 0; i < 3; i++)
                {
                    int ordinal = remindTypes[i].ordinal();
                    options.add(ordinal != 0
                            ? ordinal != 1
                            ? ordinal != 2 ? "" : AppHelpers.localized("\u8fdb\u5ea6", "\u9032\u5ea6", "Progress", "\u9032\u6357")
                            : AppHelpers.localized("\u95f4\u9694", "\u9593\u9694", "Interval", "\u9593\u9694")
                            : AppHelpers.localized("\u5b9a\u65f6", "\u5b9a\u65f6", "Timing", "\u5b9a\u65f6"));
                }
                headView.optionView = new SegmentedOptionView(headView.getContext(), options, false);
                headView.optionView.setOptionIndex(0);
                RelativeLayout.LayoutParams optionParams = new DpRelativeLayoutParams(true, 32);
                // Rules 15 and 11 are RelativeLayout.CENTER_VERTICAL and ALIGN_PARENT_RIGHT, so
                // the selector sits at the right end of the 44 dp row.
                optionParams.addRule(15);
                optionParams.addRule(11);
                optionParams.rightMargin = ScreenUtils.dpToPx(16.0F);
                modeRow.addView(headView.optionView, optionParams);
                headView.optionView.listener = new NoticeHeadListener(headView);
                TextLabelView modeTitle = new TextLabelView(headView.getContext(), 0);
                modeTitle.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
                modeTitle.setTextColor(headView.getContext().getColor(R.color.text_b1));
                modeTitle.setText(headView.getContext().getString(R.string.reminder_mode));
                RelativeLayout.LayoutParams modeTitleParams = new DpRelativeLayoutParams(false, 44);
                modeTitleParams.leftMargin = ScreenUtils.dpToPx(16.0F);
                modeTitleParams.rightMargin = ScreenUtils.dpToPx(16.0F);
                // Rule 0 is RelativeLayout.LEFT_OF, which keeps the title left of the view with id
                // card_option_view_id. The option view is therefore expected to carry that id.
                modeTitleParams.addRule(0, R.id.card_option_view_id);
                modeRow.addView(modeTitle, modeTitleParams);

                headView.wakeUpCell = new MelroRen(headView.getContext(), false);
                headView.wakeUpCell.showArrow();
                headView.wakeUpCell.setTitle(headView.getContext().getString(R.string.wake_up_time));
                headView.wakeUpCell.setText(WTRemindData.getInstance().wakeUpDateString);
                // The same begin and end listener classes serve the lunch break cells further
                // down, with argument 1 instead of 0.
                headView.wakeUpCell.setOnClickListener(new BeginTimeClickListener(headView, 0));
                modeLayout.addView(headView.wakeUpCell, new DpLinearLayoutParams(false, 44));

                headView.sleepCell = new MelroRen(headView.getContext(), false);
                headView.sleepCell.showArrow();
                headView.sleepCell.setTitle(headView.getContext().getString(R.string.sleeping_time));
                headView.sleepCell.setText(WTRemindData.getInstance().sleepDateString);
                headView.sleepCell.setOnClickListener(new EndTimeClickListener(headView, 0));
                modeLayout.addView(headView.sleepCell, new DpLinearLayoutParams(false, 44));

                headView.noonLayout = new WTLinearLayout(headView.getContext());
                headView.noonLayout.setOrientation(1);
                headView.noonLayout.setBackgroundColor(headView.getContext().getColor(R.color.bg_item));
                headView.noonLayout.setRadius(10.0F);
                LinearLayout.LayoutParams noonParams = new DpLinearLayoutParams(false, true);
                noonParams.leftMargin = ScreenUtils.dpToPx(16.0F);
                noonParams.rightMargin = ScreenUtils.dpToPx(16.0F);
                noonParams.topMargin = ScreenUtils.dpToPx(20.0F);
                headView.addView(headView.noonLayout, noonParams);

                MelroRen noonModeCell = new MelroRen(headView.getContext(), false);
                headView.noonModeCell = noonModeCell;
                // The lunch break cell shows a switch instead of an arrow, and the switch is set
                // from the stored noon mode.
                noonModeCell.arrowView.setHidden(true);
                noonModeCell.switchView.setHidden(false);
                headView.noonModeCell.setTitle(headView.getContext().getString(R.string.lunch_break));
                headView.noonModeCell.setHideLine(true);
                headView.noonModeCell.setRadius(10.0F);
                headView.noonModeCell.setElevation(0.5F);
                headView.noonModeCell.switchView.animateState(WTRemindData.getInstance().noonMode, false);
                // The switch shares the NoticeHeadListener class with the mode selector, each
                // instance bound to the same head view.
                headView.noonModeCell.switchView.listener = new NoticeHeadListener(headView);
                headView.noonLayout.addView(headView.noonModeCell, new DpLinearLayoutParams(false, 44));

                headView.noonBeginCell = new MelroRen(headView.getContext(), false);
                headView.noonBeginCell.showArrow();
                headView.noonBeginCell.setTitle(headView.getContext().getString(R.string.start_of_lunch_break));
                headView.noonBeginCell.setText(WTRemindData.getInstance().noonBeginDateString);
                headView.noonBeginCell.setOnClickListener(new BeginTimeClickListener(headView, 1));
                headView.noonLayout.addView(headView.noonBeginCell, new DpLinearLayoutParams(false, 44));

                headView.noonEndCell = new MelroRen(headView.getContext(), false);
                headView.noonEndCell.showArrow();
                headView.noonEndCell.setTitle(headView.getContext().getString(R.string.end_of_lunch_break));
                headView.noonEndCell.setText(WTRemindData.getInstance().noonEndDateString);
                headView.noonEndCell.setOnClickListener(new EndTimeClickListener(headView, 1));
                headView.noonLayout.addView(headView.noonEndCell, new DpLinearLayoutParams(false, 44));

                // The lunch begin and end cells are visible only while noon mode is on.
                boolean noonMode = WTRemindData.getInstance().noonMode;
                headView.noonBeginCell.setHidden(!noonMode);
                headView.noonEndCell.setHidden(!noonMode);

                settingsContainer.noticeHeadView = headView;
                // The stored remind type is applied only after every cell has been created and
                // assigned to the head view.
                headView.setRemindType(settingsContainer.remindType);
                settingsContainer.noticeHeadView.listener = new NoticeHeadCallback(settingsContainer, 10);
                settingsContainer.listLayout.addView(settingsContainer.noticeHeadView, new DpLinearLayoutParams(false, true));
                // refreshLayout runs last, once the head view is inside the list.
                settingsContainer.refreshLayout();

                tabPages[index] = settingsContainer;

                break;
            }

            case WTHomeTypeMine:
            {
                WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedSemiBold;
                // The settings page is a vertical RecyclerView whose adapter list is seeded here,
                // with a header starting at alpha 0 drawn over its top. SettingsScrollListener is
                // attached to the list.
                PurchaseView mineView = new PurchaseView(this);
                mineView.setBackgroundColor(mineView.getContext().getColor(R.color.bg_gray));
                mineView.recyclerView = new RecyclerView(mineView.getContext(), null);
                DpRelativeLayoutParams listParams = new DpRelativeLayoutParams();
                LinearLayoutManager manager = new LinearLayoutManager(mineView.getContext(), 1, false);
                mineView.recyclerView.setLayoutManager(manager);
                mineView.recyclerView.setItemAnimator(new DefaultItemAnimator());
                mineView.adapter = new SettingsAdapter();
                mineView.recyclerView.setAdapter(mineView.adapter);
                mineView.recyclerView.addItemDecoration(new ItemSpacingDecoration(20, 0, 20));
                mineView.addView(mineView.recyclerView, listParams);
                mineView.recyclerView.addOnScrollListener(new SettingsScrollListener(mineView));

                SettingsAdapter adapter = mineView.adapter;
                List rows = Arrays.asList(SettingsItems.ROWS);
                ArrayList items = adapter.items;
                items.clear();
                // The rows from SettingsItems.ROWS are wrapped between an Integer 0 entry and an
                // Integer 2 entry. The list is cleared first, so reseeding never duplicates
                // entries.
                items.add(Integer.valueOf(0));
                if (null != rows)
                {
                    items.addAll(rows);
                }
                items.add(Integer.valueOf(2));
                adapter.notifyDataSetChanged();
                mineView.adapter.listener = new SettingsActionHandler(mineView);

                mineView.headerView = new RoundedRelativeLayout(mineView.getContext());
                mineView.headerView.setBackgroundColor(mineView.getContext().getColor(R.color.bg_white));
                mineView.headerView.setAlpha(0.0F);
                int headerHeight = ScreenUtils.getStatusBarHeight(mineView.getContext()) + ScreenUtils.dpToPx(44.0F);
                mineView.addView(mineView.headerView, new DpRelativeLayoutParams(-1, headerHeight, 0));
                TextLabelView title = new TextLabelView(mineView.getContext(), 0);
                title.setFontSize(font, 17);
                title.setTextColor(mineView.getContext().getColor(R.color.text_b1));
                title.setAlignment(4);
                title.setText(mineView.getContext().getString(R.string.settings));
                RelativeLayout.LayoutParams titleParams = new DpRelativeLayoutParams(false, 44);
                titleParams.topMargin = ScreenUtils.getStatusBarHeight(mineView.getContext());
                mineView.headerView.addView(title, titleParams);

                tabPages[index] = mineView;

                // getMinePage reads the slot filled just above, so the assignment has to come
                // first.
                getMinePage().activityRef = new ActivityHolder(this);

                break;
            }

            case WTHomeTypeAchievement:
            {
                WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedSemiBold;
                // Built like the settings page, with two differences. The adapter holds an Integer
                // 0 entry followed by every achievement, and the spacing decoration also spaces
                // the bottom edge.
                ScrollHeader achievementView = new ScrollHeader(this);
                achievementView.setBackgroundColor(achievementView.getContext().getColor(R.color.bg_white));
                achievementView.recyclerView = new RecyclerView(achievementView.getContext(), null);
                DpRelativeLayoutParams listParams = new DpRelativeLayoutParams();
                LinearLayoutManager manager = new LinearLayoutManager(achievementView.getContext(), 1, false);
                achievementView.recyclerView.setLayoutManager(manager);
                achievementView.recyclerView.setItemAnimator(new DefaultItemAnimator());
                achievementView.adapter = new AchievementsAdapter();
                achievementView.recyclerView.setAdapter(achievementView.adapter);
                ItemSpacingDecoration decoration = new ItemSpacingDecoration(20, 0, 20);
                decoration.includeBottomEdge = true;
                achievementView.recyclerView.addItemDecoration(decoration);
                achievementView.addView(achievementView.recyclerView, listParams);
                achievementView.recyclerView.addOnScrollListener(new ScrollListener(achievementView));

                AchievementsAdapter adapter = achievementView.adapter;
                WTAchievementData.getInstance();
                ArrayList achievements = WTAchievementData.getAchievements();
                ArrayList items = adapter.items;
                items.clear();
                items.add(Integer.valueOf(0));
                items.addAll(achievements);
                adapter.notifyDataSetChanged();

                achievementView.background = new RoundedRelativeLayout(achievementView.getContext());
                achievementView.background.setBackgroundColor(achievementView.getContext().getColor(R.color.bg_white));
                achievementView.background.setAlpha(0.0F);
                int headerHeight = ScreenUtils.getStatusBarHeight(achievementView.getContext()) + ScreenUtils.dpToPx(44.0F);
                achievementView.addView(achievementView.background, new DpRelativeLayoutParams(-1, headerHeight, 0));
                TextLabelView title = new TextLabelView(achievementView.getContext(), 0);
                title.setFontSize(font, 17);
                title.setTextColor(achievementView.getContext().getColor(R.color.text_b1));
                title.setAlignment(4);
                title.setText(achievementView.getContext().getString(R.string.achievement_title));
                RelativeLayout.LayoutParams titleParams = new DpRelativeLayoutParams(false, 44);
                titleParams.topMargin = ScreenUtils.getStatusBarHeight(achievementView.getContext());
                achievementView.background.addView(title, titleParams);

                tabPages[index] = achievementView;

                break;
            }

            default:
            {
                // A type without a case fails the assertion and returns, so no page is stored or
                // added and refreshHomePage is not reached.
                AppUtils.assertFail();
                return;
            }
        }

        RelativeLayout.LayoutParams lp = new DpRelativeLayoutParams();

        // With a visible banner the page keeps only a 60 dp bottom margin; otherwise it also
        // leaves room for the navigation bar. For example, at 3 px per dp with a 144 px navigation
        // bar, the margin is 180 px with the banner and 324 px without. The bar is 61 dp tall, so
        // the page's bottom edge reaches 1 dp into it.
        View banner = bannerContainer;
        if ((null != banner) && (View.VISIBLE == banner.getVisibility()))
        {
            lp.bottomMargin = ScreenUtils.dpToPx(60.0F);
        }
        else
        {
            int height = ScreenUtils.dpToPx(60.0F);
            int margin = ScreenUtils.getNavigationBarHeight(this);
            height += margin;
            lp.bottomMargin = height;
        }
        // updateBottomMargin later changes this margin, which it does only for pages carrying
        // DpRelativeLayoutParams, as given here.
        contentLayout2.addView(tabPages[index], lp);

        refreshHomePage();
    }

    public final void updateBottomMargin(boolean needBanner)
    {
        // Keeps the bar and the pages in step with buildCurrentPage's rule. With the banner, the
        // bar is 61 dp and pages keep a 60 dp margin. Without it, both add the navigation bar
        // height.
        ViewGroup.LayoutParams bottomLayoutParam = bottomView.getLayoutParams();
        int height = ScreenUtils.dpToPx(61.0F);

        if (!needBanner)
        {
            int margin = ScreenUtils.getNavigationBarHeight(this);
            height += margin;
        }
        bottomLayoutParam.height = height;

        for (int i = 0; i < WTHomeBottomView.HOME_TYPES.length; ++i)
        {
            // Slots for unbuilt tabs are null and skipped. A page whose layout params are not
            // DpRelativeLayoutParams is skipped too; this includes null params, since instanceof
            // is false for null.
            if (null == tabPages[i])
            {
                continue;
            }
            else if (!(tabPages[i].getLayoutParams() instanceof DpRelativeLayoutParams))
            {
                continue;
            }

            DpRelativeLayoutParams params = (DpRelativeLayoutParams) tabPages[i].getLayoutParams();

            if (needBanner)
            {
                params.bottomMargin = ScreenUtils.dpToPx(60.0F);
            }
            else
            {
                // height is reused after the bar's height was already assigned, so overwriting it
                // here leaves the bar unchanged.
                height = ScreenUtils.dpToPx(60.0F);
                int margin = ScreenUtils.getNavigationBarHeight(this);
                height += margin;
                params.bottomMargin = height;
            }

            tabPages[i].setLayoutParams(params);
        }
    }

    /**
     * Pushes three profile display settings into the home page, and does nothing when the home
     * page is not built.
     */
    public final void refreshHomePage()
    {
        HomeView view = getHomePage();
        if (null != view)
        {
            view.setDrinkBottomType(WTProfileData.getInstance().drinkBottomType);
            view.setEvroRaType(WTProfileData.getInstance().evroRaType);
            view.setDrinkBraleZa(WTProfileData.getInstance().drinkBraleZa);
        }
    }

    /**
     * Rebinds every settings row, and does nothing when that page is not built.
     */
    public final void refreshMinePage()
    {
        PurchaseView view = getMinePage();
        if (null != view)
        {
            view.adapter.notifyDataSetChanged();
        }
    }

    public final void openFilePicker(boolean request)
    {
        // When the permission is missing, request false returns silently. Request true asks for it
        // under code 10003, unless the system says a rationale should be shown; in that case the
        // permission_fail message is shown instead of asking. When it is granted, a chooser for
        // any content type opens, and its result returns to onActivityResult under 10004.
        String permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;

        int granted = ContextCompat.checkSelfPermission(this, permission);

        if (granted != PackageManager.PERMISSION_GRANTED)
        {
            if (request)
            {
                String[] permissions = {permission};
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                if (!showRationale)
                {
                    int requestCode = 10003;
                    ActivityCompat.requestPermissions(this, permissions, requestCode);
                }
                else
                {
                    String hint = getString(R.string.permission_fail);
                    MessageAlertView.show(null, hint);
                }
            }

            return;
        }


        Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        imageIntent.setType("*/*");

        String choose = getString(R.string.i_know);
        Intent intentChoose = Intent.createChooser(imageIntent, choose);
        int requestCode = 10004;
        startActivityForResult(intentChoose, requestCode);
    }

    public final void showAddDrinkPanel(Date date, boolean fast)
    {
        // Goes straight to the drink input screen when the profile's drink bottom type is Cup or
        // when fast is true. Only otherwise is the cup overlay built and added over rootLayout.
        WTEnumUtils.WTDrinkBottomType bottomType = WTProfileData.getInstance().drinkBottomType;
        if (WTEnumUtils.WTDrinkBottomType.WTDrinkBottomTypeCup == bottomType)
        {
            openDrinkInput(null, date);
        }
        else if (fast)
        {
            openDrinkInput(null, date);
        }
        else
        {
            DismissibleOverlay overlay = new DismissibleOverlay(this);
            overlay.addView(overlay.backgroundLayout = new RoundedRelativeLayout(overlay.getContext()), new DpRelativeLayoutParams());
            // Behind the content sits a blurred layer tinted with bg_blue at 0.9 alpha.
            RealtimeBlurView blurView = new RealtimeBlurView(overlay.getContext());
            blurView.setBlurRadius(30.0F);
            blurView.setOverlayColor(app.util.ClickHandler.colorWithAlpha(0.9F, overlay.getContext().getColor(R.color.bg_blue)));
            overlay.backgroundLayout.addView(blurView, new DpRelativeLayoutParams());

            overlay.contentLayout = new RoundedRelativeLayout(overlay.getContext());
            // The content layer is added after the background layer, so it is drawn on top of it.
            overlay.addView(overlay.contentLayout, new DpRelativeLayoutParams());

            overlay.addButton = new PlainThumbnailView(overlay.getContext(), new Size(18, 18));
            overlay.addButton.setRadius(0.0F);
            overlay.addButton.setBackgroundColor(overlay.getContext().getColor(R.color.system_primary));
            overlay.addButton.setImageResource(R.drawable.bottom_btn_drink_add);
            overlay.addButton.setOnClickListener(new ClickHandler(overlay, 5));
            RelativeLayout.LayoutParams buttonParams = new DpRelativeLayoutParams(60, 42);
            // Rules 14 and 12 are CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM, which centre the 60
            // by 42 add button at the bottom, 9 dp above the navigation bar.
            buttonParams.addRule(14);
            buttonParams.addRule(12);
            buttonParams.bottomMargin = ScreenUtils.getNavigationBarHeight(overlay.getContext()) + ScreenUtils.dpToPx(9.0F);
            overlay.addView(overlay.addButton, buttonParams);

            overlay.otherLabel = new TextLabelView(overlay.getContext(), 8);
            overlay.otherLabel.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 20);
            overlay.otherLabel.setTextColor(overlay.getContext().getColor(R.color.text_b1));
            overlay.otherLabel.setRadius(12.0F);
            overlay.otherLabel.setText(overlay.getContext().getString(R.string.other));
            overlay.otherLabel.setBackgroundColor(overlay.getContext().getColor(R.color.system_placeholder_gray));
            overlay.otherLabel.setAlignment(4);
            overlay.otherLabel.setOnClickListener(new ClickDispatcher(overlay, 10));
            RelativeLayout.LayoutParams otherParams = new DpRelativeLayoutParams(171, 50);
            otherParams.addRule(12);
            otherParams.addRule(14);
            // The 171 by 50 other label is centred 91 dp above the navigation bar. That clears the
            // add button, whose 42 dp height starting 9 dp up ends at 51 dp.
            otherParams.bottomMargin = ScreenUtils.getNavigationBarHeight(overlay.getContext()) + ScreenUtils.dpToPx(91.0F);
            overlay.contentLayout.addView(overlay.otherLabel, otherParams);

            overlay.recyclerView = new RecyclerView(overlay.getContext(), null);
            int listWidth;
            // Tablets get a 390 dp wide list, and phones the full screen width.
            if (ScreenUtils.isTablet(overlay.getContext()))
            {
                listWidth = ScreenUtils.dpToPx(390.0F);
            }
            else
            {
                listWidth = ScreenUtils.getScreenWidth(overlay.getContext());
            }
            RelativeLayout.LayoutParams listParams = new DpRelativeLayoutParams(listWidth, true, 0);
            listParams.topMargin = ScreenUtils.dpToPx(10.0F) + ScreenUtils.getStatusBarHeight(overlay.getContext());
            // This margin is replaced further down once the cup count is known.
            listParams.bottomMargin = ScreenUtils.getNavigationBarHeight(overlay.getContext()) + ScreenUtils.dpToPx(157.0F);
            listParams.addRule(14);
            listParams.addRule(12);
            // The column count and the cell width both come from the list width with the values
            // 171 and 16. These match the label's 171 width and the 16 dp spacing given to the
            // decoration.
            int spanCount = ScreenUtils.calcGridColumnCount(listWidth, 171, 16);
            GridLayoutManager manager = new GridLayoutManager(overlay.getContext(), spanCount);
            overlay.recyclerView.setLayoutManager(manager);
            overlay.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Mode 2 is View.OVER_SCROLL_NEVER.
            overlay.recyclerView.setOverScrollMode(2);
            int cellWidth = ScreenUtils.calcGridCellSize(listWidth, 171, 16).getWidth();
            Size cellSize = new Size(cellWidth, ScreenUtils.dpToPx(50.0F));
            overlay.adapter = new CupAdapter(cellSize);
            overlay.recyclerView.setAdapter(overlay.adapter);
            GridSpacingDecoration decoration = new GridSpacingDecoration(spanCount);
            decoration.horizontalSpacing = ScreenUtils.dpToPx(16.0F);
            decoration.verticalSpacing = ScreenUtils.dpToPx(16.0F);
            decoration.topSpacing = ScreenUtils.dpToPx(0.0F);
            decoration.bottomSpacingLast = ScreenUtils.dpToPx(0.0F);
            overlay.recyclerView.addItemDecoration(decoration);
            overlay.contentLayout.addView(overlay.recyclerView, listParams);

            CupAdapter adapter = overlay.adapter;
            adapter.listener = new CupSelectListener(overlay, 15);
            // The adapter gets the profile's drinkBraleZa, the same value refreshHomePage gives
            // the home page.
            adapter.braleZa = WTProfileData.getInstance().drinkBraleZa;
            adapter.notifyDataSetChanged();

            List<WTAppCupData> cups = WTDrinkAllDaysData.getInstance().getCups();
            // The cups are copied, so the extra entry added below changes only this copy and not
            // the list getCups returned.
            ArrayList<WTAppCupData> cupList = new ArrayList<>(cups);
            // The cast holds because the list was added with DpRelativeLayoutParams just above.
            RelativeLayout.LayoutParams layoutParams = (DpRelativeLayoutParams) overlay.recyclerView.getLayoutParams();
            // An odd cup count leaves a free grid cell, which takes the add-cup entry instead of the separate label
            if (cupList.size() % 2 != 0)
            {
                WTAppCupData addCup = new WTAppCupData();
                addCup.id = "kAddCupID";
                addCup.name = "\u5176\u5b83";
                cupList.add(addCup);
                overlay.otherLabel.setHidden(true);
                // With the extra entry the label is hidden, and the list reaches down to 91 dp,
                // taking the label's place. With an even count, the list stops at 157 dp, which is
                // the label's 91 dp plus its 50 dp height plus 16 dp of gap. For example, 3 cups
                // become 4 cells with the label hidden, while 4 cups keep the label below the
                // grid.
                layoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight(overlay.getContext()) + ScreenUtils.dpToPx(91.0F);
            }
            else
            {
                overlay.otherLabel.setHidden(false);
                layoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight(overlay.getContext()) + ScreenUtils.dpToPx(157.0F);
            }
            overlay.recyclerView.setLayoutParams(layoutParams);

            // The adapter is filled only after the parity decision, so the extra entry is included
            // when there is one.
            CupAdapter cupAdapter = overlay.adapter;
            cupAdapter.items.clear();
            cupAdapter.items.addAll(cupList);
            cupAdapter.notifyDataSetChanged();

            // The add button turns from 0 to 45 while the background fades from alpha 0 to 1 and
            // the content scales in, all over the same 250 ms.
            overlay.addButton.startRotation(0, 45, 250L, false);
            overlay.backgroundLayout.setAlpha(0.0F);
            ObjectAnimator animator = ObjectAnimator.ofFloat(overlay.backgroundLayout, "alpha", 0.0F, 1.0F);
            AnimatorSet set = new AnimatorSet();
            set.play(animator);
            set.setDuration(250L);
            set.start();
            set.addListener(new AlphaResetListener(overlay));

            float pivotX = ScreenUtils.getScreenWidth(overlay.getContext()) / 2.0F;
            float pivotY = ScreenUtils.getScreenHeight(overlay.getContext());
            overlay.contentLayout.clearAnimation();
            // The content grows from zero to full size around a pivot at the horizontal centre and
            // bottom edge of the screen.
            Animation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, pivotX, pivotY);
            animation.setDuration(250L);
            animation.setFillAfter(false);
            overlay.contentLayout.setAnimation(animation);

            // The requested date travels with the overlay's listener, and null means no preset
            // date.
            overlay.listener = new ActivityDateHolder(this, date);
            rootLayout.addView(overlay, new DpRelativeLayoutParams());
        }
    }

    public final void showRecordsPopup(WTAppOneDrinkData prototype, boolean truncated)
    {
        // Nothing opens without a history page, or in day view when a specific drink was given.
        // With a drink, its type must be found among the known drink types. The start date is the
        // history page's, moved back to the drink's timestamp if that is earlier. For example, a
        // start time of 5000 ms and a drink at 3000 ms gives 3000, while a drink at 8000 keeps
        // 5000.
        HistoryView historyView = getHistoryPage();
        if (null == historyView)
        {
            return;
        }

        WTEnumUtils.WTHistoryDateType dateType = historyView.getDateType();

        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == dateType)
        {
            if (null != prototype)
            {
                return;
            }
        }

        WTDrinkTypeModel type = null;
        if (null != prototype)
        {
            WTDrinkAllDaysData allDaysData = WTDrinkAllDaysData.getInstance();
            type = allDaysData.findDrinkType(prototype.drinkType);

            if (null == type)
            {
                return;
            }
        }

        Date date = historyView.getStartDate();
        if ((null != prototype) && (date.getTime() > prototype.timestamp))
        {
            date = new Date(prototype.timestamp);
        }

        EvdaBexSheet view = new EvdaBexSheet(this, type, date, dateType);
        view.setShowAll(truncated);
        int viewId = R.id.records_pop_view_id;
        // The fixed id lets refreshRecords find and dismiss this popup whenever records change.
        view.setId(viewId);
        // Tapping a row reopens the drink input screen to edit that drink with no preset date.
        // Deleting goes through onDrinkChanged, which removes the drink and broadcasts
        // DrinkDeleted.
        view.setLannoRoCellListener(new LannoRoCell.DrinkActionListener()
        {
            @Override
            public final void onItemClick(WTAppOneDrinkData oneDrinkData)
            {
                Date date = null;
                WTHomeActivity.this.openDrinkInput(oneDrinkData, date);
            }

            @Override
            public final void onItemDelete(WTAppOneDrinkData oneDrinkData)
            {
                WTHomeActivity.this.onDrinkChanged(oneDrinkData);
            }
        });
        view.listener = new ConsentErrorListener(this);
        DpRelativeLayoutParams params = new DpRelativeLayoutParams();
        rootLayout.addView(view, params);

        view.show();
    }

    public final void openDrinkInput(WTAppOneDrinkData oneDrinkData, Date date)
    {
        // The extra carries the drink to edit (null for a new one), the date, and a weak reference
        // back to this activity. The screen is started under 10005 so that onActivityResult can
        // show an interstitial after a successful entry.
        WTIntentExtra extra = new WTIntentExtra();
        extra.oneDrinkData = oneDrinkData;
        extra.date = date;
        extra.baseActivityDelegate = new WeakReference<>(this);

        Intent intent = BaseActivity.createIntent(this, WTDrinkInputActivity.class, extra, true);

        startActivityForResult(intent, 10005);

        // Meanwhile an interstitial is preloaded if none is ready, and pro users skip the load
        // here. loadingInterstitial flips from false to true atomically, so only one load runs at
        // a time, and the previous ad reference is cleared first. The load uses the application
        // context rather than this activity, and debuggable builds pass a different ad unit id.
        AdManager manager = AdManager.instance;
        if (!manager.isInterstitialReady())
        {
            boolean isPro = WTIAPManager.isProUser();
            if (!isPro && manager.loadingInterstitial.compareAndSet(false, true))
            {
                manager.interstitialAd = null;
                String adUnitId = AppUtils.isDebuggable()
                        ? "ca-app-pub-3940256099942544/1033173712"
                        : "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                InterstitialAd.load(WTApplication.getInstance(), adUnitId,
                        new AdRequest.Builder().build(), new InterstitialLoadCallback(manager));
            }
        }
    }

    /**
     * Asks each of the thirteen widget provider classes to redraw. A provider with no placed
     * widgets still gets a broadcast, just with an empty id array.
     */
    public final void updateWidgets()
    {
        updateWidget(WTSmallWidgetOne.class);
        updateWidget(WTSmallWidgetTwo.class);
        updateWidget(WTSmallWidgetThree.class);

        updateWidget(WTMediumWidgetOne.class);
        updateWidget(WTMediumWidgetTwo.class);
        updateWidget(WTMediumWidgetThree.class);
        updateWidget(WTMediumWidgetFour.class);

        updateWidget(WTSmallWidgetFour.class);
        updateWidget(WTSmallWidgetFive.class);
        updateWidget(WTSmallWidgetSix.class);

        updateWidget(WTLargeWidgetOne.class);
        updateWidget(WTLargeWidgetTwo.class);
        updateWidget(WTLargeWidgetThree.class);
    }

    public final void updateWidget(Class<?> cls)
    {
        // Sends an explicit update broadcast to the given provider class carrying every id placed
        // for it, so all of that provider's instances are updated by one broadcast.
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        ComponentName component = new ComponentName(this, cls);
        int[] ids = manager.getAppWidgetIds(component);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, cls);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    public final HomeView getHomePage()
    {
        // Returns null until the home page is built. The cast holds because buildCurrentPage
        // stores a HomeView in this slot.
        WTHomeBottomView.WTHomeType homeType = WTHomeBottomView.WTHomeType.WTHomeTypeHome;
        int type = WTHomeBottomView.indexOf(homeType);
        RoundedRelativeLayout page = tabPages[type];
        if (null == page)
        {
            return null;
        }

        HomeView homePage = (HomeView) page;

        return homePage;
    }

    public final HistoryView getHistoryPage()
    {
        // Returns null until the history tab is built. buildCurrentPage stores a HistoryView in
        // this slot.
        WTHomeBottomView.WTHomeType homeType = WTHomeBottomView.WTHomeType.WTHomeTypeHistory;
        int type = WTHomeBottomView.indexOf(homeType);
        RoundedRelativeLayout page = tabPages[type];
        if (null == page)
        {
            return null;
        }

        HistoryView historyPage = (HistoryView) page;

        return historyPage;
    }

    public final PurchaseView getMinePage()
    {
        // Returns null until the settings tab is built. buildCurrentPage stores a PurchaseView in
        // this slot.
        WTHomeBottomView.WTHomeType homeType = WTHomeBottomView.WTHomeType.WTHomeTypeMine;
        int type = WTHomeBottomView.indexOf(homeType);
        RoundedRelativeLayout page = tabPages[type];
        if (null == page)
        {
            return null;
        }

        PurchaseView minePage = (PurchaseView) page;

        return minePage;
    }

    public final void refreshRecords(boolean reset)
    {
        // The history refresh is skipped when that tab is not built, and reset is passed through
        // unchanged. An open records popup, found by the id showRecordsPopup gives it, is
        // dismissed rather than updated, so it does not keep showing records from before the
        // change.
        HistoryView page = getHistoryPage();
        if (null != page)
        {
            page.refresh(reset);
        }

        int viewId = R.id.records_pop_view_id;
        EvdaBexSheet popupView = (EvdaBexSheet) findViewById(viewId);
        if (null != popupView)
        {
            popupView.dismiss();
        }
    }

}
