/*
 * Wraps Paint.hasGlyph in a nested Api23 class, matching the API level where that method exists.
 */
package graphics.compat;

import android.graphics.Paint;

public final class PaintCompat {
    public static final int ZERO = 0;

    static {
        new ThreadLocal<>();
    }

    public static final class Api23 {

        public static boolean hasGlyph(Paint paint, String string) {
            return paint.hasGlyph(string);
        }
    }
}
