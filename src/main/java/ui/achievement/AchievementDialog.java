package ui.achievement;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import androidx.activity.s_2;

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

    public final TextLabelView titleText;
    public final RoundImageView medalImage;

    public WTAchievementType achievementType;
    public int achievedLevel, days;

    public AchievementDialog(Context context, boolean isAchieved) {
        super(context);
        setShowClose(true);
        resizeContainer(ScreenUtils.getScreenWidth(getContext()),
                ScreenUtils.dpToPx(isAchieved ? 520 : 470));
        int tc = getContext().getColor(isAchieved ? R.color.bg_blue_sec : R.color.text_gray);
        RoundedRelativeLayout contentView = new RoundedRelativeLayout(getContext());
        contentView.setBackgroundColor(tc);
        // shape with rounded top corners only
        new s5.h_2();
        new s5.h_2();
        s5.h_2 bottomRightCorner = new s5.h_2();
        s5.h_2 bottomLeftCorner = new s5.h_2();
        s5.a_2 bottomRightSize = new s5.a_2(0.0F);
        s5.a_2 bottomLeftSize = new s5.a_2(0.0F);
        s5.e_2 topEdge = new s5.e_2();
        s5.e_2 rightEdge = new s5.e_2();
        s5.e_2 bottomEdge = new s5.e_2();
        s5.e_2 leftEdge = new s5.e_2();
        float topLeftRadius = ScreenUtils.dpToPx(10);
        a.a_2 topLeftCorner = s_2.z(0);
        s5.i_2.a_2.b(topLeftCorner);
        s5.a_2 topLeftSize = new s5.a_2(topLeftRadius);
        float topRightRadius = ScreenUtils.dpToPx(10);
        a.a_2 topRightCorner = s_2.z(0);
        s5.i_2.a_2.b(topRightCorner);
        s5.a_2 topRightSize = new s5.a_2(topRightRadius);
        s5.i_2 shapeAppearanceModel = new s5.i_2(0);
        shapeAppearanceModel.a = topLeftCorner;
        shapeAppearanceModel.b = topRightCorner;
        shapeAppearanceModel.c = bottomRightCorner;
        shapeAppearanceModel.d = bottomLeftCorner;
        shapeAppearanceModel.e = topLeftSize;
        shapeAppearanceModel.f = topRightSize;
        shapeAppearanceModel.g = bottomRightSize;
        shapeAppearanceModel.h = bottomLeftSize;
        shapeAppearanceModel.i = topEdge;
        shapeAppearanceModel.j = rightEdge;
        shapeAppearanceModel.k = bottomEdge;
        shapeAppearanceModel.l = leftEdge;
        s5.f_2 shapeDrawable = new s5.f_2(shapeAppearanceModel);
        shapeDrawable.l(ColorStateList.valueOf(tc));
        contentView.setBackground(shapeDrawable);
        body.setClipChildren(false);
        body.addView(contentView, new DpRelativeLayoutParams(false, 350));
        if (isAchieved) {
            RoundImageView lightImage = new RoundImageView(getContext(), 0);
            lightImage.setBitmap(BitmapFactory.decodeResource(
                    getContext().getResources(), R.drawable.medal_img_light));
            lightImage.startRotation(0, 360, 15000L, true);
            RelativeLayout.LayoutParams lightParams = new RelativeLayout.LayoutParams(
                    ScreenUtils.dpToPx(350), ScreenUtils.dpToPx(350));
            lightParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentView.addView(lightImage, lightParams);
        }
        medalImage = new RoundImageView(getContext(), 0);
        medalImage.setAlpha(isAchieved ? 1 : 0.3f);
        DpRelativeLayoutParams medalParams = new DpRelativeLayoutParams(212, 212);
        medalParams.topMargin = ScreenUtils.dpToPx(75);
        medalParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentView.setClipChildren(false);
        contentView.addView(medalImage, medalParams);
        if (isAchieved) medalImage.startScaleAnimation(1, 1.1f);
        int txc = getContext().getColor(isAchieved ? R.color.text_b1 : R.color.text_gray);
        titleText = new TextLabelView(getContext(), 0);
        titleText.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        titleText.setTextColor(txc);
        titleText.setAlignment(4);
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
