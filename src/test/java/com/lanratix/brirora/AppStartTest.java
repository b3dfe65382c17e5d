/*
 * Checks a cold start under Robolectric. The application object is the manifest's RMApplication,
 * and the bundled drink config is loaded with drink types and units. A drink_type.json exists
 * under the config path, and following each started activity from the launcher ends on the home
 * screen.
 */
package com.lanratix.brirora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanratix.brirora.common.model.utils.WTFileUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import config.DrinkConfigHolder;
import rm.aa.adremover.RMApplication;

/** The app starts from its manifest, loads its bundled config and ends on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void freshInstall() {
        // Clears the shared singletons and stored data, so state left by earlier tests in the same
        // process does not leak into this one.
        AppStart.freshInstall();
    }

    @Test
    public void startsFromManifestAndEndsOnHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RMApplication);
        DrinkConfigHolder config = DrinkConfigHolder.instance;
        assertFalse(config.drinkTypes.drinks.isEmpty());
        assertFalse(config.units.isEmpty());
        assertTrue(Files.exists(WTFileUtils.getConfigPath("drink_type.json")));

        Activity activity = AppStart.launch();
        assertEquals(WTHomeActivity.class, activity.getClass());
    }
}
