/*
 * Builds and shows a reward unlock dialog when run. The host activity, achievement type, progress
 * and home type model captured by the constructor feed the dialog's image, title and body text.
 * run creates every child view in code, adds the dialog to the activity's root layout, and only
 * then calls show(). Because it touches views, it has to run on the Android main thread.
 */
package app.reward;

import android.content.Context;

import remind.IconTextView;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;

import app.clicks.ClickDispatcher;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.base.BaseActivity;
import app.widget.TextLabelView;
import image.RoundImageView;
import app.overlay.UnlockDialog;

public final class RewardUnlockTask implements Runnable {
    public final WTAchievementData.WTAchievementType achievementType;
    public final WTHomeTypeModel homeTypeModel;
    public final BaseActivity host;
    public final int progress;

    /**
     * progress is later passed to AppUtils.getAchievementText together with achievementType to
     * build the body text.
     */
    public RewardUnlockTask(BaseActivity host, WTAchievementData.WTAchievementType achievementType, int extra, int progress, WTHomeTypeModel homeTypeModel) {
        this.host = host;
        this.achievementType = achievementType;
        this.progress = progress;
        this.homeTypeModel = homeTypeModel;
    }

    @Override
    public final void run() {
        BaseActivity baseActivity = this.host;
        UnlockDialog unlockDialog = new UnlockDialog(baseActivity);
        // The dialog container is as wide as the screen and dpToPx(520) tall. Each child below is
        // stacked into contentLayout in the order it is added.
        int screenWidth = ScreenUtils.getScreenWidth(unlockDialog.getContext());
        int dialogHeight = ScreenUtils.dpToPx(520.0f);
        unlockDialog.resizeContainer(screenWidth, dialogHeight);
        unlockDialog.characterImage = new RoundImageView(unlockDialog.getContext(), 0);
        DpLinearLayoutParams dpLinearLayoutParams = new DpLinearLayoutParams(250, 200);
        dpLinearLayoutParams.topMargin = ScreenUtils.dpToPx(40.0f);
        // Gravity 1 is Gravity.CENTER_HORIZONTAL, which centres the 250 by 200 character image in
        // the column.
        dpLinearLayoutParams.gravity = 1;
        unlockDialog.contentLayout.addView(unlockDialog.characterImage, dpLinearLayoutParams);
        unlockDialog.titleView = new TextLabelView(unlockDialog.getContext(), 0);
        unlockDialog.titleView.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        unlockDialog.titleView.setTextColor(unlockDialog.getContext().getColor(R.color.text_b1));
        unlockDialog.titleView.setAlignment(4);
        dpLinearLayoutParams = new DpLinearLayoutParams(false, 31);
        dpLinearLayoutParams.topMargin = ScreenUtils.dpToPx(20.0f);
        // The title, body and both buttons all use the same 16 left and right margins, so their
        // edges line up.
        dpLinearLayoutParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        dpLinearLayoutParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        unlockDialog.contentLayout.addView(unlockDialog.titleView, dpLinearLayoutParams);
        unlockDialog.contentView = new TextLabelView(unlockDialog.getContext(), 0);
        unlockDialog.contentView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        unlockDialog.contentView.setTextColor(unlockDialog.getContext().getColor(R.color.text_b1));
        unlockDialog.contentView.setAlignment(4);
        unlockDialog.contentView.setMaxLines(0);
        dpLinearLayoutParams = new DpLinearLayoutParams(false, true);
        dpLinearLayoutParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        dpLinearLayoutParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        unlockDialog.contentLayout.addView(unlockDialog.contentView, dpLinearLayoutParams);
        // The unlock button uses the system_primary background with text_w1 text, and its clicks
        // go to a ClickDispatcher bound to the dialog. The OK button below uses the same font, a
        // gray background and a SharedClickListener bound to the dialog.
        IconTextView unlockButton = new IconTextView(unlockDialog.getContext(), false);
        // The font is kept in a local so both buttons share the semibold font at size 17.
        WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedSemiBold;
        unlockButton.setFont(font, 17);
        unlockButton.setTextColor(unlockDialog.getContext().getColor(R.color.text_w1));
        unlockButton.setAlignment(4);
        unlockButton.setText(unlockDialog.getContext().getString(R.string.home_icon_un_lock_button));
        unlockButton.setRadius(10.0f);
        unlockButton.setBackgroundColor(unlockDialog.getContext().getColor(R.color.system_primary));
        unlockButton.setOnClickListener(new ClickDispatcher(unlockDialog, 6));
        dpLinearLayoutParams = new DpLinearLayoutParams(false, 50);
        dpLinearLayoutParams.topMargin = ScreenUtils.dpToPx(20.0f);
        dpLinearLayoutParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        dpLinearLayoutParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        unlockDialog.contentLayout.addView(unlockButton, dpLinearLayoutParams);
        IconTextView iconTextView = new IconTextView(unlockDialog.getContext(), false);
        iconTextView.setFont(font, 17);
        iconTextView.setTextColor(unlockDialog.getContext().getColor(R.color.text_b1));
        iconTextView.setAlignment(4);
        iconTextView.setText(unlockDialog.getContext().getString(R.string.ok));
        iconTextView.setRadius(10.0f);
        iconTextView.setBackgroundColor(unlockDialog.getContext().getColor(R.color.system_placeholder_gray));
        iconTextView.setOnClickListener(new SharedClickListener(unlockDialog, 6));
        dpLinearLayoutParams = new DpLinearLayoutParams(false, 50);
        dpLinearLayoutParams.topMargin = ScreenUtils.dpToPx(20.0f);
        dpLinearLayoutParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        dpLinearLayoutParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        unlockDialog.contentLayout.addView(iconTextView, dpLinearLayoutParams);
        // The text and image are filled in only here, after every child exists, because these
        // fields are assigned above.
        RoundImageView roundImageView = unlockDialog.characterImage;
        Context context = unlockDialog.getContext();
        WTHomeTypeModel homeTypeModel = this.homeTypeModel;
        // The character image is looked up through WTIdUtils by the home type's id and the name
        // "reward_img_character".
        roundImageView.setImageResource(WTIdUtils.getDrawableId(context, homeTypeModel.id, "reward_img_character"));
        // The home type's localized title is formatted into the title string. The achievement text
        // for achievementType and progress is formatted into the body.
        unlockDialog.titleView.setText(unlockDialog.getContext().getString(R.string.home_icon_un_lock_title, new Object[]{homeTypeModel.getLocalizedTitle()}));
        unlockDialog.contentView.setText(unlockDialog.getContext().getString(R.string.home_icon_un_lock_content, new Object[]{AppUtils.getAchievementText(unlockDialog.getContext(), this.achievementType, this.progress)}));
        // The dialog is attached to the root layout before show(), so it is already in the view
        // hierarchy when shown.
        baseActivity.rootLayout.addView(unlockDialog, new DpRelativeLayoutParams());
        unlockDialog.show();
    }
}
