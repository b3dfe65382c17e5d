/*
 * Builds a bottom sheet that shows one achievement medal: a panel with rounded top corners holding
 * the medal image, then a title and a subtitle. Only an achieved medal also gets a rotating light
 * behind the medal and a share button. The constructor fixes the layout and the achieved or
 * unachieved look once. setAchievement must then be called to swap in the medal image and title
 * for a given type, level and day count, and it stores those three values in public fields.
 */
package ui.achievement;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import app.anim.BottomSheetView;
import app.clicks.ClickDispatcher;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData.WTAchievementType;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;

import remind.IconTextView;

public final class AchievementDialog extends BottomSheetView {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created in the constructor with a placeholder string, which setAchievement rewrites.
     */
    public final TextLabelView titleText;
    /**
     * Has no image until setAchievement picks one from the achievement type and level.
     */
    public final RoundImageView medalImage;

    /**
     * Null and zero until setAchievement stores the values last shown; the level only picks the
     * medal image, and days only feed the title text.
     */
    public WTAchievementType achievementType;
    public int achievedLevel, days;

    /**
     * isAchieved is read only here, so a dialog keeps its achieved or unachieved look for its
     * whole life.
     */
    public AchievementDialog(Context context, boolean isAchieved) {
        super(context);
        setShowClose(true);
        // Full screen width; the achieved dialog is 520 dp tall, 50 dp more than the 470 dp
        // unachieved one, and it is the only one that gets the share button.
        resizeContainer(ScreenUtils.getScreenWidth(getContext()),
                ScreenUtils.dpToPx(isAchieved ? 520 : 470));
        // Panel colour: bg_blue_sec for an achieved medal, text_gray otherwise; it is reused below
        // as the fill of the shaped background.
        int tc = getContext().getColor(isAchieved ? R.color.bg_blue_sec : R.color.text_gray);
        RoundedRelativeLayout contentView = new RoundedRelativeLayout(getContext());
        contentView.setBackgroundColor(tc);
        // shape with rounded top corners only
        new RoundedCornerTreatment();
        new RoundedCornerTreatment();
        // The bottom corners get a size of zero, so they stay square while the top two round at 10
        // dp.
        CornerTreatment bottomRightCorner = new RoundedCornerTreatment();
        CornerTreatment bottomLeftCorner = new RoundedCornerTreatment();
        AbsoluteCornerSize bottomRightSize = new AbsoluteCornerSize(0.0F);
        AbsoluteCornerSize bottomLeftSize = new AbsoluteCornerSize(0.0F);
        EdgeTreatment topEdge = new EdgeTreatment();
        EdgeTreatment rightEdge = new EdgeTreatment();
        EdgeTreatment bottomEdge = new EdgeTreatment();
        EdgeTreatment leftEdge = new EdgeTreatment();
        float topLeftRadius = ScreenUtils.dpToPx(10);
        CornerTreatment topLeftCorner = new RoundedCornerTreatment();
        AbsoluteCornerSize topLeftSize = new AbsoluteCornerSize(topLeftRadius);
        float topRightRadius = ScreenUtils.dpToPx(10);
        CornerTreatment topRightCorner = new RoundedCornerTreatment();
        AbsoluteCornerSize topRightSize = new AbsoluteCornerSize(topRightRadius);
        ShapeAppearanceModel.Builder shapeAppearanceModel = ShapeAppearanceModel.builder();
        shapeAppearanceModel.setTopLeftCorner(topLeftCorner);
        shapeAppearanceModel.setTopRightCorner(topRightCorner);
        shapeAppearanceModel.setBottomRightCorner(bottomRightCorner);
        shapeAppearanceModel.setBottomLeftCorner(bottomLeftCorner);
        shapeAppearanceModel.setTopLeftCornerSize(topLeftSize);
        shapeAppearanceModel.setTopRightCornerSize(topRightSize);
        shapeAppearanceModel.setBottomRightCornerSize(bottomRightSize);
        shapeAppearanceModel.setBottomLeftCornerSize(bottomLeftSize);
        shapeAppearanceModel.setTopEdge(topEdge);
        shapeAppearanceModel.setRightEdge(rightEdge);
        shapeAppearanceModel.setBottomEdge(bottomEdge);
        shapeAppearanceModel.setLeftEdge(leftEdge);
        // The built drawable replaces the plain colour set on contentView above and is filled with
        // the same tc, so the panel colour is unchanged.
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel.build());
        shapeDrawable.setFillColor(ColorStateList.valueOf(tc));
        contentView.setBackground(shapeDrawable);
        // With clipping off here and on contentView, children may draw past their parent's bounds,
        // as the 350 dp light and the medal scaled to 1.1 times its size can.
        body.setClipChildren(false);
        body.addView(contentView, new DpRelativeLayoutParams(false, 350));
        if (isAchieved) {
            RoundImageView lightImage = new RoundImageView(getContext(), 0);
            lightImage.setBitmap(BitmapFactory.decodeResource(
                    getContext().getResources(), R.drawable.medal_img_light));
            // Turns through a full 360 degrees every 15000 ms, that is 15 seconds per turn.
            lightImage.startRotation(0, 360, 15000L, true);
            RelativeLayout.LayoutParams lightParams = new RelativeLayout.LayoutParams(
                    ScreenUtils.dpToPx(350), ScreenUtils.dpToPx(350));
            lightParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Added before the medal, so the medal is drawn on top of the light.
            contentView.addView(lightImage, lightParams);
        }
        medalImage = new RoundImageView(getContext(), 0);
        // Unachieved medals are drawn at 30 percent opacity.
        medalImage.setAlpha(isAchieved ? 1 : 0.3f);
        DpRelativeLayoutParams medalParams = new DpRelativeLayoutParams(212, 212);
        // The 212 dp medal sits 75 dp below the panel's top, centred horizontally; in the 350 dp
        // panel that leaves 350 - 75 - 212 = 63 dp below it.
        medalParams.topMargin = ScreenUtils.dpToPx(75);
        medalParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentView.setClipChildren(false);
        contentView.addView(medalImage, medalParams);
        // Only an achieved medal pulses, scaling between 1 and 1.1.
        if (isAchieved) medalImage.startScaleAnimation(1, 1.1f);
        // Text colour for both labels: text_b1 when achieved, text_gray otherwise.
        int txc = getContext().getColor(isAchieved ? R.color.text_b1 : R.color.text_gray);
        titleText = new TextLabelView(getContext(), 0);
        titleText.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        titleText.setTextColor(txc);
        titleText.setAlignment(4);
        // Placeholder title; setAchievement replaces it with text built from the type and day
        // count.
        titleText.setText(getContext().getString(R.string.achievement_continuous_punch_text1));
        DpLinearLayoutParams textParams = new DpLinearLayoutParams(false, 31);
        textParams.topMargin = ScreenUtils.dpToPx(20);
        textParams.leftMargin = textParams.rightMargin = ScreenUtils.dpToPx(16);
        body.addView(titleText, textParams);
        TextLabelView textView = new TextLabelView(getContext(), 0);
        textView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        textView.setTextColor(txc);
        textView.setAlignment(4);
        textView.setText(getContext().getString(R.string.achievement_share_text));
        DpLinearLayoutParams linearParams = new DpLinearLayoutParams(false, 24);
        linearParams.leftMargin = linearParams.rightMargin = ScreenUtils.dpToPx(16);
        body.addView(textView, linearParams);
        // The share button exists only for achieved medals; its clicks go to a ClickDispatcher
        // built with this dialog and the code 5.
        if (isAchieved) {
            IconTextView iconTextView = new IconTextView(getContext(), false);
            iconTextView.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
            iconTextView.setTextColor(getContext().getColor(R.color.text_w1));
            iconTextView.setAlignment(4);
            iconTextView.setText(getContext().getString(R.string.achieved_share));
            iconTextView.setRadius(10.0F);
            iconTextView.setBackgroundColor(getContext().getColor(R.color.system_primary));
            iconTextView.setOnClickListener(new ClickDispatcher(this, 5));
            DpLinearLayoutParams iconTextParams = new DpLinearLayoutParams(false, 50);
            iconTextParams.topMargin = ScreenUtils.dpToPx(20);
            iconTextParams.leftMargin = iconTextParams.rightMargin = ScreenUtils.dpToPx(16);
            body.addView(iconTextView, iconTextParams);
        }
    }

    /**
     * Call after construction and before showing, or the sheet keeps the placeholder title and an
     * empty medal. The medal image comes from the WTAchievementData singleton for the type and
     * level, and the title from AppUtils for the type and days.
     */
    public final void setAchievement(WTAchievementType type, int achievedLevel, int days) {
        this.achievementType = type;
        this.achievedLevel = achievedLevel;
        this.days = days;
        medalImage.setImageResource(WTAchievementData.getInstance().getMedalImage(getContext(), type, achievedLevel));
        titleText.setText(AppUtils.getAchievementText(getContext(), type, days));
    }

    public void setLogo(int iconId) {

    }

    public void setText(String text) {

    }

}
