package graphics.compat;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.core.graphics.BlendModeCompat;

/**
 * Compat class for {@link ColorFilter} introduced in new APIs.
 */
public final class ColorFilterCompat {

    /**
     * Provides a SRC_ATOP filter as either {@link PorterDuffColorFilter} or
     * {@link android.graphics.BlendModeColorFilter}
     * depending on what is available in the platform.
     * @param color The source color used as the source pixel
     */
    public static ColorFilter createColorFilter(int color) {
        BlendModeCompat mode = BlendModeCompat.SRC_ATOP;
        if (Build.VERSION.SDK_INT >= 29) {
            Object wrappedBlendMode = BlendModeUtils.obtainBlendModeFromCompat(mode);
            if (wrappedBlendMode != null) {
                return Api29.createBlendModeFilter(color, wrappedBlendMode);
            }
            return null;
        } else {
            PorterDuff.Mode porterDuffMode = PorterDuff.Mode.SRC_ATOP;
            if (porterDuffMode != null) {
                return new PorterDuffColorFilter(color, porterDuffMode);
            }
            return null;
        }
    }

    public static final class Api29 {

        public static ColorFilter createBlendModeFilter(int color, Object mode) {
            return new BlendModeColorFilter(color, (BlendMode) mode);
        }
    }
}
