/*
 * A rounded container that holds one `ImageView`. Built with an inset (dp, the image fills the
 * view less that margin on every side) or with a fixed image size (dp, centred). It sets the image
 * from a resource or a bitmap, tints it, and plays the rotation and pulsing-scale animations that
 * medals, the add button and arrows use.
 */
package image;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.util.Size;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.ScreenUtils;

public class RoundImageView extends RoundedRelativeLayout {
    public ImageView imageView;
    public ObjectAnimator rotationAnimator;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;

    public RoundImageView(Context context, int inset) {
        super(context);
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        final int margin = ScreenUtils.dpToPx(inset);
        params.setMargins(margin, margin, margin, margin);
        addView(imageView, params);
    }

    public RoundImageView(Context context, Size size) {
        super(context);
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new RelativeLayout.LayoutParams(0, 0));
        setIconSize(size.getWidth(), size.getHeight());
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setTintColor(int color) {
        imageView.setImageTintList(ColorStateList.valueOf(color));
    }

    /** Gives the image a fixed size in dp, centred in this view. */
    public void setIconSize(int width, int height) {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(width), ScreenUtils.dpToPx(height));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
    }

    /**
     * Turns the image from one angle to another (degrees) over the duration; with `repeat` it
     * keeps turning. A zero duration sets the end angle at once.
     */
    public void startRotation(int fromDegrees, int toDegrees, long duration, boolean repeat) {
        if (null != rotationAnimator) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (0L >= duration) {
            imageView.setRotation(toDegrees);
            return;
        }
        rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", fromDegrees, toDegrees);
        rotationAnimator.setDuration(duration);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        if (repeat) {
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        rotationAnimator.start();
    }

    /** Pulses the image between two scales, back and forth, until the view goes away. */
    public void startScaleAnimation(float fromScale, float toScale) {
        if (null != scaleXAnimator) {
            scaleXAnimator.cancel();
            scaleYAnimator.cancel();
        }
        scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", fromScale, toScale);
        scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", fromScale, toScale);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleXAnimator, scaleYAnimator}) {
            animator.setDuration(1000L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != rotationAnimator) rotationAnimator.cancel();
        if (null != scaleXAnimator) {
            scaleXAnimator.cancel();
            scaleYAnimator.cancel();
        }
    }
}
