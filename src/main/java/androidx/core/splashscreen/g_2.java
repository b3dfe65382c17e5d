/*
 * Static helpers for a render node used for blurring, audio capture policy, coordinator layout
 * attribute inspection data, and system window and gesture insets.
 */
package androidx.core.splashscreen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.media.AudioAttributes;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lanratix.brirora.R;

public final class g_2 {
    public static RenderNode f() {
        // The string is only the node's debug name; its size is set later by l.
        return new RenderNode("BlurViewNode");
    }

    public static void k() {
    }

    /**
     * Puts the node's top-left corner at the origin, so i and i2 become its width and height in
     * pixels.
     */
    public static void l(RenderNode renderNode, int i, int i2) {
        renderNode.setPosition(0, 0, i, i2);
    }

    public static void m(AudioAttributes.Builder builder, int i) {
        builder.setAllowedCapturePolicy(i);
    }

    /**
     * Records attribute data for inspection using the coordinator layout's default style attribute
     * and no default style resource.
     */
    public static void r(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void q(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void w(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
