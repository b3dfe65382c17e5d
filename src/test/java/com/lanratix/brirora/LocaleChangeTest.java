/*
 * Registers a counting listener with the WTBroadcast singleton for the LocaleChanged action. It
 * then sends the system locale-change intent through the Robolectric application and checks that
 * the counter rose. The finally block removes the listener, so the singleton carries no test
 * listener into later tests.
 */
package com.lanratix.brirora;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanratix.brirora.common.model.broadcast.WTBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** The system's locale-change broadcast reaches WTBroadcast's listeners through the receiver the app registers. */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangeTest {
    @Test
    public void localeChangeReachesListeners() {
        AtomicInteger received = new AtomicInteger();
        WTBroadcast.ActionListener listener = (action, context, intent) -> received.incrementAndGet();
        WTBroadcast.instance.register(listener, WTBroadcast.Action.LocaleChanged);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            // Robolectric queues the broadcast delivery on the paused main looper, so without this
            // idle the counter would still read zero.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(received.get() > 0);
        } finally {
            WTBroadcast.instance.unregister(listener, WTBroadcast.Action.LocaleChanged);
        }
    }
}
