/*
 * Puts a full-screen loading layer with a centred, 30dp animated icon over a root RelativeLayout,
 * and takes it away again. addOverlay removes any earlier overlay first, so repeated calls replace
 * it instead of stacking. Both methods do nothing for a null root.
 */
package loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import frame.RoundFrameView;
import holder.AdDrawableHolder;
import app.ui.ScreenUtils;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class LoadingOverlay extends RoundedRelativeLayout {
    public static final int OVERLAY_TAG = 0;

    public LoadingOverlay(Context context) {
        super(context);
    }

    public static void removeOverlay(RelativeLayout rootLayout) {
        if (rootLayout == null) {
            return;
        }

        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View child = rootLayout.getChildAt(i);
            // Stops at the first match, which also avoids walking child indices that shift after
            // removeView.
            if (child instanceof LoadingOverlay) {
                rootLayout.removeView(child);
                return;
            }
        }
    }

    public static void addOverlay(RelativeLayout rootLayout) {
        if (rootLayout == null) {
            return;
        }

        removeOverlay(rootLayout);

        LoadingOverlay overlay = new LoadingOverlay(rootLayout.getContext());
        // Setting a click listener makes the overlay clickable, so it takes the taps that would
        // reach the views beneath it while it is shown.
        overlay.setOnClickListener(new DismissClickListener());

        RoundFrameView loadingIcon = new RoundFrameView(overlay.getContext());
        loadingIcon.imageView = new ImageView(loadingIcon.getContext());
        loadingIcon.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 13 is CENTER_IN_PARENT, and -1 is MATCH_PARENT, so the image fills the 30dp frame.
        params.addRule(13);
        loadingIcon.addView(loadingIcon.imageView, params);

        params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(30.0F), ScreenUtils.dpToPx(30.0F));
        params.addRule(13);
        overlay.addView(loadingIcon, params);

        AnimationDrawable animationDrawable = AdDrawableHolder.instance.animation;
        // The animation comes from the shared AdDrawableHolder; when it is null, the icon frame is
        // still added but shows no animation.
        if (animationDrawable != null) {
            loadingIcon.imageView.setBackground(animationDrawable);
            animationDrawable.start();
        }

        params = new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.addView(overlay, params);
    }
}
