/*
 * Runs a repeating tick: start() discards any earlier Timer and task, builds a new pair and
 * schedules the task at a fixed rate of period milliseconds. Each run posts a
 * DeferredActionRunnable built from this timer to the main thread, and stop() cancels both the
 * task and the timer.
 */
package app.timer;

import androidx.activity.DeferredActionRunnable;

import app.ui.ThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

public final class PeriodicTimer {
    public final long period;
    public Timer timer;
    public TickTask task;
    public double rate;
    public TickListener listener;

    public abstract static class TickTask extends TimerTask {
    }

    public interface TickListener {
        public void onTick();
    }

    public PeriodicTimer(long period) {
        this.period = period;
    }

    public final void stop() {
        if (this.task != null) {
            this.task.cancel();
            this.task = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public final void start() {
        // A cancelled TimerTask or Timer cannot be scheduled again, so start() first drops both;
        // after this call both fields are null and fresh ones are created below.
        stop();
        if (this.timer == null) {
            this.timer = new Timer();
        }
        if (this.task == null) {
            this.task = new TickTask() {
                @Override
                public final void run() {
                    // Each tick is handed over to the main thread.
                    ThreadUtils.runOnMainThread(new DeferredActionRunnable(PeriodicTimer.this, 9));
                }
            };
        }
        // The first tick fires at once (delay 0), then one fires every period milliseconds; a
        // period of zero or less makes scheduleAtFixedRate throw IllegalArgumentException.
        this.timer.scheduleAtFixedRate(this.task, 0L, this.period);
    }
}
