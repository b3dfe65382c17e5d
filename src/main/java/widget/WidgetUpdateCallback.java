/*
 * Delivers a rendered bitmap to home-screen widgets, with the three Object fields typed by kind:
 * for kind 4 they are widget ids, a Context and the manager, for any other kind widget ids, a
 * RemoteViews and the manager. The casts in onBitmapReady rely on the constructor caller pairing
 * kind with matching objects; a mismatch throws ClassCastException only when the bitmap arrives.
 * Kinds other than 4 fully update each widget with the shared RemoteViews, while kind 4 sends one
 * partial update to all ids. A null bitmap does nothing in every branch.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.lanratix.brirora.R;

import app.ui.ShareUtils;

public final class WidgetUpdateCallback implements ShareUtils.SnapshotCallback {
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

    // kind 0 serves the medium widget, kind 4 small widget one, any other kind the small widget
    @Override // app.ui.ShareUtils.SnapshotCallback
    public void onBitmapReady(Bitmap bitmap) {
        switch (this.kind) {
            case 0: {
                int[] widgetIds = (int[]) this.input;
                RemoteViews views = (RemoteViews) this.payload;
                AppWidgetManager manager = (AppWidgetManager) this.output;
                if (bitmap != null) {
                    // Each id gets a full update with the same RemoteViews, replacing that
                    // widget's whole layout.
                    for (int widgetId : widgetIds) {
                        views.setImageViewBitmap(R.id.widget_progress_view_id, bitmap);
                        manager.updateAppWidget(widgetId, views);
                    }
                }

                return;
            }
            case 4: {
                // small widget one builds its views per widget: send only the ring on top of them
                int[] widgetIds = (int[]) this.input;
                Context context = (Context) this.payload;
                AppWidgetManager manager = (AppWidgetManager) this.output;
                if (bitmap != null) {
                    // A new RemoteViews holding only the bitmap is built here;
                    // partiallyUpdateAppWidget merges it into each widget's current views rather
                    // than replacing them, and one call covers the whole id array.
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.wt_small_widget_layout_one);
                    views.setImageViewBitmap(R.id.widget_progress_view_id, bitmap);
                    manager.partiallyUpdateAppWidget(widgetIds, views);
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
