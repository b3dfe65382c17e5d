/*
 * Static helpers for SDK extension checks, system bar appearance, window insets animation bounds
 * and builder insets.
 */
package androidx.core.splashscreen;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

public final class h_2 {
    public static int a() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static void q(WindowInsetsController windowInsetsController) {
        // Appearance 0 with mask 8 clears only bit 8, and every other appearance bit keeps its
        // value.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static WindowInsetsAnimation.Bounds g(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static void m(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static void n(WindowInsetsController windowInsetsController) {
        // Appearance and mask are both 16, so this sets exactly that bit and leaves the others
        // alone.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }
}
