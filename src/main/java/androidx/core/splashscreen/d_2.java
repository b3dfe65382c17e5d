/*
 * Thin static wrappers for window insets builders, media codec performance points and service
 * binding. Each method makes exactly one platform call, so callers can keep these API references
 * out of their own code.
 */
package androidx.core.splashscreen;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.media.MediaCodecInfo;
import android.view.WindowInsets;

import java.util.concurrent.Executor;

public final class d_2 {
    public static WindowInsets.Builder f() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder g(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void p(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint d(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    /**
     * Reorders the arguments into bindService's intent, flags, executor and connection order, and
     * returns its result, which is false when binding fails.
     */
    public static boolean q(Context context, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        return context.bindService(intent, i, executor, serviceConnection);
    }
}
