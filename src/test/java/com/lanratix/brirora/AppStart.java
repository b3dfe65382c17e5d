package com.lanratix.brirora;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppBaseData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.storagehelper.WTStorageHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import holder.AdDrawableHolder;
import iap.DiscountManager;
import session.UserSession;
import store.AppDataStore;

/** Does the host's part of starting the app, as Android would, under Robolectric. */
public final class AppStart {
    private AppStart() {
    }

    /** Sets up every provider the manifest declares (Robolectric does not create them by itself). */
    public static void setupProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            Class<? extends ContentProvider> type = Class.forName(provider.name).asSubclass(ContentProvider.class);
            // the manifest's ProviderInfo: FileProvider needs its grantUriPermissions
            Robolectric.buildContentProvider(type).create(provider);
        }
    }

    /**
     * A fresh install in a fresh process. Robolectric gives each test a new Application and data directory but keeps the
     * classes, so the app's singletons, its listeners and the earlier Applications' lifecycle observers outlive a test.
     */
    public static void freshInstall() {
        WTProfileData.instance = null;
        WTDrinkAllDaysData.instance = null;
        WTAchievementData.instance = null;
        WTRemindData.instance = null;
        WTAppData.instance = null;
        WTAppBaseData.instance = null;
        WTStorageHelper.instance.preferences.edit().clear().commit();
        WTBroadcast.instance.listeners.clear();
        // each Application's start adds WTBroadcast's receiver to the one LocalBroadcastManager: keep this start's only
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.unregisterReceiver(WTBroadcast.instance.receiver);
        for (WTBroadcast.Action action : WTBroadcast.Action.values()) {
            broadcasts.registerReceiver(WTBroadcast.instance.receiver, new IntentFilter(action.toString()));
        }
        AdDrawableHolder.instance.shown = false;
        AdDrawableHolder.instance.needsRefresh = false;
        AppDataStore.instance.notifications.clear();
        WTIAPManager manager = WTIAPManager.instance;
        manager.inAppDetails = new ArrayList<>();
        manager.subscriptionDetails = new ArrayList<>();
        manager.pendingQueryCallback = null;
        manager.purchaseCallback = null;
        UserSession.INSTANCE.user = null;
        DiscountManager.instance.requesting = false;
        // FileProvider keeps the roots of the first test's data directory in a static cache
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // AppCompat's night mode and its list of live activities (those of earlier tests, never destroyed) are static
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sDefaultNightMode", AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        ReflectionHelpers.<java.util.Collection<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
        // the process lifecycle is one object: the Applications of earlier tests still observe it
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        List<LifecycleObserver> observers = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> entry : ReflectionHelpers.<Iterable<Map.Entry<LifecycleObserver, ?>>>getField(process, "observerMap")) {
            observers.add(entry.getKey());
        }
        for (LifecycleObserver observer : observers) {
            if (observer instanceof WTApplication && observer != RuntimeEnvironment.getApplication()) process.removeObserver(observer);
        }
    }

    /** Launches the manifest's launcher activity, follows each activity it starts, and returns the last one. */
    public static Activity launch() throws Exception {
        setupProviders();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        for (int step = 0; intent != null && step < 10; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
