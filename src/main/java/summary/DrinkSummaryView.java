/*
 * Draws the current character image with a translucent water fill that rises from the bottom to
 * match the day's progress. bindData works out a 0 to 1 ratio from the day data, then sets
 * progress either at once or through a one-second ObjectAnimator. setProgress stores the value and
 * invalidates the view, and dispatchDraw paints the fill over the drawn children.
 */
package summary;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;

// 角色图: 当前角色按今天的喝水进度从下往上灌水 (小组件截图 345x422)
public final class DrinkSummaryView extends RoundedRelativeLayout {
    public WTDrinkOneDayData dayData;
    public float progress;
    public final ImageView roleImageView;
    public final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrinkSummaryView(Context context) {
        super(context);
        setWillNotDraw(false);
        this.waterPaint.setColor(context.getColor(R.color.widget_progress_color));
        // Alpha 153 out of 255 is 60% opacity.
        this.waterPaint.setAlpha(153);
        // the water only covers the character, not the transparent area around it
        this.waterPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        this.roleImageView = new ImageView(context);
        this.roleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.roleImageView.setImageResource(WTIdUtils.getResourceId(context, WTProfileData.getInstance().getRoleId(), "setting_character"));
        addView(this.roleImageView, new DpRelativeLayoutParams());
    }

    // the chosen character changed
    public void reload() {
        this.roleImageView.setImageResource(WTIdUtils.getResourceId(getContext(), WTProfileData.getInstance().getRoleId(), "setting_character"));
    }

    // animated: the water level rises in 1 s; a widget snapshot draws it at once
    public void bindData(WTDrinkOneDayData dayData, boolean animated) {
        this.dayData = dayData;
        float target = dayData.getDailyTarget();
        // Example: 1500 against a 2000 target gives 0.75. A target of 0 gives 0 rather than
        // dividing by zero, and negative water counts as 0.
        float ratio = target > 0.0f ? Math.max(0.0f, dayData.getPositiveWater()) / target : 0.0f;
        // Clamped to the range 0 to 1, so going over the target only fills the image: 2500 of 2000
        // gives 1.0.
        float value = Math.max(Math.min(ratio, 1.0f), 0.0f);
        if (animated) {
            // The animator finds setProgress through the "progress" property name, so renaming
            // that setter breaks the animation. It starts from the current level, so rebinding
            // moves the water on from where it already is.
            ObjectAnimator.ofFloat(this, "progress", this.progress, value).setDuration(1000L).start();
        } else {
            setProgress(value);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An offscreen layer makes SRC_ATOP use only the pixels drawn within it, so the fill lands
        // on the character and not on what lies behind the view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The fill's top edge is at height × (1 − progress). With height 422 and progress 0.75, it
        // starts at y 105.5.
        canvas.drawRect(0, getHeight() * (1.0f - this.progress), getWidth(), getHeight(), this.waterPaint);
        canvas.restoreToCount(saveCount);
    }
}
