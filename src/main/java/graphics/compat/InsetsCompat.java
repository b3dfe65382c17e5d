/*
 * Immutable left, top, right and bottom insets with value equality, a per-side max, and conversion
 * to and from android.graphics.Insets. All-zero values created through of() come back as the
 * shared ZERO instance.
 */
package graphics.compat;

import android.graphics.Insets;

public final class InsetsCompat {
    public static final InsetsCompat ZERO = new InsetsCompat(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the maximum of each side separately: (1, 5, 0, 2) and (3, 4, 0, 2) give (3, 5, 0, 2).
     */
    public static InsetsCompat max(InsetsCompat a, InsetsCompat b) {
        return InsetsCompat.of(Math.max(a.left, b.left), Math.max(a.top, b.top),
                Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        // Returning ZERO avoids a new allocation for all-zero input; equals still compares by
        // value, so a directly constructed all-zero instance equals ZERO.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return ZERO;
        }
        return new InsetsCompat(left, top, right, bottom);
    }

    /**
     * android.graphics.Insets exists only from API 29, so this method and toPlatform need that
     * level at runtime.
     */
    public static InsetsCompat fromPlatform(Insets insets) {
        return InsetsCompat.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toPlatform() {
        return Api29Impl.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InsetsCompat insets = (InsetsCompat) o;
        return
                        bottom == insets.bottom
                        && left == insets.left
                        && right == insets.right
                        && top == insets.top;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, using multiplier 31, so equal insets
        // hash equally.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return "Insets{"
                       + "left="
                       + left
                       + ", top="
                       + top
                       + ", right="
                       + right
                       + ", bottom="
                       + bottom
                       + '}';
    }

    public static final class Api29Impl {

        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
