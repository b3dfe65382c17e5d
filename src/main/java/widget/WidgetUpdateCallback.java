package widget;

import android.appwidget.AppWidgetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.lanratix.brirora.R;

import app.ui.ShareUtils;

import j4.d_2;
import j4.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n4.m_2;
import n4.n_2;

public final class WidgetUpdateCallback implements ShareUtils.SnapshotCallback, n_2.a_2 {
    public final int kind;
    public final Object input;
    public final Object payload;
    public final Object output;

    public WidgetUpdateCallback(Object input, Object payload, Object output, int kind) {
        this.kind = kind;
        this.input = input;
        this.payload = payload;
        this.output = output;
    }

    @Override
    public Object apply(Object obj) {
        n_2 metricsCollector = (n_2) this.input;
        Map map = (Map) this.payload;
        j4.a_2.a_3 builder = (j4.a_2.a_3) this.output;
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            int i = cursor.getInt(1);
            // Map the stored reason code back to its enum value, unknown codes stay REASON_UNKNOWN
            LogEventDropped.Reason reasonForId = LogEventDropped.Reason.REASON_UNKNOWN;
            if (i != reasonForId.a()) {
                if (i == LogEventDropped.Reason.MESSAGE_TOO_OLD.a()) {
                    reasonForId = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                } else if (i == LogEventDropped.Reason.CACHE_FULL.a()) {
                    reasonForId = LogEventDropped.Reason.CACHE_FULL;
                } else if (i == LogEventDropped.Reason.PAYLOAD_TOO_BIG.a()) {
                    reasonForId = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                } else if (i == LogEventDropped.Reason.MAX_RETRIES_REACHED.a()) {
                    reasonForId = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                } else if (i == LogEventDropped.Reason.INVALID_PAYLOD.a()) {
                    reasonForId = LogEventDropped.Reason.INVALID_PAYLOD;
                } else if (i == LogEventDropped.Reason.SERVER_ERROR.a()) {
                    reasonForId = LogEventDropped.Reason.SERVER_ERROR;
                } else {
                    k4.a_2.a("SQLiteEventStore",
                            "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                            i);
                }
            }

            long eventsDropped = cursor.getLong(2);
            if (!map.containsKey(logSource)) {
                map.put(logSource, new ArrayList<>());
            }

            ((List) map.get(logSource)).add(new LogEventDropped(eventsDropped, reasonForId));
        }

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            new ArrayList<>();
            j4.c_2 logSourceDrops = new j4.c_2((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue()));
            builder.b.add(logSourceDrops);
        }

        long now = metricsCollector.b.a();
        SQLiteDatabase database = metricsCollector.o();
        database.beginTransaction();
        e_2 lastUploadTime;
        try {
            lastUploadTime = (e_2) n_2.F(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new m_2(now));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        builder.a = lastUploadTime;
        SQLiteStatement sQLiteStatement = metricsCollector.o().compileStatement("PRAGMA page_count");
        long pageCount = sQLiteStatement.simpleQueryForLong();
        SQLiteStatement stat = metricsCollector.o().compileStatement("PRAGMA page_size");
        long pageSize = stat.simpleQueryForLong();
        n4.e_2 eventStoreConfig = n4.e_2.a;
        j4.b_2 storageMetrics = new j4.b_2(new d_2(pageCount * pageSize, eventStoreConfig.b));
        builder.c = storageMetrics;
        builder.d = metricsCollector.e.get();
        return new j4.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d);
    }

    // kind 0 serves the medium widget, any other kind the small widget
    @Override // app.ui.ShareUtils.SnapshotCallback
    public void onBitmapReady(Bitmap bitmap) {
        switch (this.kind) {
            case 0: {
                int[] widgetIds = (int[]) this.input;
                RemoteViews views = (RemoteViews) this.payload;
                AppWidgetManager manager = (AppWidgetManager) this.output;
                if (bitmap != null) {
                    for (int widgetId : widgetIds) {
                        views.setImageViewBitmap(R.id.widget_progress_view_id, bitmap);
                        manager.updateAppWidget(widgetId, views);
                    }
                }

                return;
            }
            default: {
                int[] widgetIds = (int[]) this.input;
                RemoteViews views = (RemoteViews) this.payload;
                AppWidgetManager manager = (AppWidgetManager) this.output;
                if (bitmap != null) {
                    for (int widgetId : widgetIds) {
                        views.setImageViewBitmap(R.id.widget_progress_view_id, bitmap);
                        manager.updateAppWidget(widgetId, views);
                    }
                }

                return;
            }
        }
    }
}
