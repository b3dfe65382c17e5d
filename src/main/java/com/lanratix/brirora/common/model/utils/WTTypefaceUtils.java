/*
 * Loads bundled font files from the app assets on demand and caches each Typeface by filename in
 * one shared instance. Font constants carry the asset filenames, and getTypeface uses a constant's
 * toString as both the cache key and the path under font/.
 */
package com.lanratix.brirora.common.model.utils;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.lanratix.brirora.application.WTApplication;

import java.util.HashMap;

public final class WTTypefaceUtils {

    public static final WTTypefaceUtils instance = new WTTypefaceUtils();
    /**
     * Keyed by font filename; only typefaces that were created successfully are stored.
     */
    public final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public enum Font {
        RoundedMedium("SF-Pro-Rounded-Medium.otf"),
        RoundedSemiBold("SF-Pro-Rounded-Semibold.otf"),
        RoundedBold("SF-Pro-Rounded-Bold.otf"),
        RoundedHeavy("SF-Pro-Rounded-Heavy.otf"),
        RoundedRegular("SF-Pro-Rounded-Regular.otf"),
        RoundedBlack("SF-Pro-Rounded-Black.otf");
        private final String filename;

        Font(String filename) {
            this.filename = filename;
        }

        @NonNull
        @Override
        public final String toString() {
            // getTypeface relies on this returning the filename, so changing it changes both the
            // asset path and the cache key.
            return filename;
        }
    }

    public static Typeface getTypeface(@NonNull Font font) {
        String filename = font.toString();
        HashMap<String, Typeface> cache = instance.typefaceCache;
        Typeface typeface = cache.get(filename);
        // On a cache miss the font is created from assets under font/. A null result stops
        // debuggable builds and otherwise falls back to Typeface.DEFAULT, which is not cached, so
        // the load is tried again on the next call.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(WTApplication.getInstance().getAssets(), "font/" + filename);
            if (typeface != null) {
                cache.put(filename, typeface);
            } else {
                AppUtils.exitIfDebuggable();
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
