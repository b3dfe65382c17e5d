/*
 * Posts work to the main thread, either now or after a delay.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public final class ThreadUtils {
    public static void runOnMainThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs on a later loop pass and
        // never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runDelayed(Runnable runnable, float seconds) {
        if (seconds <= 0f) {
            runOnMainThread(runnable);
        } else {
            // Each call makes a one-shot Timer; its task cancels the timer before posting, which
            // ends the timer's thread.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    runOnMainThread(runnable);
                }
            };
            timer.schedule(task, (long)(seconds * 1000));
        }
    }

    public static void runDelayedMillis(Runnable runnable, long millis) {
        runDelayed(runnable, (float)(millis * 1.0 / 1000));
    }
}
