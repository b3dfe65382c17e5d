// Stand-in for the hm.mod.update hook the splash activity calls (outside code, not part of the app
// and not available here): processing does nothing.
package hm.mod.update;

import android.app.Activity;

public class up {
    public static void process(Activity activity) {
    }
}
