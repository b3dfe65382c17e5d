/*
 * Builds the home appearance settings screen and saves its choices when the screen closes.
 * onContentReady stacks three sections in a scrolling vertical container: a progress style
 * selector, then a bottom style selector, then a cup style selector. The progress selector has two
 * picture options plus a change-character row and a random-character switch. The bottom selector
 * has two picture options, and the cup selector has two list rows. Each selector is seeded from
 * WTProfileData before its option views exist and gets refreshChildren only after all its children
 * are attached. finish reads the change flags and current values from the three selector fields;
 * if any flag is set, it writes all three values back to WTProfileData and broadcasts
 * HomeStyleUpdate once.
 */
package com.lanratix.brirora.settingeditor.activity.homestyleactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.base.BaseActivity;
import drinkbottom.DrinkBottomSelector;
import braleza.TorviBexPresenter;
import app.dispatch.MultiTypeCallback;
import app.drink.SwitchClickListener;
import ixtavo.GuideLayout;
import image.RoundImageView;
import app.drink.list.ActionClickListener;
import option.ProgressOptionView;
import app.ui.popup.CupClickHandler;
import evrora.EvroRaSelector;
import app.selectrow.SelectableRowView;
import selectable.SelectableItemView;
import app.settings.drinkcreate.ActionClickDispatcher;
import app.home.ListSheetHost;
import app.ui.switcher.SwitchView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import util.ViewUtils;
import app.widget.TextLabelView;

public class WTHomeStyleActivity extends BaseActivity {
    /**
     * Sits under the toolbar and scrolls the options container, which is the only child it gets.
     */
    public NestedScrollView scrollView;
    /**
     * Vertical column that holds the three sections in the order progress, bottom, cup.
     */
    public WTLinearLayout optionsContainer;
    /**
     * finish reads its dirty flag and getProgressType, so it must be assigned before finish runs.
     */
    public EvroRaSelector progressSelector;
    /**
     * finish reads selectionChanged and getBottomType from this selector.
     */
    public DrinkBottomSelector bottomSelector;
    /**
     * Cup style section; finish reads dirty and getBraleZa from it.
     */
    public TorviBexPresenter cupSelector;

    @Override
    public final void onContentReady() {
        super.initToolbar();
        setToolbarTitle(getString(R.string.setting_appearance_title1));
        setBackButtonText(getString(R.string.settings));
        showDivider();

        // Initialize ScrollView
        this.scrollView = new NestedScrollView(this, null);
        // Shows the overscroll effect even when the content is shorter than the screen.
        this.scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        RelativeLayout.LayoutParams scrollLayoutParams = new DpRelativeLayoutParams(false, false);
        // Moves the scroll view one toolbar height down so the first section starts below the
        // toolbar.
        scrollLayoutParams.topMargin = getToolbarHeight();
        this.contentLayout.addView(this.scrollView, scrollLayoutParams);

        // Initialize options container
        WTLinearLayout container = new WTLinearLayout(this);
        this.optionsContainer = container;
        container.setOrientation(LinearLayout.VERTICAL);
        this.scrollView.addView(this.optionsContainer, new DpLinearLayoutParams(false, true));

        // Drink progress selector
        EvroRaSelector progressSelector = new EvroRaSelector(this);
        // Seeded from the saved profile before any option view is created, so the refreshChildren
        // call at the end of the section sees the stored choice.
        progressSelector.progressType = WTProfileData.getInstance().evroRaType;
        TextLabelView progressTitle = new TextLabelView(progressSelector.getContext(), 0);
        progressTitle.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        progressTitle.setTextColor(progressSelector.getContext().getColor(R.color.text_b1));
        progressTitle.setText(progressSelector.getContext().getString(R.string.home_icon_progress));
        // Title band of the section. The options panel below uses a 48 dp top margin that matches
        // this 48, so the panel starts right under the title.
        RelativeLayout.LayoutParams progressTitleParams = new DpRelativeLayoutParams(false, 48);
        progressTitleParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        progressTitleParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        progressSelector.addView(progressTitle, progressTitleParams);

        // Rounded panel that stacks, top to bottom, the picture pair, the change-character row and
        // the random-character row.
        progressSelector.optionsLayout = new WTLinearLayout(progressSelector.getContext());
        progressSelector.optionsLayout.setOrientation(LinearLayout.VERTICAL);
        progressSelector.optionsLayout.setBackgroundColor(progressSelector.getContext().getColor(R.color.bg_item));
        progressSelector.optionsLayout.setRadius(10.0f);
        RelativeLayout.LayoutParams optionsLayoutParams = new DpRelativeLayoutParams(false, true);
        optionsLayoutParams.topMargin = ScreenUtils.dpToPx(48.0f);
        optionsLayoutParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        optionsLayoutParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        progressSelector.addView(progressSelector.optionsLayout, optionsLayoutParams);

        WTLinearLayout mainOptionsLayout = new WTLinearLayout(progressSelector.getContext());
        mainOptionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainOptionsLayout.setBackgroundColor(progressSelector.getContext().getColor(R.color.bg_item));
        mainOptionsLayout.setRadius(10.0f);
        // Height 209 is the option height 193 plus the 16 dp top margin each option gets (193 + 16
        // = 209).
        DpLinearLayoutParams mainOptionsParams = new DpLinearLayoutParams(false, 209);
        progressSelector.optionsLayout.addView(mainOptionsLayout, mainOptionsParams);

        progressSelector.options = new ProgressOptionView[2];
        // Builds one option per entry of PROGRESS_TYPES. Index i picks the type, and that type's
        // ordinal picks both the title string and the preview drawable below.
        for (int i = 0; i < 2; i++) {
            WTEnumUtils.WTEvroRaType progressType = EvroRaSelector.PROGRESS_TYPES[i];
            progressSelector.options[i] = new ProgressOptionView(progressSelector.getContext());
            progressSelector.options[i].setOrientation(LinearLayout.VERTICAL);

            // Option components
            progressSelector.options[i].icon = new RoundImageView(progressSelector.options[i].getContext(), 0);
            DpLinearLayoutParams iconParams = new DpLinearLayoutParams(60, 121);
            // Gravity 1 is CENTER_HORIZONTAL, which centers the preview in the option's column.
            iconParams.gravity = 1;
            progressSelector.options[i].addView(progressSelector.options[i].icon, iconParams);

            progressSelector.options[i].titleView = new TextLabelView(progressSelector.options[i].getContext(), 0);
            progressSelector.options[i].titleView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
            progressSelector.options[i].titleView.setTextColor(progressSelector.options[i].getContext().getColor(R.color.text_b1));
            progressSelector.options[i].titleView.setAlignment(4);
            LinearLayout.LayoutParams titleViewParams = new DpLinearLayoutParams(false, true);
            titleViewParams.topMargin = ScreenUtils.dpToPx(4.0f);
            progressSelector.options[i].addView(progressSelector.options[i].titleView, titleViewParams);

            progressSelector.options[i].checkIcon = new ImageView(progressSelector.options[i].getContext());
            progressSelector.options[i].checkIcon.setImageResource(R.drawable.uni_btn_selecte);
            DpLinearLayoutParams checkIconParams = new DpLinearLayoutParams(20, 20);
            checkIconParams.topMargin = ScreenUtils.dpToPx(8.0f);
            checkIconParams.gravity = 1;
            progressSelector.options[i].addView(progressSelector.options[i].checkIcon, checkIconParams);

            String progressTitleStr = "";
            // Ordinals other than 0 and 1 keep the initial values, which leaves an empty title and
            // the image id -1.
            switch (progressType.ordinal()) {
                case 0:
                    progressTitleStr = progressSelector.getContext().getString(R.string.home_icon_ring);
                    break;
                case 1:
                    progressTitleStr = progressSelector.getContext().getString(R.string.home_icon_character_title);
                    break;
            }
            progressSelector.options[i].setTitle(progressTitleStr);

            int progressImageRes = -1;
            switch (progressType.ordinal()) {
                case 0:
                    progressImageRes = R.drawable.setting_img_homescreen0;
                    break;
                case 1:
                    progressImageRes = R.drawable.setting_img_homescreen1;
                    break;
            }
            progressSelector.options[i].setImageResource(progressImageRes);
            // Each listener is bound to the selector and to this option's own type.
            progressSelector.options[i].setOnClickListener(new SwitchClickListener(progressSelector, progressType, 2));

            DpLinearLayoutParams progressOptionParams = new DpLinearLayoutParams(0, 193);
            // Width 0 with weight 1 splits the row evenly after margins. With 16 dp on the outer
            // sides, a row 343 dp wide gives each option (343 - 32) / 2 = 155.5 dp.
            progressOptionParams.weight = 1.0f;
            progressOptionParams.topMargin = ScreenUtils.dpToPx(16.0f);
            // Only the outer edges get a margin, so the pair is inset from the panel sides with no
            // gap between the two options.
            if (i == 0) {
                progressOptionParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            } else if (i == 1) {
                progressOptionParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            }
            mainOptionsLayout.addView(progressSelector.options[i], progressOptionParams);
        }

        // Change character row
        progressSelector.characterRow = new ListSheetHost(progressSelector.getContext());
        progressSelector.characterRow.setLayoutParams(new DpRelativeLayoutParams(false, 44));
        progressSelector.characterRow.icon = new RoundImageView(progressSelector.characterRow.getContext(), 0);
        RelativeLayout.LayoutParams characterRowIconParams = new DpRelativeLayoutParams(28, 28);
        characterRowIconParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        characterRowIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        progressSelector.characterRow.addView(progressSelector.characterRow.icon, characterRowIconParams);

        progressSelector.characterRow.rightContainer = new WTLinearLayout(progressSelector.characterRow.getContext());
        // The id lets the title's LEFT_OF rule stop the title before this container. The random
        // row reuses the same id, which works because RelativeLayout rules resolve among the
        // children of each row separately.
        progressSelector.characterRow.rightContainer.setId(R.id.right_view_id);
        // 8388613 is Gravity.END, which pushes the subtitle and arrow to the trailing side.
        progressSelector.characterRow.rightContainer.setGravity(8388613);
        RelativeLayout.LayoutParams rightContainerParams = new DpRelativeLayoutParams(true, false);
        rightContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        progressSelector.characterRow.addView(progressSelector.characterRow.rightContainer, rightContainerParams);

        progressSelector.characterRow.titleView = new TextLabelView(progressSelector.characterRow.getContext(), 0);
        progressSelector.characterRow.titleView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        progressSelector.characterRow.titleView.setTextColor(progressSelector.characterRow.getContext().getColor(R.color.text_b1));
        RelativeLayout.LayoutParams titleViewParams1 = new DpRelativeLayoutParams();
        // The icon sits at 16 dp and is 28 dp wide, so it ends at 44 dp; starting the title at 52
        // dp leaves an 8 dp gap.
        titleViewParams1.leftMargin = ScreenUtils.dpToPx(52.0f);
        titleViewParams1.addRule(RelativeLayout.LEFT_OF, R.id.right_view_id);
        titleViewParams1.rightMargin = ScreenUtils.dpToPx(10.0f);
        progressSelector.characterRow.addView(progressSelector.characterRow.titleView, titleViewParams1);

        progressSelector.characterRow.subtitleView = new TextLabelView(progressSelector.characterRow.getContext(), 0);
        progressSelector.characterRow.subtitleView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        progressSelector.characterRow.subtitleView.setTextColor(progressSelector.characterRow.getContext().getColor(R.color.text_b2));
        progressSelector.characterRow.subtitleView.setText(progressSelector.characterRow.getContext().getString(R.string.home_icon_change_character));
        LinearLayout.LayoutParams subtitleViewParams = new DpLinearLayoutParams(true, false);
        subtitleViewParams.rightMargin = ScreenUtils.dpToPx(4.0f);
        progressSelector.characterRow.rightContainer.addView(progressSelector.characterRow.subtitleView, subtitleViewParams);
        progressSelector.characterRow.subtitleView.setFitContent(true);

        progressSelector.characterRow.arrowView = new RoundImageView(progressSelector.characterRow.getContext(), 0);
        LinearLayout.LayoutParams arrowViewParams = ViewUtils.imageParams(progressSelector.characterRow.arrowView, R.drawable.uni_img_enter, 20, 20);
        // Gravity 16 is CENTER_VERTICAL, which centers the arrow within the row's height.
        arrowViewParams.gravity = 16;
        arrowViewParams.rightMargin = ScreenUtils.dpToPx(8.0f);
        progressSelector.characterRow.rightContainer.addView(progressSelector.characterRow.arrowView, arrowViewParams);

        progressSelector.characterRow.divider = new RoundedRelativeLayout(progressSelector.characterRow.getContext());
        progressSelector.characterRow.divider.setBackgroundColor(progressSelector.characterRow.getContext().getColor(R.color.system_line));
        RelativeLayout.LayoutParams dividerParams = new DpRelativeLayoutParams(-1, 1, 0);
        dividerParams.leftMargin = ScreenUtils.dpToPx(46.0f);
        progressSelector.characterRow.addView(progressSelector.characterRow.divider, dividerParams);

        progressSelector.characterRow.setOnClickListener(new ActionClickDispatcher(progressSelector.characterRow, 2));
        // Runs after the icon, title, right container and divider are all attached, so whatever it
        // updates already exists.
        progressSelector.characterRow.refreshChildren();
        DpLinearLayoutParams characterRowParams = new DpLinearLayoutParams(false, 44);
        // Added after the picture pair, so this row sits below it in the vertical panel.
        progressSelector.optionsLayout.addView(progressSelector.characterRow, characterRowParams);

        // Random character switch row
        progressSelector.randomRow = new GuideLayout(progressSelector.getContext());
        progressSelector.randomRow.iconView = new RoundImageView(progressSelector.randomRow.getContext(), 0);
        progressSelector.randomRow.iconView.setImageResource(R.drawable.setting_img_character_random_small);
        RelativeLayout.LayoutParams randomRowIconParams = new DpRelativeLayoutParams(28, 28);
        randomRowIconParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        randomRowIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        progressSelector.randomRow.addView(progressSelector.randomRow.iconView, randomRowIconParams);

        progressSelector.randomRow.container = new WTLinearLayout(progressSelector.randomRow.getContext());
        progressSelector.randomRow.container.setId(R.id.right_view_id);
        progressSelector.randomRow.container.setGravity(8388613);
        RelativeLayout.LayoutParams containerParams = new DpRelativeLayoutParams(true, false);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        progressSelector.randomRow.addView(progressSelector.randomRow.container, containerParams);

        progressSelector.randomRow.valueView = new TextLabelView(progressSelector.randomRow.getContext(), 0);
        progressSelector.randomRow.valueView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        progressSelector.randomRow.valueView.setTextColor(progressSelector.randomRow.getContext().getColor(R.color.text_b1));
        progressSelector.randomRow.valueView.setText(progressSelector.randomRow.getContext().getString(R.string.home_icon_random_character));
        RelativeLayout.LayoutParams valueViewParams = new DpRelativeLayoutParams();
        valueViewParams.leftMargin = ScreenUtils.dpToPx(52.0f);
        valueViewParams.addRule(RelativeLayout.LEFT_OF, R.id.right_view_id);
        valueViewParams.rightMargin = ScreenUtils.dpToPx(10.0f);
        progressSelector.randomRow.addView(progressSelector.randomRow.valueView, valueViewParams);

        progressSelector.randomRow.progressView = new SwitchView(progressSelector.randomRow.getContext());
        // The switch starts from the saved random-role flag. finish does not read this switch; it
        // saves only the three selector values, so changes here go through the listener set below.
        progressSelector.randomRow.progressView.setOn(WTProfileData.getInstance().isRandomRoleOpen());
        LinearLayout.LayoutParams progressViewParams = new DpLinearLayoutParams(51, 31);
        progressViewParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        progressViewParams.gravity = 16;
        progressSelector.randomRow.container.addView(progressSelector.randomRow.progressView, progressViewParams);
        progressSelector.randomRow.progressView.listener = new MultiTypeCallback(progressSelector.randomRow, 28);

        progressSelector.randomRow.divider = new RoundedRelativeLayout(progressSelector.randomRow.getContext());
        progressSelector.randomRow.divider.setBackgroundColor(progressSelector.randomRow.getContext().getColor(R.color.system_line));
        RelativeLayout.LayoutParams randomDividerParams = new DpRelativeLayoutParams(-1, 1, 0);
        randomDividerParams.leftMargin = ScreenUtils.dpToPx(52.0f);
        progressSelector.randomRow.addView(progressSelector.randomRow.divider, randomDividerParams);

        DpLinearLayoutParams randomRowParams = new DpLinearLayoutParams(false, 44);
        progressSelector.optionsLayout.addView(progressSelector.randomRow, randomRowParams);

        // Called once the picture pair and both rows are in optionsLayout, so refreshChildren sees
        // the whole section.
        progressSelector.refreshChildren();
        // The field is assigned before the section is added; finish dereferences it.
        this.progressSelector = progressSelector;
        RelativeLayout.LayoutParams progressLayoutParams = new DpRelativeLayoutParams(false, true);
        progressLayoutParams.topMargin = ScreenUtils.dpToPx(20.0f);
        this.optionsContainer.addView(this.progressSelector, progressLayoutParams);

        // Drink bottom selector
        DrinkBottomSelector bottomSelector = new DrinkBottomSelector(this);
        // Seeded from the profile before the option views exist, as in the progress section.
        bottomSelector.selectedType = WTProfileData.getInstance().drinkBottomType;
        TextLabelView bottomTitle = new TextLabelView(bottomSelector.getContext(), 0);
        bottomTitle.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        bottomTitle.setTextColor(bottomSelector.getContext().getColor(R.color.text_b1));
        bottomTitle.setText(bottomSelector.getContext().getString(R.string.home_icon_bottom));
        RelativeLayout.LayoutParams bottomTitleParams = new DpRelativeLayoutParams(false, 48);
        bottomTitleParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        bottomTitleParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        bottomSelector.addView(bottomTitle, bottomTitleParams);

        WTLinearLayout bottomRowsContainer = new WTLinearLayout(bottomSelector.getContext());
        bottomRowsContainer.setOrientation(LinearLayout.HORIZONTAL);
        bottomRowsContainer.setBackgroundColor(bottomSelector.getContext().getColor(R.color.bg_item));
        bottomRowsContainer.setRadius(10.0f);

        // Height 152 is the option height 136 plus each option's 16 dp top margin, the same
        // pattern as 209 = 193 + 16 in the progress row.
        RelativeLayout.LayoutParams bottomRowsParams = new DpRelativeLayoutParams(false, 152);
        bottomRowsParams.topMargin = ScreenUtils.dpToPx(48.0f);
        bottomRowsParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        bottomRowsParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        bottomSelector.addView(bottomRowsContainer, bottomRowsParams);

        bottomSelector.options = new SelectableItemView[2];
        for (int i = 0; i < 2; i++) {
            // Same per-index build as the progress options: BOTTOM_TYPES[i] chooses the type, and
            // its ordinal chooses the title and image.
            WTEnumUtils.WTDrinkBottomType bottomType = DrinkBottomSelector.BOTTOM_TYPES[i];
            bottomSelector.options[i] = new SelectableItemView(bottomSelector.getContext());
            bottomSelector.options[i].setOrientation(LinearLayout.VERTICAL);

            // Option components
            bottomSelector.options[i].image = new RoundImageView(bottomSelector.options[i].getContext(), 0);
            DpLinearLayoutParams imageParams = new DpLinearLayoutParams(104, 64);
            imageParams.gravity = 1;
            bottomSelector.options[i].addView(bottomSelector.options[i].image, imageParams);

            bottomSelector.options[i].titleText = new TextLabelView(bottomSelector.options[i].getContext(), 0);
            bottomSelector.options[i].titleText.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
            bottomSelector.options[i].titleText.setTextColor(bottomSelector.options[i].getContext().getColor(R.color.text_b1));
            bottomSelector.options[i].titleText.setAlignment(4);
            LinearLayout.LayoutParams titleTextParams = new DpLinearLayoutParams(false, true);
            titleTextParams.topMargin = ScreenUtils.dpToPx(4.0f);
            bottomSelector.options[i].addView(bottomSelector.options[i].titleText, titleTextParams);

            bottomSelector.options[i].checkMark = new ImageView(bottomSelector.options[i].getContext());
            bottomSelector.options[i].checkMark.setImageResource(R.drawable.uni_btn_selecte);
            DpLinearLayoutParams checkMarkParams = new DpLinearLayoutParams(20, 20);
            checkMarkParams.topMargin = ScreenUtils.dpToPx(8.0f);
            checkMarkParams.gravity = 1;
            bottomSelector.options[i].addView(bottomSelector.options[i].checkMark, checkMarkParams);

            String bottomTitleStr = "";
            switch (bottomType.ordinal()) {
                case 0:
                    bottomTitleStr = bottomSelector.getContext().getString(R.string.home_icon_bottom_record);
                    break;
                case 1:
                    bottomTitleStr = bottomSelector.getContext().getString(R.string.home_icon_bottom_cup);
                    break;
            }
            bottomSelector.options[i].setTitle(bottomTitleStr);

            int bottomImageRes = -1;
            switch (bottomType.ordinal()) {
                case 0:
                    bottomImageRes = R.drawable.setting_img_bottom1;
                    break;
                case 1:
                    bottomImageRes = R.drawable.setting_img_bottom0;
                    break;
            }
            bottomSelector.options[i].setImageResource(bottomImageRes);
            // The listener is bound to the bottom selector and this option's type.
            bottomSelector.options[i].setOnClickListener(new CupClickHandler(bottomSelector, bottomType, 5));

            DpLinearLayoutParams bottomOptionParams = new DpLinearLayoutParams(0, 136);
            bottomOptionParams.weight = 1.0f;
            bottomOptionParams.topMargin = ScreenUtils.dpToPx(16.0f);
            // Outer-only margins again, so both options share the row width equally inside a 16 dp
            // inset on each side.
            if (i == 0) {
                bottomOptionParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            } else if (i == 1) {
                bottomOptionParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            }
            bottomRowsContainer.addView(bottomSelector.options[i], bottomOptionParams);
        }
        // Refreshed only after both options are attached.
        bottomSelector.refreshChildren();
        this.bottomSelector = bottomSelector;
        RelativeLayout.LayoutParams bottomLayoutParams = new DpRelativeLayoutParams(false, true);
        bottomLayoutParams.topMargin = ScreenUtils.dpToPx(20.0f);
        this.optionsContainer.addView(this.bottomSelector, bottomLayoutParams);

        // Cup style selector
        TorviBexPresenter cupPresenter = new TorviBexPresenter(this);
        // Seeded from the saved profile value before the rows are built.
        cupPresenter.braleZa = WTProfileData.getInstance().drinkBraleZa;
        TextLabelView cupTitle = new TextLabelView(cupPresenter.getContext(), 0);
        cupTitle.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        cupTitle.setTextColor(cupPresenter.getContext().getColor(R.color.text_b1));
        cupTitle.setText(cupPresenter.getContext().getString(R.string.home_icon_cup));
        RelativeLayout.LayoutParams cupTitleParams = new DpRelativeLayoutParams(false, 48);
        cupTitleParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        cupTitleParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        cupPresenter.addView(cupTitle, cupTitleParams);

        WTLinearLayout cupRowsContainer = new WTLinearLayout(cupPresenter.getContext());
        cupRowsContainer.setBackgroundColor(cupPresenter.getContext().getColor(R.color.bg_item));
        cupRowsContainer.setRadius(10.0f);
        cupRowsContainer.setOrientation(LinearLayout.VERTICAL);
        // Unlike the two picture panels, no height is passed here; the two rows are stacked
        // vertically inside it, each added with 44.
        RelativeLayout.LayoutParams cupRowsParams = new DpRelativeLayoutParams();
        cupRowsParams.topMargin = ScreenUtils.dpToPx(48.0f);
        cupRowsParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        cupRowsParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        cupPresenter.addView(cupRowsContainer, cupRowsParams);

        // Two full-width list rows rather than side-by-side pictures. Each row has a 20 dp check
        // mark at 16 dp and a title at 52 dp, level with the titles of the character and random
        // rows.
        cupPresenter.rows = new SelectableRowView[2];
        for (int i = 0; i < 2; i++) {
            WTEnumUtils.WTDrinkBraleZa braleZa = TorviBexPresenter.CUP_TYPES[i];
            cupPresenter.rows[i] = new SelectableRowView(cupPresenter.getContext());

            // Row components
            ImageView checkIcon = new ImageView(cupPresenter.rows[i].getContext());
            cupPresenter.rows[i].checkIcon = checkIcon;
            checkIcon.setImageResource(R.drawable.uni_btn_selecte);
            RelativeLayout.LayoutParams checkParams = new DpRelativeLayoutParams(20, 20);
            checkParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            checkParams.addRule(RelativeLayout.CENTER_VERTICAL);
            cupPresenter.rows[i].addView(cupPresenter.rows[i].checkIcon, checkParams);

            cupPresenter.rows[i].titleLabel = new TextLabelView(cupPresenter.rows[i].getContext(), 0);
            cupPresenter.rows[i].titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
            cupPresenter.rows[i].titleLabel.setTextColor(cupPresenter.rows[i].getContext().getColor(R.color.text_b1));
            RelativeLayout.LayoutParams titleParams = new DpRelativeLayoutParams();
            titleParams.leftMargin = ScreenUtils.dpToPx(52.0f);
            titleParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            cupPresenter.rows[i].addView(cupPresenter.rows[i].titleLabel, titleParams);

            cupPresenter.rows[i].divider = new RoundedRelativeLayout(cupPresenter.rows[i].getContext());
            cupPresenter.rows[i].divider.setBackgroundColor(cupPresenter.rows[i].getContext().getColor(R.color.system_line));
            RelativeLayout.LayoutParams rowDividerParams = new DpRelativeLayoutParams(-1, 1, 0);
            rowDividerParams.leftMargin = ScreenUtils.dpToPx(52.0f);
            cupPresenter.rows[i].addView(cupPresenter.rows[i].divider, rowDividerParams);

            // Row 0 gets false and row 1 gets true, so of the two rows only the second has its
            // line enabled.
            cupPresenter.rows[i].setShowLine(i != 0);
            String cupTitleStr = "";
            switch (braleZa.ordinal()) {
                case 0:
                    cupTitleStr = cupPresenter.getContext().getString(R.string.home_icon_cup_icon);
                    break;
                case 1:
                    cupTitleStr = cupPresenter.getContext().getString(R.string.home_icon_cup_name);
                    break;
            }
            cupPresenter.rows[i].setTitle(cupTitleStr);
            // The listener is bound to the cup presenter and this row's cup type.
            cupPresenter.rows[i].setOnClickListener(new ActionClickListener(cupPresenter, braleZa, 2));

            DpRelativeLayoutParams rowParams = new DpRelativeLayoutParams(false, 44);
            cupRowsContainer.addView(cupPresenter.rows[i], rowParams);
        }
        cupPresenter.refreshChildren();
        this.cupSelector = cupPresenter;
        RelativeLayout.LayoutParams cupLayoutParams = new DpRelativeLayoutParams(false, true);
        cupLayoutParams.topMargin = ScreenUtils.dpToPx(20.0f);
        // The bottom margin of the last section is the navigation bar height plus 20 dp, so the
        // section can scroll clear of that bar. For example, a 96 px bar plus 20 dp at density 2
        // (40 px) gives 136 px.
        int bottomSpacing = ScreenUtils.dpToPx(20.0f);
        cupLayoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight(this) + bottomSpacing;
        this.optionsContainer.addView(this.cupSelector, cupLayoutParams);
    }

    @Override
    public final void onPreInit() {
        // Immersive mode off and the gray page color, the same setup the support screen uses.
        setImmersiveModeIfNeeded(false);
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
    }

    @Override
    public final void finish() {
        // super.finish() runs first; the selector fields stay readable afterward. onContentReady
        // must have run, because all three selector fields are dereferenced below.
        super.finish();
        // If any one section changed, the current values of all three are written, including the
        // unchanged ones. If none changed, the profile is not touched and nothing is broadcast.
        if (this.bottomSelector.selectionChanged || this.cupSelector.dirty || this.progressSelector.dirty) {
            WTProfileData.getInstance().drinkBottomType = this.bottomSelector.getBottomType();
            WTProfileData.getInstance().drinkBraleZa = this.cupSelector.getBraleZa();
            WTProfileData.getInstance().evroRaType = this.progressSelector.getProgressType();
            // A single HomeStyleUpdate with no payload is dispatched after all three profile
            // fields are written.
            WTBroadcast.instance.dispatch(WTBroadcast.Action.HomeStyleUpdate, null);
        }
    }
}
