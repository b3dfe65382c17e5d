/*
 * Static helpers that change system bar appearance bits through a window insets controller.
 */
package androidx.core.splashscreen;

import android.view.WindowInsetsController;

public final class n_2 {
    public static void i() {
    }

    public static void k(WindowInsetsController windowInsetsController) {
        // Clears only bit 16, since the appearance is 0 under mask 16.
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void l(WindowInsetsController windowInsetsController, int i) {
        // Mask 24 covers bits 8 and 16, so the value of i sets or clears both at once.
        windowInsetsController.setSystemBarsAppearance(i, 24);
    }
}
