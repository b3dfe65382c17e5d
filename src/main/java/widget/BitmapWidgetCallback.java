/*
 * Receives a rendered bitmap from ShareUtils and puts it into the progress image of the widgets
 * given at construction. The widget ids, one shared RemoteViews and the manager are fixed when the
 * object is built; on the callback the bitmap is written into that RemoteViews and a full update
 * is sent for each id. A null bitmap leaves the widgets untouched, and both kind branches do the
 * same work.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.lanratix.brirora.R;

import app.ui.ShareUtils;

public final class BitmapWidgetCallback implements ShareUtils.SnapshotCallback {

    public final int kind;
    public final int[] ids;
    public final RemoteViews views;
    public final AppWidgetManager manager;

    public BitmapWidgetCallback(int[] widgetIds, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int kind) {
        this.kind = kind;
        this.ids = widgetIds;
        this.views = remoteViews;
        this.manager = appWidgetManager;
    }

    // kind 0 serves the medium widget, any other kind the small widget
    @Override // app.ui.ShareUtils.SnapshotCallback
    public void onBitmapReady(Bitmap bitmap) {
        switch (this.kind) {
            case 0:
                AppWidgetManager manager2 = this.manager;
                RemoteViews remoteViews = this.views;
                int[] widgetIds2 = this.ids;
                if (bitmap != null) {
                    // The one RemoteViews is reused for every id, so every widget in the array
                    // receives the same layout and bitmap; an empty array updates nothing.
                    for (int widgetId : widgetIds2) {
                        remoteViews.setImageViewBitmap(R.id.widget_progress_view_id, bitmap);
                        manager2.updateAppWidget(widgetId, remoteViews);
                    }
                    return;
                }
                return;
            default:
                AppWidgetManager manager3 = this.manager;
                RemoteViews remoteViews2 = this.views;
                int[] widgetIds3 = this.ids;
                if (bitmap != null) {
                    for (int widgetId2 : widgetIds3) {
                        remoteViews2.setImageViewBitmap(R.id.widget_progress_view_id, bitmap);
                        manager3.updateAppWidget(widgetId2, remoteViews2);
                    }
                    return;
                }
                return;
        }
    }
}
