package androidx.core.splashscreen;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;
import components.VersionComponent;
import dialog.DialogController;
import events.EventSource;
import levels.LevelMapping;
import logging.EventContext;
import logging.LogEvent;
import metrics.MetricsCollector;
import metricstore.MetricsStore;
import options.OptionState;
import settings.SettingsPageLayout;

import java.util.ArrayList;

public final class b_2 implements EventSource.ListenerCall, MetricsCollector.Transform, TextInputLayout.e_2, VersionComponent.Extractor, OnCompleteListener, DialogController.OptionSelectedCallback, WTPickerTimeView.TimeListener {
    public final int a;

    public b_2(int a) {
        this.a = a;
    }

    @Override
    public final void c(EventSource.Listener listener, EventSource source) {
        switch (this.a) {
            case 1:
                listener.onEventFrom(source);
                return;
            default:
                listener.onEvent();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        Long result = null;
        switch (this.a) {
            case 3:
                Cursor cursor = (Cursor) obj;
                MetricsStore metricsStore = MetricsCollector.DEFAULT_STORE;
                ArrayList arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    EventContext.Builder builder = LogEvent.builder();
                    builder.setName(cursor.getString(1));
                    builder.setLevel(LevelMapping.fromInt(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    builder.payload = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(builder.build());
                }
                return arrayList;
            default:
                Cursor valueCursor = (Cursor) obj;
                MetricsStore valueStore = MetricsCollector.DEFAULT_STORE;
                if (valueCursor.moveToNext()) {
                    result = Long.valueOf(valueCursor.getLong(0));
                }
                return result;
        }
    }

    @Override
    public final String d(Context context) {
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        return context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
    }

    @Override
    public final void e(int positionIndex) {
        switch (this.a) {
            default:
                int optionIdAtPosition = OptionState.selectedId;
                return;
            case 8:
                int optionIdAtPosition2 = OptionState.selectedId;
                return;
        }
    }

    @Override
    public final void f(long value) {
        int state = SettingsPageLayout.state;
    }

    @Override
    public final void onComplete(Task task) {
    }
}
