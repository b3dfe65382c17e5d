/*
 * Backs off after failed responses: onResponse counts failures and sets a block deadline, and
 * isAllowed reports whether a call may go out now. Both lock on the instance.
 */
package app.ratelimit;

import androidx.activity.s_2;

import discount.DiscountFetchTask;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class RateLimiter {

    public static final long DEFAULT_DELAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public final DiscountFetchTask service;

    public long blockedUntil;
    public int failureCount;

    /**
     * Creates the shared s_2 and DiscountFetchTask instances when they are absent, so every
     * limiter holds the same task in service.
     */
    public RateLimiter() {
        if (s_2.a_5 == null) {
            // Reading a static field initializes the class first
            Pattern pattern = DiscountFetchTask.pattern;
            s_2.a_5 = new s_2();
        }
        s_2 clock = s_2.a_5;
        if (DiscountFetchTask.instance == null) {
            DiscountFetchTask.instance = new DiscountFetchTask(clock);
        }
        this.service = DiscountFetchTask.instance;
    }

    public synchronized boolean isAllowed() {
        // With no failures the deadline is ignored, so an old blockedUntil never blocks.
        return failureCount == 0 || System.currentTimeMillis() > blockedUntil;
    }

    public void onResponse(int statusCode) {
        synchronized (this) {
            long delay;
            // Success or known errors
            if ((statusCode >= 200 && statusCode < 300) ||
                    statusCode == 401 ||
                    statusCode == 404) {
                // Resetting the count unblocks at once without touching blockedUntil.
                failureCount = 0;
                return;
            }

            // Error
            failureCount++;

            // The delay in milliseconds is 2^failureCount plus 0 to 999 of jitter; for example,
            // the third failure gives 8 to 1007 ms. Any other error blocks for
            // DEFAULT_DELAY_MILLIS.
            if (statusCode == 429 ||
                    statusCode >= 500 &&
                            statusCode < 600) {
                // Growing delay with random jitter, capped at the maximum
                delay = (long) Math.min(Math.pow(2, failureCount) + (long) (Math.random() * 1000),
                        MAX_DELAY_MILLIS);
            } else {
                delay = DEFAULT_DELAY_MILLIS;
            }

            // Mark as blocked until
            this.blockedUntil = System.currentTimeMillis() + delay;
        }
    }
}
