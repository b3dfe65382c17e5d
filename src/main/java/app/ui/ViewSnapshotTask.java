/*
 * Runnable posted by snapshotView that draws a view group into a new ARGB_8888 bitmap of the
 * stored size and passes the bitmap to the callback.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

public final class ViewSnapshotTask implements Runnable {
    public final int width;
    public final int height;
    public final ViewGroup group;
    public final ShareUtils.SnapshotCallback callback;

    public ViewSnapshotTask(int width, int height, ViewGroup group, ShareUtils.SnapshotCallback callback) {
        this.width = width;
        this.height = height;
        this.group = group;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        group.draw(canvas);
        // Without a callback the bitmap is still created and drawn, then dropped.
        if (callback != null) {
            callback.onBitmapReady(bitmap);
        }
    }
}
