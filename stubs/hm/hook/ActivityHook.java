// Stand-in for the hm.hook repackaging hook the splash activity calls (outside code, not part of
// the app and not available here): attaching does nothing.
package hm.hook;

import android.app.Activity;

public class ActivityHook {
    public static void attach(Activity activity) {
    }
}
