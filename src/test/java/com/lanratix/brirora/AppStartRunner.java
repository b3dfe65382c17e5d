package com.lanratix.brirora;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: starts the app from its manifest and prints the screen it ends on. */
@RunWith(RobolectricTestRunner.class)
public class AppStartRunner {
    @Test
    public void start() throws Exception {
        Activity activity = AppStart.launch();
        System.out.println("=== Screen: " + activity.getClass().getName());
        for (String text : AppStart.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
