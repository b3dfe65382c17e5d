/*
 * Builds one row of a settings list and fills it in for a given setting type. The constructor
 * builds a fixed view tree once: a 30 dp icon on the left, a title, a right-aligned container
 * holding a switch, a value label, a small icon and an arrow, and a 1 dp divider along the bottom.
 * setSettingType must then be called to choose what the row shows. It picks the icon and title,
 * and sets the value text, the switch state, which right-side parts are visible, and the badges
 * drawn after the title. It reads the shared WTProfileData, WTRemindData and WTIAPManager state,
 * so calling it again refreshes the row from the current data and purchase state. setText can
 * afterwards replace just the value text.
 */
package ui.settings;

import android.content.Context;
import android.util.Size;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.brirora.callbacks.ActionRunnable;
import settingtypes.LogTagSource;
import app.dispatch.MultiTypeCallback;
import image.RoundImageView;
import app.ui.switcher.SwitchView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import util.ViewUtils;
import app.widget.IconLabelView;
import app.widget.TextLabelView;

import java.util.ArrayList;

/**
 * A row is 44 dp tall. Every child view is created in the constructor and kept in a final field,
 * so callers and setSettingType only change content and visibility, never the structure.
 */
public final class MelroRen extends RoundedRelativeLayout {
    /**
     * Holds the type from the last setSettingType call. It is null until that call, and every
     * branch of setSettingType reads this field rather than its argument.
     */
    public WTEnumUtils.WTSettingType settingType;
    public final RoundImageView iconView;
    public final IconLabelView titleView;//标题
    /**
     * A 1 dp line in the system line colour. It starts at the same 46 dp left inset as the title,
     * so it runs under the text but not under the icon.
     */
    public final RoundedRelativeLayout dividerView;
    /**
     * Right-aligned container. Its id lets the title be placed to its left, so the title's width
     * shrinks as more right-side parts become visible.
     */
    public final WTLinearLayout rightContainer;
    /**
     * Carries the current value of the setting. Its width fits its content, and setSettingType
     * hides it for every type that gets no value there.
     */
    public final TextLabelView valueView;//右边小标题
    /**
     * Small square icon with radius 0. setSettingType shows it only for the home, components and
     * app icon types.
     */
    public final RoundImageView rightIconView;//右边icon显示
    public final SwitchView switchView;
    public final RoundImageView arrowView;
    /**
     * Public callback slot that the owner of the row assigns; the interface below passes the
     * clicked row's setting type.
     */
    public MelroRenListener listener;

    /**
     * Only builds and positions the children. No content, icon or visibility is decided here, so a
     * freshly built row has an empty title until setSettingType runs.
     */
    public MelroRen(Context context) {
        super(context);
        // Fixes the row height at 44 dp; the children are centred vertically inside that height.
        setLayoutParams(new DpRelativeLayoutParams(false, 44));

        iconView = new RoundImageView(getContext(), 0);
        RelativeLayout.LayoutParams iconViewParams = new DpRelativeLayoutParams(30, 30);
        // 8 dp inset plus the 30 dp icon width ends at 38 dp; the title's 46 dp left margin leaves
        // an 8 dp gap after it.
        iconViewParams.leftMargin = ScreenUtils.dpToPx(8.0F);
        iconViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iconView, iconViewParams);

        rightContainer = new WTLinearLayout(getContext());
        // The id must be set before the title's LEFT_OF rule can resolve against it; without it
        // the title would not stop short of the right-side parts.
        rightContainer.setId(R.id.setting_cell_right_view_id);
        rightContainer.setGravity(Gravity.END);
        // The gravity END above, together with ALIGN_PARENT_RIGHT, packs the right-side children
        // against the row's right edge.
        RelativeLayout.LayoutParams rightContainerParams = new DpRelativeLayoutParams(true, false);
        rightContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(rightContainer, rightContainerParams);

        titleView = new IconLabelView(getContext());
        titleView.label.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        titleView.setTextColor(getContext().getColor(R.color.text_b1));
        // The callback is built from this row and the constant 17; what it dispatches is decided
        // by MultiTypeCallback.
        titleView.listener = new MultiTypeCallback(this, 17);
        RelativeLayout.LayoutParams titleViewParams = new DpRelativeLayoutParams();
        titleViewParams.leftMargin = ScreenUtils.dpToPx(46.0F);
        // Keeps long titles from running under the switch, value or arrow; the 10 dp right margin
        // adds a gap before them.
        titleViewParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_cell_right_view_id);
        titleViewParams.rightMargin = ScreenUtils.dpToPx(10.0F);
        addView(titleView, titleViewParams);

        switchView = new SwitchView(getContext());
        LinearLayout.LayoutParams switchViewParams = new DpLinearLayoutParams(51, 31);
        switchViewParams.rightMargin = ScreenUtils.dpToPx(12.0F);
        switchViewParams.gravity = Gravity.CENTER_VERTICAL;
        // Children of rightContainer are laid out in the order they are added here: switch, value,
        // right icon, arrow. Changing the addView order changes their on-screen order.
        rightContainer.addView(switchView, switchViewParams);
        // Switch changes are routed through ActionRunnable with this row and the constant 12; the
        // handling lives in that class.
        switchView.listener = new ActionRunnable(this, 12);

        valueView = new TextLabelView(getContext(), 0);
        valueView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        valueView.setTextColor(getContext().getColor(R.color.text_b2));
        // Lets the label size itself to its text, so a short value leaves more room for the title.
        valueView.setFitContent(true);

        LinearLayout.LayoutParams valueViewParams = new DpLinearLayoutParams(true, false);
        valueViewParams.rightMargin = ScreenUtils.dpToPx(4.0F);
        rightContainer.addView(valueView, valueViewParams);

        rightIconView = new RoundImageView(getContext(), 0);
        // Radius 0 keeps this icon square, unlike the other RoundImageView instances, which keep
        // their default radius.
        rightIconView.setRadius(0.0F);
        LinearLayout.LayoutParams rightIconViewParams = new DpLinearLayoutParams(28, 28);
        rightIconViewParams.rightMargin = ScreenUtils.dpToPx(4.0F);
        rightIconViewParams.gravity = Gravity.CENTER_VERTICAL;
        rightContainer.addView(rightIconView, rightIconViewParams);

        arrowView = new RoundImageView(getContext(), 0);
        // ViewUtils.imageParams sets the arrow drawable and returns 20 by 20 layout params for it;
        // only gravity and the right margin are adjusted after that.
        LinearLayout.LayoutParams arrowViewParams = ViewUtils.imageParams(arrowView, R.drawable.uni_img_enter, 20, 20);
        arrowViewParams.gravity = Gravity.CENTER_VERTICAL;
        arrowViewParams.rightMargin = ScreenUtils.dpToPx(8.0F);
        rightContainer.addView(arrowView, arrowViewParams);

        dividerView = new RoundedRelativeLayout(getContext());
        dividerView.setBackgroundColor(getContext().getColor(R.color.system_line));
        // Full width and 1 dp tall. With ALIGN_PARENT_BOTTOM it sits on the row's last pixel row
        // instead of adding height.
        RelativeLayout.LayoutParams dividerViewParams = new DpRelativeLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, 0);
        dividerViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerViewParams.leftMargin = ScreenUtils.dpToPx(46.0F);
        addView(dividerView, dividerViewParams);

        // Taps anywhere on the row go through SharedClickListener with this row and the constant
        // 9.
        setOnClickListener(new SharedClickListener(this, 9));

    }

    /**
     * Precondition: settingType must not be null, since ordinal() and the enum switches below
     * dereference it. Each call resets the icon, title, value, switch state, the visibility of the
     * value, arrow, switch and right icon, and the title badges. A row can therefore be reused for
     * another type, but the right icon's image is only replaced for the home type.
     */
    public void setSettingType(WTEnumUtils.WTSettingType settingType) {
        this.settingType = settingType;

        // Stays -1 for any ordinal above 43, falling through the default branch, and is then
        // passed to setImageResource unchanged.
        int iconResourceId = -1;
        // cases follow the declaration order of WTSettingType
        switch (this.settingType.ordinal()) {
            case 0:
                iconResourceId = R.drawable.setting_img_goal;
                break;
            case 1:
                iconResourceId = R.drawable.setting_img_checkin;
                break;
            case 2:
                iconResourceId = R.drawable.setting_img_notice;
                break;
            case 3:
                iconResourceId = R.drawable.setting_img_completed;
                break;
            case 4:
                iconResourceId = R.drawable.setting_img_ai;
                break;
            case 5:
                iconResourceId = R.drawable.setting_img_weekend;
                break;
            case 6:
                iconResourceId = R.drawable.setting_img_onlywatch;
                break;
            case 7:
                iconResourceId = R.drawable.setting_img_medal;
                break;
            case 8:
                iconResourceId = R.drawable.setting_img_icon_corner;
                break;
            case 9:
                iconResourceId = R.drawable.setting_img_ring;
                break;
            case 10:
                iconResourceId = R.drawable.setting_img_text;
                break;
            case 11:
                iconResourceId = R.drawable.setting_img_notilist;
                break;
            case 12:
                iconResourceId = R.drawable.setting_img_drink;
                break;
            case 13:
                iconResourceId = R.drawable.setting_img_cup;
                break;
            case 14:
                iconResourceId = R.drawable.setting_img_modulus;
                break;
            case 15:
                iconResourceId = R.drawable.setting_img_record_sound;
                break;
            case 16:
                iconResourceId = R.drawable.setting_img_widget_sound;
                break;
            case 17:
                iconResourceId = R.drawable.setting_img_skin;
                break;
            case 18:
                iconResourceId = R.drawable.setting_img_homescreen;
                break;
            case 19:
                iconResourceId = R.drawable.setting_img_drink_icon;
                break;
            case 20:
                iconResourceId = R.drawable.setting_img_widget;
                break;
            case 21:
                iconResourceId = R.drawable.setting_img_icon;
                break;
            case 22:
                iconResourceId = R.drawable.setting_img_watch;
                break;
            case 23:
                iconResourceId = R.drawable.setting_img_fast;
                break;
            case 24:
                iconResourceId = R.drawable.setting_img_from;
                break;
            case 25:
                // A pro user who is not in the yearly grace period gets the restore icon. For
                // example, a pro user inside the grace period, or any non-pro user, gets the
                // upgrade icon. The title switch below uses the same condition, so icon and title
                // always agree.
                if (WTIAPManager.isProUser() && !WTIAPManager.isYearlyWithinGrace()) {
                    iconResourceId = R.drawable.setting_img_restore;
                } else {
                    iconResourceId = R.drawable.setting_img_upgrade;
                }
                break;
            case 26:
                iconResourceId = R.drawable.setting_img_language;
                break;
            case 27:
                iconResourceId = R.drawable.setting_img_unit;
                break;
            case 28:
                iconResourceId = R.drawable.setting_img_start;
                break;
            case 29:
                iconResourceId = R.drawable.setting_img_week;
                break;
            case 30:
                iconResourceId = R.drawable.setting_img_siri;
                break;
            case 31:
                iconResourceId = R.drawable.setting_img_hour;
                break;
            case 32:
                iconResourceId = R.drawable.setting_img_qrcode;
                break;
            case 33:
                iconResourceId = R.drawable.setting_img_fitbit;
                break;
            case 34:
                iconResourceId = R.drawable.setting_img_icloud;
                break;
            case 35:
                iconResourceId = R.drawable.setting_img_icloud_read;
                break;
            case 36:
                iconResourceId = R.drawable.setting_img_health;
                break;
            case 37:
                iconResourceId = R.drawable.setting_img_health_input;
                break;
            case 38:
                iconResourceId = R.drawable.setting_img_csv;
                break;
            case 39:
                iconResourceId = R.drawable.setting_img_import_csv;
                break;
            case 40:
                iconResourceId = R.drawable.setting_img_url;
                break;
            case 41:
                iconResourceId = R.drawable.setting_img_help;
                break;
            case 42:
                iconResourceId = R.drawable.setting_img_rate;
                break;
            case 43:
                iconResourceId = R.drawable.setting_img_share;
                break;
            default:
                break;
        }
        iconView.setImageResource(iconResourceId);

        // The title stays empty for any ordinal that no case matches.
        String title = "";
        Context context = getContext();
        // cases follow the declaration order of WTSettingType
        switch (this.settingType.ordinal()) {
            case 0:
                title = context.getString(R.string.daily_goal);
                break;
            case 1:
                title = context.getString(R.string.setting_punch_title);
                break;
            case 2:
                title = context.getString(R.string.setting_reminder_title0);
                break;
            case 3:
                title = context.getString(R.string.setting_reminder_title1);
                break;
            case 4:
                title = context.getString(R.string.setting_reminder_title2);
                break;
            case 5:
                title = context.getString(R.string.setting_reminder_title3);
                break;
            case 6:
                title = context.getString(R.string.setting_reminder_title4);
                break;
            case 7:
                title = context.getString(R.string.setting_reminder_title5);
                break;
            case 8:
                title = context.getString(R.string.setting_reminder_title6);
                break;
            case 9:
                title = context.getString(R.string.setting_reminder_title7);
                break;
            case 10:
                title = context.getString(R.string.setting_reminder_title8);
                break;
            case 11:
                title = context.getString(R.string.setting_reminder_title9);
                break;
            case 12:
                title = context.getString(R.string.setting_drink_title0);
                break;
            case 13:
                title = context.getString(R.string.setting_drink_title1);
                break;
            case 14:
                title = context.getString(R.string.setting_drink_title2);
                break;
            case 15:
                title = context.getString(R.string.setting_drink_title3);
                break;
            case 16:
                title = context.getString(R.string.setting_drink_title4);
                break;
            case 17:
                title = context.getString(R.string.setting_appearance_title0);
                break;
            case 18:
                title = context.getString(R.string.setting_appearance_title1);
                break;
            case 19:
                title = context.getString(R.string.setting_appearance_title2);
                break;
            case 20:
                title = context.getString(R.string.setting_appearance_title3);
                break;
            case 21:
                title = context.getString(R.string.setting_appearance_title4);
                break;
            case 22:
                title = context.getString(R.string.setting_appearance_title5);
                break;
            case 23:
                title = context.getString(R.string.setting_appearance_title6);
                break;
            case 24:
                title = context.getString(R.string.setting_appearance_title7);
                break;
            case 25:
                // Same test as the icon branch for case 25. It is evaluated again here, so
                // purchase state that changes between the two reads could make the icon and title
                // disagree.
                title = (WTIAPManager.isProUser() && !WTIAPManager.isYearlyWithinGrace()) ? context.getString(R.string.setting_general_title0) : context.getString(R.string.history_iap_upgrade);
                break;
            case 26:
                title = context.getString(R.string.setting_general_title1);
                break;
            case 27:
                title = context.getString(R.string.setting_general_title2);
                break;
            case 28:
                title = context.getString(R.string.setting_general_title3);
                break;
            case 29:
                title = context.getString(R.string.setting_general_title4);
                break;
            case 30:
                title = context.getString(R.string.setting_general_title5);
                break;
            case 31:
                title = context.getString(R.string.setting_general_title6);
                break;
            case 32:
                title = context.getString(R.string.setting_general_title7);
                break;
            case 33:
                title = context.getString(R.string.setting_data_title0);
                break;
            case 34:
                title = context.getString(R.string.setting_data_title1);
                break;
            case 35:
                title = context.getString(R.string.setting_data_title2);
                break;
            case 36:
                title = context.getString(R.string.setting_data_title3);
                break;
            case 37:
                title = context.getString(R.string.setting_data_title4);
                break;
            case 38:
                title = context.getString(R.string.setting_data_title5);
                break;
            case 39:
                title = context.getString(R.string.import_csv);
                break;
            case 40:
                title = context.getString(R.string.setting_data_title6);
                break;
            case 41:
                title = context.getString(R.string.setting_support_title0);
                break;
            case 42:
                title = context.getString(R.string.setting_support_title1);
                break;
            case 43:
                title = context.getString(R.string.setting_support_title2);
                break;
            default:
                break;
        }
        titleView.setText(title);

        // Four types take their value from stored data: the message mode from WTRemindData, and
        // theme, unit and drink icon from WTProfileData. The other listed types use fixed literal
        // text, and every unlisted type gets an empty string.
        String value = "";
        switch (this.settingType) {
            case WTSettingTypeTodayGoal: //每日饮水目标
                value = "2.5L";
                break;
            case WTSettingTypeClock:
                value = "已经连续打卡3天";
                break;
            case WTSettingTypeMark:
                value = "不显示";
                break;
            case WTSettingTypeBell:
                value = "水滴1";
                break;
            case WTSettingTypeMessage: //推送消息
                // The custom label is shown when pushMessageCustomMode is true; otherwise the
                // system default label is shown.
                value = WTRemindData.getInstance().pushMessageCustomMode ? context.getString(R.string.custom) : context.getString(R.string.system_default);
                break;
            case WTSettingTypeSound: //声音
                value = "无";
                break;
            case WTSettingTypeTheme: //外观
                value = AppUtils.getThemeName(WTProfileData.getInstance().themeType);
                break;
            case WTSettingTypeLanguage: //语言
                value = "跟随系统";
                break;
            case WTSettingTypeUnit: //单位
                value = AppUtils.getUnitPairLabel(WTProfileData.getInstance().unit);

                break;
            case WTSettingTypeDayOfStart: //一天开始时间
                value = "0:00";
                break;
            case WTSettingTypeWeekOfStart:
                value = "周日";
                break;
            case WTSettingType24hourSystem: //24小时制
                value = "跟随系统";
                break;
            case WTSettingTypeHealthSync: //健康同步
                value = "开";
                break;
            case WTSettingTypeDrinkIcon: //饮水图标
                value = AppUtils.getDrinkIconName(WTProfileData.getInstance().drinkIconType);
                break;
            default:
                break;
        }
        valueView.setText(value);

        // Several stored flags are stored inverted. For example, noHapticFeedback true turns the
        // touch switch off, and disableAchievement false turns the achievement switch on. Types
        // not listed leave the switch off.
        boolean isOpen = false;
        switch (this.settingType) {
            case WTSettingTypeTouch:
                isOpen = !WTProfileData.getInstance().noHapticFeedback;
                break;
            case WTSettingTypeRemind:
                isOpen = WTProfileData.getInstance().allowNotification;
                break;
            case WTSettingTypeAIRemind:
                isOpen = !WTProfileData.getInstance().smartReminderClose;
                break;
            case WTSettingTypeWeeklyMode:
            case WTSettingTypeOnlyWatchRemind:
                isOpen = true;
                break;
            case WTSettingTypeNotRemind:
                isOpen = !WTProfileData.getInstance().drinkTargetReachedReminder;
                break;
            case WTSettingTypeAchievement:
                isOpen = !WTProfileData.getInstance().disableAchievement;
                break;
            case WTSettingTypeSecondMode:
                isOpen = WTProfileData.getInstance().isFastMode;
                break;
            case WTSettingTypeWatermark:
                // Only pro users see their stored preference; for non-pro users the watermark
                // switch always shows on, whatever removeWatermark holds.
                if (WTIAPManager.isProUser()) {
                    isOpen = !WTProfileData.getInstance().removeWatermark;
                } else {
                    isOpen = true;
                }
                break;
            default:
                break;
        }
        switchView.animateState(isOpen, false);

        // The 14 types listed here are exactly the 14 given a value in the switch above. A type
        // added to one list needs adding to the other, or its value is either hidden or shown
        // empty.
        boolean isVisible = false;
        switch (this.settingType) {
            case WTSettingTypeTodayGoal:
            case WTSettingTypeClock:
            case WTSettingTypeHealthSync: //健康同步
            case WTSettingTypeDayOfStart: //一天开始时间
            case WTSettingTypeWeekOfStart:
            case WTSettingType24hourSystem://24小时制
            case WTSettingTypeTheme: //外观
            case WTSettingTypeDrinkIcon: //饮水图标
            case WTSettingTypeUnit: //单位
            case WTSettingTypeLanguage: //语言
            case WTSettingTypeSound: //声音
            case WTSettingTypeMessage: //推送消息
            case WTSettingTypeBell:
            case WTSettingTypeMark:
                isVisible = true;
                break;
            default:
                break;
        }
        valueView.setHidden(!isVisible);

        // The arrow is hidden for these 11 types and shown for every other type, including types
        // that also show a switch.
        isVisible = !(this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeRemind || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeNotRemind || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeAIRemind || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeOnlyWatchRemind || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeAchievement || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeTouch || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeSecondMode || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeSourceInformation || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeWatermark || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeFitbit || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeiCloud);
        arrowView.setHidden(!isVisible);

        // Switch visibility is decided by LogTagSource.hasSwitch, separately from the isOpen
        // switch above. The state set there only matters for types this call reports as having a
        // switch.
        isVisible = LogTagSource.hasSwitch(this.settingType);
        switchView.setHidden(!isVisible);

        // Only these three types show the small right icon. Only the home type gets its image set
        // at the end of this method; the other two keep whatever image the view already had.
        isVisible = (this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeHome || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeComponents || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeAppIcon);
        rightIconView.setHidden(!isVisible);


        // Three parallel lists, where index i of each describes the same badge after the title.
        // They are rebuilt on every call, so badges from a previous type never carry over. With no
        // about button and no pro badge, all three are passed empty.
        ArrayList<Integer> imageUrlArray = new ArrayList<>();
        ArrayList<Size> imageSizeArray = new ArrayList<>();
        ArrayList<Size> sizeArray = new ArrayList<>();
        boolean isIcon = false;

        // LogTagSource.hasAboutButton decides the about badge, which always comes first at 32 by
        // 32 in both size lists.
        if (LogTagSource.hasAboutButton(this.settingType)) {
            isIcon = true;
            imageUrlArray.add(R.drawable.uni_btn_about);
            imageSizeArray.add(new Size(32, 32));
            sizeArray.add(new Size(32, 32));
        }

        // Non-pro users get the pro badge on these 14 types; pro users never get it. The first
        // size list depends on whether an about badge precedes it. For example, bell for a non-pro
        // user with an about button gives [32x32, 38x20] in both lists. Without the about button
        // it gives [54x20] in the first list and [38x20] in the second.
        if (!WTIAPManager.isProUser() && (this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeOnlyWatchRemind || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeBell || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeMessage || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeSortAndCreate || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeCup || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeSound || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeHome || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeComponents || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeAppIcon || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeAppWatch || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeSourceInformation || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeSiri || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeWatermark || this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeDayOfStart)) {
            imageUrlArray.add(R.drawable.uni_img_pro);
            if (isIcon) {
                imageSizeArray.add(new Size(38, 20));
            } else {
                imageSizeArray.add(new Size(54, 20));
            }
            sizeArray.add(new Size(38, 20));
        }
        // All three lists are handed to the title view together, and it reads them by index, so
        // their lengths must match.
        titleView.setImages(imageUrlArray);
        titleView.setImageSizes(imageSizeArray);
        titleView.setIconSizes(sizeArray);

        // The home row's right icon follows the stored evroRaType. The ring type uses a fixed
        // drawable, and the role type uses a drawable looked up from the base role id. Any other
        // value leaves the image unchanged.
        if (this.settingType == WTEnumUtils.WTSettingType.WTSettingTypeHome) {
            WTEnumUtils.WTEvroRaType evroRaType = WTProfileData.getInstance().evroRaType;
            if (WTEnumUtils.WTEvroRaType.WTEvroRaTypeRing == evroRaType) {

                rightIconView.setImageResource(R.drawable.setting_img_character_circle);
            } else if (WTEnumUtils.WTEvroRaType.WTEvroRaTypeRole == evroRaType) {
                rightIconView.setImageResource(R.drawable.setting_character0_icon);
                // WTIdUtils.getIdentifier builds the drawable from the setting_character prefix,
                // the _icon suffix and the base role id. The resulting image replaces the one set
                // on the line above.
                rightIconView.setImageResource(WTIdUtils.getIdentifier(getContext(), "setting_character", "_icon", WTProfileData.getInstance().getBaseRoleId(), WTIdUtils.WTIdType.WTIdTypeDrawable));
            }
        }
    }

    /**
     * Replaces only the value text. It does not change the value label's visibility, so it has no
     * visible effect on types whose value is hidden, and the next setSettingType call overwrites
     * it.
     */
    public void setText(String value) {
        valueView.setText(value);
    }

    /**
     * Callback contract for the row's owner; the argument is the setting type the clicked row was
     * configured with.
     */
    public interface MelroRenListener {
        void onSettingClicked(WTEnumUtils.WTSettingType type);
    }

}
