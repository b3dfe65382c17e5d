/*
 * Sets the decor view's system UI visibility from a pair of booleans. In both methods, light true
 * with isNavLight false leaves visibility untouched, and the other combinations map to 256 or
 * 1280.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.Window;

public final class SystemUiHelper {
    // 256: layout stable; 1280: layout stable and fullscreen layout
    public static void setDecorViewFlags(Activity activity, boolean light, boolean isNavLight) {
        if (light && isNavLight) {
            activity.getWindow().getDecorView().setSystemUiVisibility(256);
        } else if (!light && !isNavLight) {
            activity.getWindow().getDecorView().setSystemUiVisibility(1280);
        } else if (!light && isNavLight) {
            activity.getWindow().getDecorView().setSystemUiVisibility(1280);
        }
    }

    /**
     * With useNewApi false, visibility is reset to 0 whatever the booleans are; with true it
     * follows the same mapping as setDecorViewFlags. Any exception is swallowed.
     */
    @TargetApi(11)
    public static void setLegacyStatusBarIcons(Activity activity, boolean light, boolean isNavLight, boolean useNewApi) {
        try {
            if (useNewApi) {
                Window window = activity.getWindow();
                if (light && isNavLight) {
                    window.getDecorView().setSystemUiVisibility(256);
                } else if (light || isNavLight) {
                    if (!light && isNavLight) {
                        window.getDecorView().setSystemUiVisibility(1280);
                    }
                } else {
                    window.getDecorView().setSystemUiVisibility(1280);
                }
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        } catch (Exception ignored) {
        }
    }
}
