/*
 * Boots the app process and follows its lifecycle. At creation it copies the bundled JSON assets
 * into the config folder and parses them into DrinkConfigHolder, registers receivers, creates the
 * shared network queue and WeChat API handle, and starts a warmup thread. Activity callbacks track
 * the current BaseActivity, which the process-level start hook uses to host an in-app review every
 * third counted start. Resume reconciles the stored install and last-use dates and may start a
 * discount download, and pause broadcasts and saves every data singleton to its file. The billing
 * client is built once, when the first activity is created.
 */
package com.lanratix.brirora.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import holder.AdDrawableHolder;

import app.base.BaseActivity;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.broadcast.WTBroadcastReceiver;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.model.WTDrinkTypesModel;
import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.model.WTUnitModel;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppBaseData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.ObjectFileStore;
import com.lanratix.brirora.common.model.utils.WTFileUtils;
import com.lanratix.brirora.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.DrinkConfigHolder;

import configmodel.MainConfig;
import configmodel.Maxim;
import configmodel.NotificationText;

import download.DiscountFetchTask;

import files.TextFileReader;

import app.ui.AppHelper;

import iap.BillingConnectionListener;
import iap.DiscountHolder;
import iap.DiscountManager;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;

import listener.PurchasesUpdatedHandler;

import com.android.volley.toolbox.Volley;

import review.ReviewCompleteListener;

import tasks.ConfigWarmupTask;

public class WTApplication extends Application implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set at the start of onCreate; before that it is null, so getInstance and every static helper
     * built on it throw NullPointerException if called earlier. It is held weakly, so get() can
     * itself return null.
     */
    public static WeakReference<WTApplication> _instance;
    /**
     * Most recent BaseActivity to start or resume, cleared only when that same activity is
     * destroyed; read by getCurrentActivity and by onStart as the review flow's context.
     */
    public BaseActivity _currentActivity = null;
    /**
     * Once true, later onActivityCreated calls skip the billing setup, so the BillingClient is
     * built only for the first activity the process creates.
     */
    public boolean _discountRequested = false;
    /**
     * The blocks run in order because the later ones call getInstance, which needs _instance from
     * the first block.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        {
            {
                AdDrawableHolder.instance.enabled = false;
            }

            Log.i("WTApplication", "onCreate");

            // Start time used only by the debug-only timing log at the end of onCreate.
            long beginTime = System.currentTimeMillis();
            {
                _instance = new WeakReference<>(this);

                this.registerActivityLifecycleCallbacks(this);
                ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

                final BroadcastReceiver receiver = new WTBroadcastReceiver();
                // WTBroadcastReceiver is registered for system locale changes.
                final IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);

                registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);

                AppUtils.isDebuggable();
            }

            // ---------------------------- Core ----------------------------
            {
                DrinkConfigHolder configHolder = DrinkConfigHolder.instance;
                WTStorageHelper.CAStorageType configCopyType = WTStorageHelper.CAStorageType.CAStorageTypeConfigCopy;
                AssetManager assets = WTApplication.getInstance().getAssets();
                String[] fileNames;
                try {
                    // list() gives the names directly under "json"; a failure is logged and
                    // treated like no files, so nothing is copied or parsed.
                    fileNames = assets.list("json");
                } catch (Exception e) {
                    AppUtils.logException(e);
                    fileNames = null;
                }

                if (fileNames != null) {
                    // Copy the bundled JSON files; if one cannot be opened or copied, nothing is loaded
                    boolean copied = true;
                    for (String fileName : fileNames) {
                        String assetPath = Paths.get("json", fileName).toString();
                        // Each asset goes to the config path of the same name, and
                        // REPLACE_EXISTING overwrites any earlier copy, so each onCreate refreshes
                        // the files from the assets.
                        Path path = WTFileUtils.getConfigPath(fileName);
                        try (InputStream stream = assets.open(assetPath)) {
                            try {
                                Files.copy(stream, path, StandardCopyOption.REPLACE_EXISTING);
                            } catch (Exception e) {
                                AppUtils.logException(e);
                                copied = false;
                                // The first failing file stops the loop; files copied before it
                                // stay on disk, but copied stays false, so neither the flag nor
                                // any config is loaded.
                                break;
                            }
                        } catch (Exception e) {
                            AppUtils.logException(e);
                            copied = false;
                            break;
                        }
                    }

                    if (copied) {
                        // The flag is stored before parsing, so it is true even if a file below
                        // then fails to parse.
                        WTStorageHelper.putBoolean(true, configCopyType);
                        // All six reads share one try, so the first exception skips every later
                        // file and leaves those holder fields as they were. Array results are
                        // wrapped only when non-null, keeping the previous list on a null parse,
                        // while drinkTypes and mainConfig are assigned even when null.
                        try {
                            configHolder.drinkTypes = (WTDrinkTypesModel) ObjectFileStore.fromJson(WTDrinkTypesModel.class,
                                    TextFileReader.readText(WTFileUtils.getConfigPath("drink_type.json").toString()));
                            WTUnitModel[] units = (WTUnitModel[]) ObjectFileStore.fromJson(WTUnitModel[].class,
                                    TextFileReader.readText(WTFileUtils.getConfigPath("drink_units.json").toString()));
                            if (units != null) {
                                configHolder.units = Arrays.asList(units);
                            }
                            WTHomeTypeModel[] homeTypes = (WTHomeTypeModel[]) ObjectFileStore.fromJson(WTHomeTypeModel[].class,
                                    TextFileReader.readText(WTFileUtils.getConfigPath("home_type.json").toString()));
                            if (homeTypes != null) {
                                configHolder.homeTypes = Arrays.asList(homeTypes);
                            }
                            NotificationText[] notificationTexts = (NotificationText[]) ObjectFileStore.fromJson(NotificationText[].class,
                                    TextFileReader.readText(WTFileUtils.getConfigPath("notification_texts.json").toString()));
                            if (notificationTexts != null) {
                                configHolder.notificationTexts = Arrays.asList(notificationTexts);
                            }
                            Maxim[] maxims = (Maxim[]) ObjectFileStore.fromJson(Maxim[].class,
                                    TextFileReader.readText(WTFileUtils.getConfigPath("maxims.json").toString()));
                            if (maxims != null) {
                                configHolder.maxims = Arrays.asList(maxims);
                            }
                            configHolder.mainConfig = (MainConfig) ObjectFileStore.fromJson(MainConfig.class,
                                    TextFileReader.readText(WTFileUtils.getConfigPath("main.json").toString()));
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    }
                } else {
                    Log.e("a", "No config files.");
                }
            }

            // ---------------------------- Common ----------------------------
            {
                {
                    WTBroadcast broadcast = WTBroadcast.instance;
                    // The one receiver is registered once per action, with a filter on the
                    // action's toString, so every WTBroadcast action sent locally reaches
                    // broadcast.receiver, including AppBecomeActive and AppResignActive sent from
                    // onResume and onPause.
                    for (WTBroadcast.Action action : WTBroadcast.Action.values()) {
                        LocalBroadcastManager.getInstance(WTApplication.getInstance()).registerReceiver(broadcast.receiver, new IntentFilter(action.toString()));
                    }
                }
            }

            // ---------------------------- App ----------------------------
            {
                // The shared Volley queue is built with the application, before any activity can
                // send requests.
                AppHelper.INSTANCE.requestQueue = Volley.newRequestQueue(WTApplication.getInstance());
                // WeChat's answers (sign-in and pay) may start their entry activity first in a new process
                WXEntryActivity.wxApi = WXAPIFactory.createWXAPI(WTApplication.getInstance(), "YOUR_WECHAT_APP_ID", true);

                AdDrawableHolder drawableHolder = AdDrawableHolder.instance;
                // The animation and warmup thread are set up only while the holder has no
                // animation, which keeps the thread from being started again for an already
                // prepared holder.
                if (drawableHolder.animation == null) {
                    Context applicationContext = WTApplication.getInstance().getApplicationContext();
                    drawableHolder.animation = new AnimationDrawable();
                    // The task runs on its own thread, so onCreate does not wait for it.
                    new Thread(new ConfigWarmupTask(6, drawableHolder, applicationContext)).start();
                }
            }

            long timeDiff = (System.currentTimeMillis() - beginTime);
            if (AppUtils.isDebuggable()) {
                Log.i("c", "[InitTimeApp] diff=" + timeDiff);
            }
        }
    }

    /**
     * The tracked activity may be null before the first start or after it is destroyed. In that
     * case AppUtils.exitIfDebuggable is called first; if that call returns, callers get null and
     * must handle it.
     */
    public static BaseActivity getCurrentActivity() {
        BaseActivity currentActivity = WTApplication.getInstance()._currentActivity;

        if (currentActivity == null) {
            AppUtils.exitIfDebuggable();
        }

        return currentActivity;
    }

    public static WTApplication getInstance() {
        return _instance.get();
    }

    /**
     * Same object as getInstance, typed as Context for callers that need only that.
     */
    public static Context getContext() {
        return getInstance();
    }

    // ----------------------------------------------------------------------
    // Override
    // ----------------------------------------------------------------------
    // DefaultLifecycleObserver
    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {
        // Without a tracked activity it returns before counting, so the counter grows only when a
        // BaseActivity is available to host the review.
        Log.i("WTApplication", "onStart");

        if (_currentActivity == null) {
            return;
        }

        // Review
        {
            WTAppData.getInstance().currentUses++;
            // Every third counted start requests the review flow and resets the counter: at 2,
            // this start makes 3, resets to 0 and requests; the next two starts only count. The
            // count is kept in WTAppData, which onPause saves.
            if (WTAppData.getInstance().currentUses >= 3) {
                WTAppData.getInstance().currentUses = 0;

                Context inAppReviewActivity = _currentActivity;

                ReviewManager reviewManager = ReviewManagerFactory.create(inAppReviewActivity);
                Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                // requestReviewFlow is asynchronous; ReviewCompleteListener receives the manager
                // and activity to act on the result.
                request.addOnCompleteListener(new ReviewCompleteListener(reviewManager, inAppReviewActivity));
            }
        }
    }
    @Override
    public final void onStop(@NonNull LifecycleOwner lifecycleOwner) {
        Log.i("WTApplication", "onStop");
    }
    @Override
    public final void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        Log.i("WTApplication", "onDestroy");
    }
    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        // The date and discount work runs only when the gap since currentDiscountTime is large
        // enough; the AppBecomeActive broadcast and daily role refresh below run on every resume.
        Log.i("WTApplication", "onResume");

        // Discount
        {
            // Refresh discount
            long now = System.currentTimeMillis();
            if (now - WTAppData.getInstance().currentDiscountTime >= 600) {
                // The timestamp is updated before the work, so a resume soon after this one skips
                // the block.
                WTAppData.getInstance().currentDiscountTime = now;

                DiscountManager discountManager = DiscountManager.instance;

                WTProfileData profileData = WTProfileData.getInstance();
                final Date profileDate = profileData.permanentInstallDate;

                WTStorageHelper storageHelper = WTStorageHelper.instance;
                WTStorageHelper.CAStorageType installDateType = WTStorageHelper.CAStorageType.CAStorageTypePermanentInstallDate;
                // A stored 0, the default for a missing key, is read as no date.
                long timeMillis = storageHelper.preferences.getLong(WTStorageHelper.keyFor(installDateType, null), 0);
                Date installDate = 0 == timeMillis ? null : new Date(timeMillis);

                final Date newDate = new Date();

                // The stored install date and the profile's date are reconciled to the earlier
                // one. Example: profile day 10, stored day 12; the stored date is later, so day 10
                // is written. With no profile date and nothing stored, now is written and then
                // copied to the profile.
                if (profileDate == null) {
                    if (installDate == null) {
                        WTStorageHelper.putLong(newDate.getTime(), installDateType);
                        installDate = newDate;
                    }
                } else {
                    if (installDate == null || installDate.compareTo(profileDate) > 0) {
                        WTStorageHelper.putLong(profileDate.getTime(), installDateType);
                        installDate = profileDate;
                    }
                }

                // installDate is non-null here on every path, so the profile date is replaced only
                // when it is missing or later than the stored one.
                if (profileDate == null || profileDate.compareTo(installDate) > 0) {
                    profileData.permanentInstallDate = installDate;
                }

                WTStorageHelper.CAStorageType lastDateType = WTStorageHelper.CAStorageType.CAStorageTypePermanentLastDate;
                timeMillis = storageHelper.preferences.getLong(WTStorageHelper.keyFor(lastDateType, null), 0);
                Date lastDate = 0 == timeMillis ? null : new Date(timeMillis);

                // The last date only moves forward: now is written unless the stored value is
                // already equal or later.
                if (lastDate == null || lastDate.compareTo(newDate) < 0) {
                    WTStorageHelper.putLong(newDate.getTime(), lastDateType);
                }

                // requesting stops a second fetch while one is marked in progress; it is set
                // before the thread starts, and this method never clears it.
                if (discountManager.requesting) {
                    Log.i("", "[Discount] Http deny...");
                } else {
                    discountManager.requesting = true;
                    Path path = WTFileUtils.getDiscountPath();
                    DiscountHolder discountHolder = new DiscountHolder();
                    // The download runs on a new thread with the discount file path and a fresh
                    // holder; its result is handled inside DiscountFetchTask.
                    DiscountFetchTask fetchTask = new DiscountFetchTask(path, discountHolder, "https://discount.example/discount.json", 1);
                    new Thread(fetchTask).start();
                }
            }
        }

        // Broadcast
        WTBroadcast.instance.dispatch(WTBroadcast.Action.AppBecomeActive, null);

        WTProfileData.getInstance().refreshRandomRoleDaily();
    }
    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        // Broadcasts AppResignActive, then writes each data singleton to its named file, so state
        // reaches disk each time the process goes to the background.
        Log.i("WTApplication", "onPause");

        WTBroadcast.instance.dispatch(WTBroadcast.Action.AppResignActive, null);

        ObjectFileStore.save(WTProfileData.getInstance(), "water_tracker_profile_data");

        WTAppBaseData baseData = WTAppBaseData.instance;
        // If the drink data was never loaded, the file is loaded first and installed as the
        // instance, so the save writes back the existing data instead of an empty object; a new
        // one is made only when loading gives null.
        if (baseData == null) {
            baseData = (WTAppBaseData) ObjectFileStore.load("water_tracker_drink_data");
            WTAppBaseData.instance = baseData;
            if (baseData == null) {
                baseData = new WTAppBaseData();
                WTAppBaseData.instance = baseData;
            }
        }
        ObjectFileStore.save(baseData, "water_tracker_drink_data");

        ObjectFileStore.save(WTAchievementData.getInstance(), "water_tracker_achievement_data");
        ObjectFileStore.save(WTDrinkAllDaysData.getInstance(), "water_tracker_drink_all_days_data");
        ObjectFileStore.save(WTRemindData.getInstance(), "water_tracker_remind_data");
        ObjectFileStore.save(WTAppData.getInstance(), "water_tracker_app_data");
    }
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.i("WTApplication", "onConfigurationChanged");
    }
    // ActivityLifecycleCallbacks
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // The product id lists are cleared before filling, so they hold exactly two in-app ids and
        // one subscription id when the client connects.
        if (!_discountRequested) {
            _discountRequested = true;
            {
                WTIAPManager iapManager = WTIAPManager.instance;
                iapManager.inAppProductIds.clear();
                iapManager.inAppProductIds.add(WTIAPManager.ProductId.Lifetime);
                iapManager.inAppProductIds.add(WTIAPManager.ProductId.LifetimeDiscount);
                iapManager.subscriptionProductIds.clear();
                iapManager.subscriptionProductIds.add(WTIAPManager.ProductId.Yearly);

                PurchasesUpdatedHandler purchasesListener = new PurchasesUpdatedHandler(iapManager, 5);
                BillingClient billingClient = BillingClient.newBuilder(WTApplication.getInstance())
                        .setListener(purchasesListener)
                        .enablePendingPurchases()
                        .build();
                iapManager.billingClient = billingClient;
                // startConnection is asynchronous; BillingConnectionListener gets the manager to
                // act once connected, and purchase updates go to the PurchasesUpdatedHandler set
                // on the builder.
                billingClient.startConnection(new BillingConnectionListener(iapManager));
            }
        }

        AppUtils.isDebuggable();
    }
    /**
     * Started and resumed both set the field, so the latest BaseActivity to start or resume wins;
     * other activity types leave the previous value in place.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity instanceof BaseActivity) {
            this._currentActivity = (BaseActivity)activity;
        }
    }
    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity instanceof BaseActivity) {
            this._currentActivity = (BaseActivity)activity;
        }

    }
    @Override
    public final void onActivityPaused(Activity activity) {

    }
    @Override
    public final void onActivityStopped(Activity activity) {

    }
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
    /**
     * Only the tracked activity clears the field, so destroying an older activity after a newer
     * one has started does not drop the newer one.
     */
    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (this._currentActivity == activity) {
            this._currentActivity = null;
        }
    }
    // Memory
    @Override
    public final void onLowMemory() {
        super.onLowMemory();

        Log.i("WTApplication", "onLowMemory");
    }
}
