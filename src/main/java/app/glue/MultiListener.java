package app.glue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.components.ComponentRegistrar;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.wxapi.WXEntryActivity;

import ads.AdManager;
import app.settings.PurchaseView;
import tasks.AppInfo;
import metrics.MetricsCollector;
import storage.MetricsStore;
import dialogs.DialogController;
import components.ComponentRegistration;
import events.Event;

import java.util.List;
import java.util.Locale;

public final class MultiListener implements NestedScrollHelper.ScrollListener, Event.Notifier, MetricsCollector.Transform,
        AppInfo.InstallerSource,
        ComponentRegistration,
        AdManager.AdCallback,
        DialogController.OptionSelectedCallback, com.android.volley.d_2.a_2 {
    public final int kind;

    public MultiListener(int type) {
        this.kind = type;
    }

    @Override
    public final void f(VolleyError error) {
        int status = WXEntryActivity.status;
        Log.e("aaaa:", "error");
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 3:
                SQLiteDatabase db = (SQLiteDatabase) obj;
                MetricsStore store = MetricsCollector.store;
                return MetricsCollector.query(
                        db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]),
                        new androidx.core.splashscreen.b_2(3)
                );

            case 5:
                MetricsStore lockStore = MetricsCollector.store;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) obj);

            case 6:
                Cursor cursor = (Cursor) obj;
                MetricsStore metricsStore = MetricsCollector.store;
                if (cursor.getCount() > 0) {
                    return true;
                }
                return false;

            case 4:
                Cursor idCursor = (Cursor) obj;
                MetricsStore store2 = MetricsCollector.store;
                return idCursor.moveToNext() ? idCursor.getLong(0) : 0L;

            default:
                return Boolean.valueOf(((Cursor) obj).moveToNext());
        }
    }

    @Override
    public final List collectComponents(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    @Override
    public final void onComplete() {
        int i = WTHomeActivity.ZERO_INDEX;
    }

    @Override
    public final void dispatch(Event.Builder builder, Event event) {
        builder.record(event);
    }

    @Override
    public final String extract(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null ? String.valueOf(info.minSdkVersion) : "";
    }

    @Override
    public final void applySetting(int val) {
        switch (this.kind) {
            default:
                int state = PurchaseView.state;
                if (val < 0) {
                    return;
                }
                WTLanguageUtils.Language[] languages = WTLanguageUtils.languages;
                if (val >= 4) {
                    return;
                }
                WTLanguageUtils.Language selected = languages[val];
                WTProfileData profileData = WTProfileData.getInstance();
                profileData.language = selected;
                WTLanguageUtils.Language language = WTProfileData.getInstance().language;
                switch (language.ordinal()) {
                    case 1:
                        WTLanguageUtils.applyLocale(new Locale("ja"));
                        return;
                    case 2:
                        WTLanguageUtils.applyLocale(Locale.SIMPLIFIED_CHINESE);
                        return;
                    case 3:
                        WTLanguageUtils.applyLocale(Locale.TRADITIONAL_CHINESE);
                        return;
                    case 4:
                        // Follow the system locale
                        WTLanguageUtils.applyLocale(WTApplication.getInstance().getResources().getConfiguration().getLocales().get(0));
                        return;
                    default:
                        WTLanguageUtils.applyLocale(Locale.ENGLISH);
                        return;
                }

            case 11:
                int unitState = PurchaseView.state;
                if (val < 0 || val >= 6) {
                    return;
                }
                WTProfileData.getInstance().unit = WTEnumUtils.units[val];
                WTBroadcast.instance.post(WTBroadcast.Action.UnitUpdate, null);
                return;
        }
    }
}
