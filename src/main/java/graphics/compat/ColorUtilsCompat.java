/*
 * Color math on packed ARGB ints: conversion from CIE XYZ to sRGB, alpha compositing of one color
 * over another, and replacement of the alpha byte.
 */
package graphics.compat;

import android.graphics.Color;

public final class ColorUtilsCompat {
    public static final ThreadLocal<double[]> tempArray = new ThreadLocal<>();

    /**
     * Expects XYZ on a 0 to 100 scale. It applies the linear XYZ-to-sRGB matrix and sRGB gamma
     * encoding, then rounds and clamps each channel to 0..255 with alpha 255. The D65 white point
     * (95.047, 100, 108.883) gives about 1.0 per channel, which is white.
     */
    public static int xyzToColor(double x, double y, double z) {
        double r = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100,
                g = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100,
                b = (0.0557 * x + -0.204 * y + 1.057 * z) / 100;
        r = r > 0.0031308 ? 1.055 * Math.pow(r, 1.0 / 2.4) - 0.055 : 12.92 * r;
        g = g > 0.0031308 ? 1.055 * Math.pow(g, 1.0 / 2.4) - 0.055 : 12.92 * g;
        b = b > 0.0031308 ? 1.055 * Math.pow(b, 1.0 / 2.4) - 0.055 : 12.92 * b;
        int r_ = (int) Math.round(r * 255);
        r_ = r_ < 0 ? 0 : Math.min(r_, 255);

        int g_ = (int) Math.round(g * 255);
        g_ = g_ < 0 ? 0 : Math.min(g_, 255);

        int b_ = (int) Math.round(b * 255);
        b_ = b_ < 0 ? 0 : Math.min(b_, 255);
        return Color.rgb(r_, g_, b_);
    }

    public static int compositeColors(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        // Source-over compositing in 0..255 ints: a red at alpha 128 over opaque black gives alpha
        // 255 and red (255*255*128)/(255*255) = 128.
        int a = 0xFF - (((0xFF - fgAlpha) * (0xFF - bgAlpha)) / 0xFF);
        int r = compositeComponent(Color.red(foreground), fgAlpha,
                Color.red(background), bgAlpha, a);
        int g = compositeComponent(Color.green(foreground), fgAlpha,
                Color.green(background), bgAlpha, a);
        int b = compositeComponent(Color.blue(foreground), fgAlpha,
                Color.blue(background), bgAlpha, a);

        return Color.argb(a, r, g, b);
    }

    public static int compositeComponent(int fgC, int fgA, int bgC, int bgA, int a) {
        // Two fully transparent inputs give a of 0, and returning 0 here avoids dividing by zero.
        if (a == 0) return 0;
        return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
