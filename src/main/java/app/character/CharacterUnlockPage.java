/*
 * Builds a bottom sheet that shows one character and how it is unlocked: either through a Pro
 * purchase, or by reaching an achievement target with a current/target progress line. The
 * constructor builds the whole view tree once: a title bar with a close button, a scrolling body,
 * and a Pro card pinned to the bottom that shows thumbnails of the Pro characters and a buy
 * button. setHomeTypeModel then fills the shared image, name, button and progress views for one
 * WTHomeTypeModel. While the sheet is attached to a window it listens for the IapPurchaseSuccess
 * broadcast and calls dismissIfAllowed when that broadcast arrives.
 */
package app.character;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import remind.IconTextView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.widget.TextLabelView;
import image.RoundImageView;
import remind.PlainThumbnailView;
import app.settings.drinkcreate.ActionClickDispatcher;
import app.anim.BottomSheetView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import card.CardLayout;
import config.DrinkConfigHolder;
import listener.ButtonClickListener;

/**
 * The view fields are assigned only in the constructor. The progress line starts at 6/10 until
 * setHomeTypeModel is called with a real model.
 */
public final class CharacterUnlockPage extends BottomSheetView implements WTBroadcast.ActionListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Each of these views is added to contentView in the constructor. All of them except descLabel
     * are rewritten by setHomeTypeModel.
     */
    public final RoundImageView characterImage;
    public final TextLabelView descLabel;
    public final TextLabelView nameLabel;
    public final TextLabelView progressLabel;
    public final IconTextView unlockButton;

    @Override
    public final void onAction(WTBroadcast.Action action, Context context, Intent intent) {
        // Registration in onAttachedToWindow covers only IapPurchaseSuccess, and this check
        // ignores any other action that reaches the listener.
        if (WTBroadcast.Action.IapPurchaseSuccess == action) {
            dismissIfAllowed();
        }
    }

    /**
     * There are two branches. Pro models get the VIP icon and fixed text, and the progress line is
     * hidden. Every other unlock type is treated as an achievement: its target is read for
     * achievementType and achievementIndex, and the current value is shown against it.
     */
    public void setHomeTypeModel(WTHomeTypeModel model) {
        this.characterImage.setImageResource(WTIdUtils.getResourceId(getContext(), model.id, "setting_character"));
        this.nameLabel.setText(model.getLocalizedTitle());
        // The cast relies on the constructor having given unlockButton DpLinearLayoutParams. The
        // params object is changed in place and then reapplied at the end of the method.
        DpLinearLayoutParams params = (DpLinearLayoutParams) this.unlockButton.getLayoutParams();
        if (WTHomeTypeModel.WTHomeTypeUnlock.WTHomeTypeUnlockPro == model.unlock) {
            // The progress label, which carries its own 20dp bottom margin, is hidden in this
            // branch, so the button takes the 20dp bottom margin instead.
            params.bottomMargin = ScreenUtils.dpToPx(20.0f);
            this.unlockButton.setImageResource(R.drawable.setting_img_vip);
            this.unlockButton.setText(getContext().getString(R.string.home_detail_unlock_3));
            this.progressLabel.setHidden(true);
        } else {
            // The margin is reset to 0 here because the same view may have been shown for a Pro
            // model before.
            params.bottomMargin = ScreenUtils.dpToPx(0.0f);
            this.unlockButton.setImageResource(R.drawable.setting_img_locked_medal);
            WTAchievementData.WTAchievementType achievementType = WTAchievementData.getType(model.achievementType);
            // This is the achievement's goal, used both in the button text and as the denominator
            // of the progress line.
            int count = WTAchievementData.getInstance().getTargetValue(achievementType, model.achievementIndex);
            this.unlockButton.setText(getContext().getString(R.string.home_detail_unlock_1, AppUtils.getAchievementText(getContext(), achievementType, count)));
            // The argument order is (target, current), which is the reverse of how the text reads.
            setUnlockProgress(count, WTAchievementData.getInstance().getCurrentValue(achievementType));
            this.progressLabel.setHidden(false);
        }
        // Setting the params again makes the bottomMargin change take effect in layout.
        this.unlockButton.setLayoutParams(params);
    }

    /**
     * Appends "current/target" to the localized prefix. The whole string is set in the regular
     * face, and the tail gets a semibold span added after it. For example, target 10 and current 6
     * give content "6/10" of length 4, so the semibold span covers the last 4 characters. The flag
     * 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public final void setUnlockProgress(int target, int current) {
        String content = current + "/" + target;
        String text = getContext().getString(R.string.home_detail_unlock_2) + content;
        SpannableString spanString = new SpannableString(text);
        Typeface regTypeface = WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedRegular);
        spanString.setSpan(new TypefaceSpan(regTypeface), 0, text.length(), 33);
        // The trailing "current/target" part is drawn in semibold
        spanString.setSpan(new TypefaceSpan(WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedSemiBold)), text.length() - content.length(), text.length(), 33);
        this.progressLabel.setText(spanString);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration and unregistration are paired with attach and detach, so broadcasts are
        // received only while the sheet is in a window.
        WTBroadcast.instance.register(this, WTBroadcast.Action.IapPurchaseSuccess);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WTBroadcast.instance.unregister(this, WTBroadcast.Action.IapPurchaseSuccess);
    }

    /**
     * Layout order matters here. The container holds the title bar, the title label and the bottom
     * card. The body holds the scrolling content, which starts 56dp down so it sits below the
     * title bar.
     */
    public CharacterUnlockPage(Context context) {
        super(context);
        int topHeight;
        setCanScroll(true);
        setScrollAlways(false);
        // The container is as wide as the screen. The -1 height is ViewGroup's MATCH_PARENT value.
        resizeContainer(ScreenUtils.getScreenWidth(getContext()), -1);
        setContentBackgroundColor(getContext().getColor(R.color.bg_gray_sec));
        RoundedRelativeLayout titleBar = new RoundedRelativeLayout(getContext());
        titleBar.applyTopRoundedBackground(getContext().getColor(R.color.bg_nav_sec));
        DpRelativeLayoutParams titleBarParams = new DpRelativeLayoutParams(false, 56);
        this.container.addView(titleBar, titleBarParams);
        PlainThumbnailView closeIcon = new PlainThumbnailView(getContext(), 0);
        closeIcon.setImageResource(R.drawable.uni_btn_close);
        // Close taps are routed through ActionClickDispatcher with this sheet as its target.
        closeIcon.setOnClickListener(new ActionClickDispatcher(this, 8));
        RelativeLayout.LayoutParams closeIconParams = new DpRelativeLayoutParams(40, 40);
        closeIconParams.rightMargin = ScreenUtils.dpToPx(10.0f);
        // Rule 15 is CENTER_VERTICAL and rule 11 is ALIGN_PARENT_RIGHT, which puts the 40dp close
        // icon at the right edge, 10dp in from it.
        closeIconParams.addRule(15);
        closeIconParams.addRule(11);
        titleBar.addView(closeIcon, closeIconParams);
        TextLabelView titleLabel = new TextLabelView(getContext(), 0);
        WTTypefaceUtils.Font sysFont = WTTypefaceUtils.Font.RoundedMedium;
        titleLabel.setFontSize(sysFont, 17);
        titleLabel.setTextColor(getContext().getColor(R.color.text_b1));
        titleLabel.setAlignment(4);
        titleLabel.setText(getContext().getString(R.string.home_icon_character_title));
        // The title is added to the container instead of titleBar. Its 56dp side margins keep the
        // text clear of the close icon, which takes 40dp plus a 10dp margin, 50dp in total.
        RelativeLayout.LayoutParams titleParams = new DpRelativeLayoutParams(false, 56);
        titleParams.leftMargin = ScreenUtils.dpToPx(56.0f);
        titleParams.rightMargin = ScreenUtils.dpToPx(56.0f);
        this.container.addView(titleLabel, titleParams);
        View titleLine = new WTLinearLayout(getContext());
        titleLine.setBackgroundColor(getContext().getColor(R.color.system_line));
        RelativeLayout.LayoutParams titleLineParams = new DpRelativeLayoutParams(-1, 1, 0);
        // Rule 12 is ALIGN_PARENT_BOTTOM, so this 1dp line sits at the bottom edge of the title
        // bar.
        titleLineParams.addRule(12);
        titleBar.addView(titleLine, titleLineParams);
        int navBarHeight = ScreenUtils.getNavigationBarHeight(getContext());
        // topHeight is both the height of the bottom Pro card and, with 20dp added, the scroll
        // bottom padding, so the content can scroll clear of the card. Inside the card the last
        // label ends at 124 + 14 = 138dp, which leaves 16dp before the 154dp mark and the
        // navigation bar space below it.
        topHeight = ScreenUtils.dpToPx(154.0f) + navBarHeight;
        setScrollBottom(ScreenUtils.dpToPx(20.0f) + topHeight);
        WTLinearLayout contentView = new WTLinearLayout(getContext());
        contentView.applyBackground(10.0f, getContext().getColor(R.color.bg_item_sec), WTLinearLayout.WTRadiusType.WTRadiusTypeBottom, false);
        // An orientation of 1 is LinearLayout.VERTICAL, so the image, name, description, button
        // and progress line stack top to bottom.
        contentView.setOrientation(1);
        RelativeLayout.LayoutParams contentParams = new DpRelativeLayoutParams(false, true);
        contentParams.topMargin = ScreenUtils.dpToPx(56.0f);
        this.body.addView(contentView, contentParams);
        this.characterImage = new RoundImageView(getContext(), 0);
        LinearLayout.LayoutParams characterParams = new DpLinearLayoutParams(213, 300);
        characterParams.topMargin = ScreenUtils.dpToPx(20.0f);
        // A gravity of 1 is CENTER_HORIZONTAL, which centres the 213x300dp image.
        characterParams.gravity = 1;
        contentView.addView(this.characterImage, characterParams);
        TextLabelView nameLabel = new TextLabelView(getContext(), 0);
        this.nameLabel = nameLabel;
        nameLabel.setFontSize(sysFont, 22);
        this.nameLabel.setTextColor(getContext().getColor(R.color.text_b1));
        this.nameLabel.setAlignment(4);
        LinearLayout.LayoutParams nameParams = new DpLinearLayoutParams(false, true);
        nameParams.topMargin = ScreenUtils.dpToPx(20.0f);
        nameParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        nameParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        contentView.addView(this.nameLabel, nameParams);
        TextLabelView desc = new TextLabelView(getContext(), 0);
        this.descLabel = desc;
        WTTypefaceUtils.Font sysFont2 = WTTypefaceUtils.Font.RoundedRegular;
        desc.setFontSize(sysFont2, 17);
        this.descLabel.setTextColor(getContext().getColor(R.color.text_b2));
        this.descLabel.setAlignment(4);
        this.descLabel.setText(getContext().getString(R.string.home_detail_unlock_0));
        LinearLayout.LayoutParams descParams = new DpLinearLayoutParams(false, true);
        descParams.topMargin = ScreenUtils.dpToPx(4.0f);
        descParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        descParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        contentView.addView(this.descLabel, descParams);
        this.unlockButton = new IconTextView(getContext(), false);
        this.unlockButton.setFont(sysFont2, 17);
        this.unlockButton.setTextColor(getContext().getColor(R.color.text_b1));
        this.unlockButton.setImageResource(R.drawable.setting_img_locked_medal);
        this.unlockButton.setImageSize(20, 20);
        this.unlockButton.updateMargins(0, 0, 4);
        // The button's params stay DpLinearLayoutParams, which setHomeTypeModel depends on when it
        // casts them.
        LinearLayout.LayoutParams unlockBtnParams = new DpLinearLayoutParams(true, 24);
        unlockBtnParams.topMargin = ScreenUtils.dpToPx(4.0f);
        unlockBtnParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        unlockBtnParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        unlockBtnParams.gravity = 1;
        this.unlockButton.refreshTextStyle(true);
        contentView.addView(this.unlockButton, unlockBtnParams);
        TextLabelView progress = new TextLabelView(getContext(), 0);
        this.progressLabel = progress;
        progress.setFontSize(sysFont2, 17);
        this.progressLabel.setTextColor(getContext().getColor(R.color.text_b1));
        this.progressLabel.setAlignment(4);
        LinearLayout.LayoutParams progressParams = new DpLinearLayoutParams(false, true);
        progressParams.topMargin = ScreenUtils.dpToPx(4.0f);
        progressParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        progressParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        progressParams.bottomMargin = ScreenUtils.dpToPx(20.0f);
        contentView.addView(this.progressLabel, progressParams);
        // This is the initial progress text, 6/10, shown until setHomeTypeModel supplies real
        // values.
        setUnlockProgress(10, 6);
        CardLayout cardLayout = new CardLayout(getContext());
        cardLayout.setBackgroundColor(cardLayout.getContext().getColor(R.color.bg_item_sec));
        IconTextView proLabel = new IconTextView(cardLayout.getContext(), true);
        proLabel.setFont(sysFont, 20);
        proLabel.setTextColor(cardLayout.getContext().getColor(R.color.text_b1));
        proLabel.setImageResource(R.drawable.uni_img_pro);
        proLabel.setImageSize(38, 20);
        proLabel.updateMargins(0, 0, 4);
        proLabel.setText(cardLayout.getContext().getString(R.string.home_detail_pack));
        // The card rows are stacked with absolute top margins: the Pro label at 16dp (28 high),
        // the buy button and thumbnails at 52dp (46 high, ending at 98), the "unlock all" line at
        // 106dp, and the small note at 124dp.
        RelativeLayout.LayoutParams proLabelParams = new DpRelativeLayoutParams(false, 28);
        proLabelParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        proLabelParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        proLabelParams.topMargin = ScreenUtils.dpToPx(16.0f);
        cardLayout.addView(proLabel, proLabelParams);
        TextLabelView tapView = new TextLabelView(cardLayout.getContext(), 24);
        tapView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 20);
        tapView.setTextColor(cardLayout.getContext().getColor(R.color.text_w1));
        tapView.setText(cardLayout.getContext().getString(R.string.iap_buy));
        // The id lets the thumbnail scroller be placed to the left of this button through rule 0
        // (LEFT_OF).
        tapView.setId(R.id.right_view_id);
        tapView.setBackgroundColor(cardLayout.getContext().getColor(R.color.system_orange));
        tapView.setRadius(0.0f);
        tapView.setOnClickListener(new ButtonClickListener(cardLayout, 3));
        RelativeLayout.LayoutParams tapViewParams = new DpRelativeLayoutParams(true, 46);
        tapViewParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        tapViewParams.topMargin = ScreenUtils.dpToPx(52.0f);
        // Rule 11 is ALIGN_PARENT_RIGHT, so the button hugs the right edge and its width follows
        // its content.
        tapViewParams.addRule(11);
        tapView.setFitContent(true);
        cardLayout.addView(tapView, tapViewParams);
        HorizontalScrollView scrollView = new HorizontalScrollView(cardLayout.getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        RelativeLayout.LayoutParams containerParams = new DpRelativeLayoutParams(false, 46);
        containerParams.topMargin = ScreenUtils.dpToPx(52.0f);
        containerParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        containerParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        // The scroller fills the space between the left margin and the buy button, so when there
        // are more thumbnails than fit, they scroll horizontally.
        containerParams.addRule(0, R.id.right_view_id);
        cardLayout.addView(scrollView, containerParams);
        RoundedRelativeLayout imageContainer = new RoundedRelativeLayout(cardLayout.getContext());
        scrollView.addView(imageContainer, new DpRelativeLayoutParams());
        // Overlapping thumbnails of the Pro characters, followed by a "more" tile
        int index = 0;
        DrinkConfigHolder configHolder = DrinkConfigHolder.instance;
        // When homeTypes is null no thumbnails are added, and only the more tile is shown, at
        // margin 0.
        if (configHolder.homeTypes != null) {
            for (WTHomeTypeModel typeModel : configHolder.homeTypes) {
                if (WTHomeTypeModel.WTHomeTypeUnlock.WTHomeTypeUnlockPro == typeModel.unlock) {
                    int imgId = WTIdUtils.getResourceId(cardLayout.getContext(), typeModel.id, "premium_character");
                    if (imgId == 0) {
                        continue;
                    } else {
                        RoundImageView image = new RoundImageView(cardLayout.getContext(), 0);
                        image.setImageResource(imgId);
                        image.setRadius(0.0f);
                        RelativeLayout.LayoutParams imageViewParams = new DpRelativeLayoutParams(46, 46);
                        imageViewParams.leftMargin = ScreenUtils.dpToPx(34.0f) * index;
                        imageContainer.addView(image, imageViewParams);
                        index++;
                    }
                }
            }
        }
        RoundImageView moreImageView = new RoundImageView(cardLayout.getContext(), 0);
        moreImageView.setImageResource(R.drawable.premium_more);
        moreImageView.setRadius(0.0f);
        RelativeLayout.LayoutParams moreImageViewParams = new DpRelativeLayoutParams(46, 46);
        // The more tile reuses the final index, so it lands right after the last thumbnail added.
        // It is added last, so it is drawn on top.
        moreImageViewParams.leftMargin = ScreenUtils.dpToPx(34.0f) * index;
        imageContainer.addView(moreImageView, moreImageViewParams);
        TextLabelView labelView = new TextLabelView(cardLayout.getContext(), 0);
        labelView.setFontSize(sysFont2, 13);
        labelView.setTextColor(cardLayout.getContext().getColor(R.color.text_b1));
        labelView.setText(cardLayout.getContext().getString(R.string.home_detail_unlock_all));
        RelativeLayout.LayoutParams labelParams = new DpRelativeLayoutParams(false, 18);
        labelParams.topMargin = ScreenUtils.dpToPx(106.0f);
        labelParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        labelParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        cardLayout.addView(labelView, labelParams);
        TextLabelView scaledLabel = new TextLabelView(cardLayout.getContext(), 0);
        scaledLabel.setFontSize(sysFont2, 10);
        scaledLabel.setTextColor(cardLayout.getContext().getColor(R.color.text_b2));
        scaledLabel.setText(cardLayout.getContext().getString(R.string.home_detail_iap));
        RelativeLayout.LayoutParams scaledLabelParams = new DpRelativeLayoutParams(false, 14);
        scaledLabelParams.topMargin = ScreenUtils.dpToPx(124.0f);
        scaledLabelParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        scaledLabelParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        cardLayout.addView(scaledLabel, scaledLabelParams);
        // The card spans the full width, is topHeight tall, and is pinned to the container bottom
        // with rule 12 (ALIGN_PARENT_BOTTOM).
        RelativeLayout.LayoutParams cardLayoutParams = new DpRelativeLayoutParams(-1, topHeight, 0);
        cardLayoutParams.addRule(12);
        this.container.addView(cardLayout, cardLayoutParams);
    }
}
