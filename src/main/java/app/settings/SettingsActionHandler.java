/*
 * Turns a tapped settings entry into its action by testing the setting type against each known
 * value in turn and returning as soon as one matches, so a type triggers at most one action and an
 * unmatched type does nothing. Most types open their own settings screen through BaseActivity's
 * intent helpers. Several build a choice dialog from a fixed enum array, with one label per entry,
 * and lay it over the current screen. The others build a start-of-day sheet, export drink history
 * as a CSV file and share it, open an import file picker, open the store listing, share an invite
 * text, or restore purchases. Every branch works through the single host view given at
 * construction, using its context, base layout or activity reference.
 */
package app.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.KindActionRunnable;
import androidx.activity.AppHelpers;

import app.home.callbacks.ActivityHolder;

import app.base.BaseActivity;
import app.clicks.ClickDispatcher;
import dialog.DialogController;
import app.glue.MultiListener;
import image.RoundImageView;
import ui.badge.SettingsPageLayout;
import app.ownerbinding.PaywallView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ShareUtils;
import app.ui.ThreadUtils;
import app.ui.switcher.ClickHandler;
import util.ViewUtils;
import app.widget.TextLabelView;
import loading.LoadingOverlay;
import remind.IconTextView;
import ui.settings.MelroRen;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTFileUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;
import com.lanratix.brirora.settingeditor.activity.appiconactivity.WTAppIconActivity;
import com.lanratix.brirora.settingeditor.activity.bellsactivity.WTBellsActivity;
import com.lanratix.brirora.settingeditor.activity.clockactivity.WTClockActivity;
import com.lanratix.brirora.settingeditor.activity.cupactivity.WTCupActivity;
import com.lanratix.brirora.settingeditor.activity.dayoffactivity.WTDayOffActivity;
import com.lanratix.brirora.settingeditor.activity.drinkcreateactivity.WTDrinkCreateActivity;
import com.lanratix.brirora.settingeditor.activity.feedbackactivity.WTFeedbackActivity;
import com.lanratix.brirora.settingeditor.activity.homestyleactivity.WTHomeStyleActivity;
import com.lanratix.brirora.settingeditor.activity.messageactivity.WTMessageActivity;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;
import com.lanratix.brirora.settingeditor.activity.sounsactivity.WTSoundsActivity;
import com.lanratix.brirora.settingeditor.activity.wateractivity.WTWaterActivity;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Holds no state of its own beyond the host, so a new handler may be made per host and each call
 * is independent of earlier ones.
 */
public final class SettingsActionHandler implements MelroRen.MelroRenListener {

    /**
     * Supplies the context for every intent, dialog and resource lookup. Branches that cast this
     * context to BaseActivity need the host to be attached to one, or the cast throws
     * ClassCastException.
     */
    public final PurchaseView host;

    public SettingsActionHandler(PurchaseView host) {
        this.host = host;
    }

    /**
     * Entry point used by callers; it only forwards to onSettingClicked, so both names behave the
     * same.
     */
    public final void handleSettingClick(WTEnumUtils.WTSettingType type) {
        onSettingClicked(type);
    }

    /**
     * Each branch compares with == against one enum constant and returns, so the order of the
     * checks matters only for speed, not for the result.
     */
    public final void onSettingClicked(WTEnumUtils.WTSettingType type) {
        PurchaseView host = this.host;
        // The plain navigation branches all follow one pattern: build an intent for the target
        // activity with no extras and the false flag, then launch it through the same context.
        if (WTEnumUtils.WTSettingType.WTSettingTypeTodayGoal == type) {
            Intent intent = BaseActivity.createIntent(host.getContext(), WTProfileActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent);
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeClock == type) {
            Intent intent2 = BaseActivity.createIntent(host.getContext(), WTClockActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent2);
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeHome == type) {
            Intent intent3 = BaseActivity.createIntent(host.getContext(), WTHomeStyleActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent3);
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeBell == type) {
            Intent intent4 = BaseActivity.createIntent(host.getContext(), WTBellsActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent4);
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeSortAndCreate == type) {
            Intent intent5 = BaseActivity.createIntent(host.getContext(), WTDrinkCreateActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent5);
            return;
        }

        if (WTEnumUtils.WTSettingType.WTSettingTypeCup == type) {
            Intent intent6 = BaseActivity.createIntent(host.getContext(), WTCupActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent6);
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeWaterContent == type) {
            Intent intent7 = BaseActivity.createIntent(host.getContext(), WTWaterActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent7);
            return;
        }

        if (WTEnumUtils.WTSettingType.WTSettingTypeMessage == type) {
            Intent intent8 = BaseActivity.createIntent(host.getContext(), WTMessageActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent8);
            return;
        }

        if (WTEnumUtils.WTSettingType.WTSettingTypeSound == type) {
            Intent intent9 = BaseActivity.createIntent(host.getContext(), WTSoundsActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent9);
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeHelpAndFeedback == type) {
            Intent intent10 = BaseActivity.createIntent(host.getContext(), WTFeedbackActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent10);
            return;
        }

        if (WTEnumUtils.WTSettingType.WTSettingTypeAppIcon == type) {
            Intent intent11 = BaseActivity.createIntent(host.getContext(), WTAppIconActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent11);
            return;
        }
        // The badge options are built from the first six entries of WTEnumUtils.markTypes, so that
        // array must hold at least six values or the loop throws ArrayIndexOutOfBoundsException.
        if (WTEnumUtils.WTSettingType.WTSettingTypeMark == type) {
            ArrayList<String> arrayList = new ArrayList<>();
            WTEnumUtils.WTMarkType[] markTypes = WTEnumUtils.markTypes;
            for (int i = 0; i < 6; i++) {
                String str = "";
                // Labels are chosen by ordinal rather than by constant, so reordering the enum
                // would change which label each entry shows. An ordinal outside 0 to 5 leaves the
                // empty string in the list.
                switch (markTypes[i].ordinal()) {
                    case 0:
                        // AppHelpers.localized receives four variants of the same label, the third
                        // being the English one; which variant is shown is decided inside that
                        // helper.
                        str = AppHelpers.localized("\u4e0d\u663e\u793a", "\u4e0d\u986f\u793a", "None", "\u7121\u3057");
                        break;
                    case 1:
                        str = AppHelpers.localized("\u5f53\u524d\u8fdb\u5ea6", "\u7576\u524d\u9032\u5ea6", "Current Progress",
                                "\u73fe\u5728\u306e\u9032\u884c");
                        break;
                    case 2:
                        str = AppHelpers.localized("\u5269\u4f59\u8fdb\u5ea6", "\u5269\u9918\u9032\u5ea6", "Remaining Progress",
                                "\u6b8b\u308a\u306e\u9032\u6357\u72b6\u6cc1");
                        break;
                    case 3:
                        str = AppHelpers.localized("\u5f53\u524d\u559d\u6c34\u91cf", "\u7576\u524d\u559d\u6c34\u91cf", "Current Hydration",
                                "\u73fe\u5728\u306e\u6c34\u5206\u88dc\u7d66");
                        break;
                    case 4:
                        str = AppHelpers.localized("\u5269\u4f59\u559d\u6c34\u91cf", "\u5269\u9918\u559d\u6c34\u91cf",
                                "Remaining Hydration", "\u6b8b\u308a\u306e\u6c34\u5206\u88dc\u7d66");
                        break;
                    case 5:
                        str = AppHelpers.localized("\u6700\u8fd1\u4e00\u6b21\u559d\u6c34\u91cf",
                                "\u6700\u8fd1\u4e00\u6b21\u559d\u6c34\u91cf", "Last Logged Drink",
                                "\u6700\u5f8c\u306b\u8a18\u9332\u3055\u308c\u305f\u98f2\u307f\u7269");
                        break;
                }
                // Exactly one label is added per entry, so list position i matches markTypes[i],
                // and the dialog listener can map a picked index back to the enum.
                arrayList.add(str);
            }
            DialogController markDialog = new DialogController(host.getContext());
            markDialog.setOptions(arrayList);
            // Always preselects the first option, unlike the theme, unit, drink icon and language
            // dialogs below, which preselect the value saved in the profile.
            markDialog.setOptionIndex(0);
            markDialog.setTitle(host.getContext().getString(R.string.numbers_on_app_icon));
            markDialog.listener = new androidx.core.splashscreen.b_2(8);
            // The dialog is added to the activity's root layout rather than to the host's base
            // layout, so it covers the whole activity screen.
            BaseActivity baseActivity = (BaseActivity) host.getContext();
            DpRelativeLayoutParams dpRelativeLayoutParams = new DpRelativeLayoutParams();
            baseActivity.rootLayout.addView(markDialog, dpRelativeLayoutParams);
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeTheme == type) {
            ArrayList<String> arrayList2 = new ArrayList<>();
            // Stays 0 when the saved theme matches none of the three listed entries, so the first
            // option is shown as selected. If two entries matched, the later one would win.
            int selectedIndex = 0;
            for (int i = 0; i < 3; i++) {
                WTEnumUtils.WTThemeType themeType = WTEnumUtils.themeTypes[i];
                // Reads the profile singleton on every pass; the saved theme is compared by
                // identity, which holds for enum constants.
                if (themeType == WTProfileData.getInstance().themeType) {
                    selectedIndex = i;
                }
                arrayList2.add(AppUtils.getThemeName(themeType));
            }
            DialogController themeDialog = new DialogController(host.getContext());
            themeDialog.setTitle(host.getContext().getString(R.string.setting_appearance_title0));
            themeDialog.setOptions(arrayList2);
            themeDialog.setOptionIndex(selectedIndex);
            // OptionSelectListener receives the host and a selector value; the drink icon dialog
            // reuses the same class with 1, so the second argument tells the two uses apart.
            themeDialog.listener = new OptionSelectListener(host, 0);
            BaseActivity baseActivity2 = (BaseActivity) host.getContext();
            DpRelativeLayoutParams dpRelativeLayoutParams2 = new DpRelativeLayoutParams();
            baseActivity2.rootLayout.addView(themeDialog, dpRelativeLayoutParams2);
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeUnit == type) {
            ArrayList<String> arrayList3 = new ArrayList<>();
            int selectedIndex = 0;
            // Reads the first six entries of WTEnumUtils.units; the saved unit's position becomes
            // the preselected index, for example a saved unit at position 2 gives selectedIndex 2.
            for (int i = 0; i < 6; i++) {
                WTEnumUtils.WTUnit unit = WTEnumUtils.units[i];
                if (unit == WTProfileData.getInstance().unit) {
                    selectedIndex = i;
                }
                arrayList3.add(AppUtils.getUnitPairLabel(unit));
            }
            DialogController unitDialog = new DialogController(host.getContext());
            unitDialog.setTitle(host.getContext().getString(R.string.setting_general_title2));
            unitDialog.setOptions(arrayList3);
            unitDialog.setOptionIndex(selectedIndex);
            unitDialog.listener = new MultiListener(11);
            BaseActivity baseActivity3 = (BaseActivity) host.getContext();
            DpRelativeLayoutParams dpRelativeLayoutParams3 = new DpRelativeLayoutParams();
            baseActivity3.rootLayout.addView(unitDialog, dpRelativeLayoutParams3);
            return;
        }
        // Unlike the dialogs, this branch builds a full sheet in code: an image, a title, a body
        // text, an adjust button, a cancel button and a red reset label, stacked in
        // settingsPageLayout.contentLayout in the order they are added.
        if (WTEnumUtils.WTSettingType.WTSettingTypeDayOfStart == type) {
            SettingsPageLayout settingsPageLayout = new SettingsPageLayout(host.getContext());
            // prepare() runs before any child is added, so contentLayout is ready to receive the
            // views added below.
            settingsPageLayout.prepare();
            RoundImageView roundImageView = new RoundImageView(settingsPageLayout.getContext(), 0);
            // ViewUtils.imageParams sets the image resource on roundImageView and returns layout
            // params sized from 334 by 302, which are then adjusted with a top margin.
            LinearLayout.LayoutParams imageParams = ViewUtils.imageParams(roundImageView, R.drawable.preset_img_newday, 334, 302);
            imageParams.topMargin = ScreenUtils.dpToPx(20.0f);
            imageParams.gravity = 1;
            settingsPageLayout.contentLayout.addView(roundImageView, imageParams);
            TextLabelView textLabelView = new TextLabelView(settingsPageLayout.getContext(), 0);
            WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedMedium;
            textLabelView.setFont(font, 22);
            textLabelView.setTextColor(settingsPageLayout.getContext().getColor(R.color.text_b1));
            textLabelView.setText(settingsPageLayout.getContext().getString(R.string.new_day_offset_title));
            textLabelView.setAlignment(4);
            LinearLayout.LayoutParams titleParams = new DpLinearLayoutParams(false, true);
            titleParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            titleParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            titleParams.topMargin = ScreenUtils.dpToPx(20.0f);
            settingsPageLayout.contentLayout.addView(textLabelView, titleParams);
            TextLabelView textLabelView2 = new TextLabelView(settingsPageLayout.getContext(), 0);
            WTTypefaceUtils.Font font2 = WTTypefaceUtils.Font.RoundedRegular;
            textLabelView2.setFont(font2, 17);
            textLabelView2.setTextColor(settingsPageLayout.getContext().getColor(R.color.text_b1));
            textLabelView2.setText(settingsPageLayout.getContext().getString(R.string.new_day_offset_text));
            textLabelView2.setMaxLines(0);
            textLabelView2.setAlignment(4);
            LinearLayout.LayoutParams textParams = new DpLinearLayoutParams(false, true);
            textParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            textParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            textParams.topMargin = ScreenUtils.dpToPx(4.0f);
            settingsPageLayout.contentLayout.addView(textLabelView2, textParams);
            IconTextView iconTextView = new IconTextView(settingsPageLayout.getContext(), false);
            WTTypefaceUtils.Font font3 = WTTypefaceUtils.Font.RoundedSemiBold;
            iconTextView.setFont(font3, 17);
            iconTextView.setTextColor(settingsPageLayout.getContext().getColor(R.color.text_w1));
            iconTextView.setAlignment(4);
            iconTextView.setText(settingsPageLayout.getContext().getString(R.string.new_day_offset_adjust));
            iconTextView.setRadius(10.0f);
            iconTextView.setElevation(0.1f);
            iconTextView.setContinuousClick(false);
            iconTextView.setBackgroundColor(settingsPageLayout.getContext().getColor(R.color.system_primary));
            // Each of the three tappable views gets a listener built around settingsPageLayout and
            // a different number (19 here, 17 for cancel, 24 for reset), so the sheet itself
            // receives the tap and the number picks the action.
            iconTextView.setOnClickListener(new SharedClickListener(settingsPageLayout, 19));
            LinearLayout.LayoutParams adjustParams = new DpLinearLayoutParams(false, 50);
            adjustParams.topMargin = ScreenUtils.dpToPx(20.0f);
            adjustParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            adjustParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            settingsPageLayout.contentLayout.addView(iconTextView, adjustParams);
            IconTextView iconTextView2 = new IconTextView(settingsPageLayout.getContext(), false);
            iconTextView2.setFont(font3, 17);
            iconTextView2.setTextColor(settingsPageLayout.getContext().getColor(R.color.text_b1));
            iconTextView2.setAlignment(4);
            iconTextView2.setText(settingsPageLayout.getContext().getString(R.string.cancel));
            iconTextView2.setRadius(10.0f);
            iconTextView2.setElevation(0.1f);
            iconTextView2.setContinuousClick(false);
            iconTextView2.setBackgroundColor(settingsPageLayout.getContext().getColor(R.color.system_placeholder_gray));
            iconTextView2.setOnClickListener(new ClickHandler(settingsPageLayout, 17));
            RelativeLayout.LayoutParams cancelParams = new DpRelativeLayoutParams(false, 50);
            cancelParams.topMargin = ScreenUtils.dpToPx(16.0f);
            cancelParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            cancelParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            cancelParams.addRule(12);
            settingsPageLayout.contentLayout.addView(iconTextView2, cancelParams);
            TextLabelView textLabelView3 = new TextLabelView(settingsPageLayout.getContext(), 0);
            textLabelView3.setFont(font2, 13);
            textLabelView3.setTextColor(settingsPageLayout.getContext().getColor(R.color.system_red));
            textLabelView3.setText(settingsPageLayout.getContext().getString(R.string.new_day_offset_reset));
            textLabelView3.setAlignment(4);
            textLabelView3.setOnClickListener(new ClickDispatcher(settingsPageLayout, 24));
            LinearLayout.LayoutParams resetParams = new DpLinearLayoutParams(false, 32);
            resetParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            resetParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            resetParams.topMargin = ScreenUtils.dpToPx(4.0f);
            int bottomSpace = ScreenUtils.dpToPx(20.0f);
            // Lifts the reset label above the system navigation bar. With a 48 px bar and 20 dp at
            // a density of 2.0 (40 px), the bottom margin is 88 px.
            resetParams.bottomMargin = ScreenUtils.getNavigationBarHeight(settingsPageLayout.getContext()) + bottomSpace;
            settingsPageLayout.contentLayout.addView(textLabelView3, resetParams);
            // The sheet is attached to the host's base layout before show() is called, so it is
            // already in the view tree when it shows itself.
            host.getBaseLayout().addView(settingsPageLayout, new DpRelativeLayoutParams());
            settingsPageLayout.show();
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeWeekOfStart == type) {
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingType24hourSystem == type) {
            ArrayList<String> arrayList4 = new ArrayList<>();
            WTEnumUtils.WTTimeMode[] timeModes = WTEnumUtils.timeModes;
            // Builds three time-mode labels by ordinal: 0 is the automatic choice, 1 the 12-hour
            // clock, 2 the 24-hour clock. Any other ordinal would add an empty string.
            for (int i = 0; i < 3; i++) {
                String str2 = "";
                int ordinal = timeModes[i].ordinal();
                if (ordinal == 0) {
                    str2 = AppHelpers.localized("\u8ddf\u968f\u7cfb\u7edf", "\u8ddf\u96a8\u7cfb\u7d71", "Automatic", "\u81ea\u52d5");
                } else if (ordinal == 1) {
                    str2 = AppHelpers.localized("12\u5c0f\u65f6\u5236", "12\u5c0f\u6642\u5236", "12-Hour Time",
                            "12\u6642\u9593\u5236");
                } else if (ordinal == 2) {
                    str2 = AppHelpers.localized("24\u5c0f\u65f6\u5236", "24\u5c0f\u6642\u5236", "24-Hour Time",
                            "24\u6642\u9593\u5236");
                }
                arrayList4.add(str2);
            }
            DialogController timeModeDialog = new DialogController(host.getContext());
            timeModeDialog.setTitle(host.getContext().getString(R.string.setting_general_title6));
            timeModeDialog.setOptions(arrayList4);
            // Preselects index 0 whatever time mode is saved, like the badge dialog above.
            timeModeDialog.setOptionIndex(0);
            timeModeDialog.listener = new androidx.core.splashscreen.b_2(9);
            // This dialog and the drink icon dialog go into the host's base layout, while the
            // theme, unit, badge and language dialogs go into the activity's root layout.
            host.getBaseLayout().addView(timeModeDialog, new DpRelativeLayoutParams());
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeDrinkIcon == type) {
            ArrayList<String> arrayList5 = new ArrayList<>();
            int selectedIndex = 0;
            // Walks the full enum via values(), so a new drink icon type appears here without
            // changing the loop bound. values() returns a fresh array on each call.
            for (int i = 0; i < WTEnumUtils.WTDrinkIconType.values().length; i++) {
                WTEnumUtils.WTDrinkIconType drinkIconType = WTEnumUtils.WTDrinkIconType.values()[i];
                if (drinkIconType == WTProfileData.getInstance().drinkIconType) {
                    selectedIndex = i;
                }
                arrayList5.add(AppUtils.getDrinkIconName(drinkIconType));
            }
            DialogController drinkIconDialog = new DialogController(host.getContext());
            drinkIconDialog.setTitle(host.getContext().getString(R.string.drink_icon_title));
            drinkIconDialog.setOptions(arrayList5);
            drinkIconDialog.setOptionIndex(selectedIndex);
            drinkIconDialog.listener = new OptionSelectListener(host, 1);
            host.getBaseLayout().addView(drinkIconDialog, new DpRelativeLayoutParams());
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeLanguage == type) {
            ArrayList<String> arrayList6 = new ArrayList<>();
            int selectedIndex = 0;
            // Reads the first four entries of WTLanguageUtils.languages. Display names come from
            // the ordinal, not from resources, so each language is listed under a fixed name
            // whatever the current app language.
            for (int i = 0; i < 4; i++) {
                WTLanguageUtils.Language language = WTLanguageUtils.languages[i];
                if (language == WTProfileData.getInstance().language) {
                    selectedIndex = i;
                }
                String languageName = "";
                switch (language.ordinal()) {
                    case 0:
                        languageName = "English";
                        break;
                    case 1:
                        languageName = "\u65e5\u672c\u8a9e";
                        break;
                    case 2:
                        languageName = "\u7b80\u4f53\u4e2d\u6587";
                        break;
                    case 3:
                        languageName = "\u7e41\u4f53\u4e2d\u6587";
                        break;
                    case 4:
                        languageName = "\u8ddf\u968f\u7cfb\u7edf";
                        break;
                }
                arrayList6.add(languageName);
            }
            DialogController languageDialog = new DialogController(host.getContext());
            languageDialog.setTitle(host.getContext().getString(R.string.language));
            languageDialog.setOptions(arrayList6);
            languageDialog.setOptionIndex(selectedIndex);
            // Like the unit dialog, this uses MultiListener, here built with 12 instead of 11; the
            // number selects what happens on a pick.
            languageDialog.listener = new MultiListener(12);
            BaseActivity baseActivity4 = (BaseActivity) host.getContext();
            DpRelativeLayoutParams dpRelativeLayoutParams5 = new DpRelativeLayoutParams();
            baseActivity4.rootLayout.addView(languageDialog, dpRelativeLayoutParams5);
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeWeeklyMode == type) {
            Intent intent12 = BaseActivity.createIntent(host.getContext(), WTDayOffActivity.class, null, false);
            BaseActivity.launchIntent(host.getContext(), intent12);
            return;
        }

        // Writes every drink record to a CSV file and then shares it. Each record is one line
        // followed by a separate "\r\n" entry, and the entries are later joined with no other
        // separator.
        if (WTEnumUtils.WTSettingType.WTSettingTypeExportCSV == type) {
            WTDrinkAllDaysData allDaysData = WTDrinkAllDaysData.getInstance();
            Context context = host.getContext();
            String appName = context.getString(R.string.app_name);
            ArrayList<String> csvLines = new ArrayList<>();
            // The header names sixteen columns, matching the sixteen values filled per record
            // below.
            csvLines.add("Drink Type,Hydration Volume(ml),Water Volume(ml),Caffeine Weight(mg),Goal Increased Volume(ml),Date,Time,Day Total(ml),Progress in %,Goal Volume(ml),Source,Platform,DrinkID,TimeID,RecordID,ModifyID");
            // Separators are stored as their own list entries rather than appended to each line,
            // so the header and every record end with CRLF.
            csvLines.add("\r\n");
            Iterator it = allDaysData.getAllDays().iterator();
            while (it.hasNext()) {
                WTDrinkOneDayData dayData = (WTDrinkOneDayData) it.next();
                float goal = dayData.getGoal();
                // Days with a zero or negative goal are skipped entirely, since the progress below
                // divides by the goal; only a log line records the skipped goal.
                if (goal <= 0.0f) {
                    Log.i("Wrong target: %s", String.valueOf(goal));
                } else {
                    // Running day total and goal progress, built in reverse list order
                    ArrayList<Integer> dayTotals = new ArrayList<>();
                    // Index i in dayTotals and progresses refers to the drink at index size-1-i,
                    // so the second loop must walk the drinks in the same reverse order to match
                    // them up.
                    ArrayList<Integer> progresses = new ArrayList<>();
                    float total = 0.0f;
                    for (int i = 0; i < dayData.getDrinks().size(); i++) {
                        int index = (dayData.getDrinks().size() - 1) - i;
                        WTAppOneDrinkData drinkData = (WTAppOneDrinkData) dayData.getDrinks().get(index);
                        // Only positive hydration adds to the running total. A negative value is
                        // reported as a goal increase instead, and the total stays unchanged for
                        // that row.
                        if (drinkData.getHydration() > 0.0f) {
                            total += drinkData.getHydration();
                        }
                        dayTotals.add(Integer.valueOf(Math.round(total)));
                        // Progress is floored, not rounded. With a goal of 2000 and drinks stored
                        // as [300, 500], the reverse walk gives totals 500 then 800 and progress
                        // 25 then 40.
                        progresses.add(Integer.valueOf((int) Math.floor((total / goal) * 100.0f)));
                    }
                    for (int i = 0; i < dayData.getDrinks().size(); i++) {
                        int index = (dayData.getDrinks().size() - 1) - i;
                        WTAppOneDrinkData drinkData = (WTAppOneDrinkData) dayData.getDrinks().get(index);
                        int dayTotal = dayTotals.get(i).intValue();
                        int progress = progresses.get(i).intValue();
                        // Water volume is the hydration rounded and clamped at zero; for example,
                        // -250 gives 0 here.
                        int max = Math.max(Math.round(drinkData.getHydration()), 0);
                        // A negative hydration is written as a positive goal increase: -250 gives
                        // 250. Zero or positive hydration gives 0.
                        int goalIncrease = Math.round(drinkData.getHydration()) < 0 ? -Math.round(drinkData.getHydration()) : 0;
                        WTDrinkTypeModel typeModel = WTDrinkAllDaysData.getInstance().getDrinkTypeModel(drinkData.drinkType);
                        String sourceName = drinkData.currentSourceName;
                        // Records with no source name are attributed to the app's own name from
                        // resources.
                        if (sourceName == null) {
                            sourceName = appName;
                        }
                        Date date = new Date(drinkData.timestamp);
                        // The timestamps are milliseconds, as new Date(timestamp) shows, so
                        // dividing by 1000 and flooring gives whole seconds; for example, 1500 ms
                        // gives 1.
                        long timeId = (long) Math.floor(drinkData.timestamp / 1000.0);
                        long modifyId = (long) Math.floor(drinkData.lastTimestamp / 1000.0);
                        // Array positions follow the header columns in order, and each must line
                        // up with one placeholder in the format string below.
                        Object[] values = new Object[16];
                        values[0] = typeModel.getName();
                        values[1] = Float.valueOf(drinkData.drinkNum);
                        values[2] = Integer.valueOf(max);
                        float drinkNum = drinkData.drinkNum;
                        WTProfileData profileData = WTProfileData.getInstance();
                        int drinkType = drinkData.drinkType;
                        profileData.getClass();
                        WTDrinkTypeModel caffeineModel = WTDrinkAllDaysData.getInstance().getDrinkTypeModel(drinkType);
                        // Caffeine is the drink amount times the drink type's caffeine ratio, or 0
                        // when no type model is found; for example, 250 times 0.4 gives 100,
                        // printed as "100".
                        values[3] = Float.valueOf(drinkNum * (caffeineModel != null ? caffeineModel.caffeineRatio : 0.0f));
                        values[4] = Integer.valueOf(goalIncrease);
                        // Locale.US fixes the month and day order and the AM/PM markers, so the
                        // columns do not change with the device language. A formatting failure is
                        // logged and leaves that cell as null.
                        DateFormat dateFormat = new SimpleDateFormat("M/d/yy", Locale.US);
                        String dateText;
                        try {
                            dateText = dateFormat.format(date);
                        } catch (Exception e) {
                            AppUtils.logException(e);
                            dateText = null;
                        }
                        values[5] = dateText;
                        DateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.US);
                        String timeText;
                        try {
                            timeText = timeFormat.format(date);
                        } catch (Exception e) {
                            AppUtils.logException(e);
                            timeText = null;
                        }
                        values[6] = timeText;
                        values[7] = Integer.valueOf(dayTotal);
                        values[8] = Integer.valueOf(progress);
                        values[9] = Float.valueOf(goal);
                        values[10] = sourceName;
                        // The platform is written as its enum ordinal, so the number in the file
                        // depends on the declaration order of that enum.
                        values[11] = Integer.valueOf(drinkData.platformType.ordinal());
                        values[12] = typeModel.drinkId;
                        values[13] = Long.valueOf(timeId);
                        values[14] = drinkData.id;
                        values[15] = Long.valueOf(modifyId);
                        // The %.0f placeholders print the three Float columns with no decimals,
                        // and "%s%%" adds a percent sign after the progress, so 25 becomes "25%".
                        csvLines.add(String.format("%s,%.0f,%s,%.0f,%s,%s,%s,%s,%s%%,%.0f,%s,%s,%s,%s,%s,%s", values));
                        csvLines.add("\r\n");
                    }
                }
            }
            // The export always uses the same file name, so each export replaces the previous one.
            Path csvPath = WTFileUtils.getFilePath("BriroRa.csv");
            try {
                // Deleting first ensures no old content stays behind. A missing file is expected
                // on the first export and is silently ignored; other I/O errors are logged and the
                // export continues.
                Files.delete(csvPath);
            } catch (NoSuchFileException ignored) {
            } catch (IOException e) {
                AppUtils.logException(e);
            }
            WTFileUtils.createFile(csvPath);
            StringBuilder builder = null;
            // Concatenates every entry in order; the builder starts from the first entry and then
            // has each later one appended.
            for (String line : csvLines) {
                if (builder == null) {
                    builder = new StringBuilder(line);
                } else {
                    builder.append(line);
                }
            }
            if (builder != null) {
                try {
                    // The whole text is written in one call. If writing fails, the error is logged
                    // and the file is still shared below, possibly empty or partial.
                    Writer fileWriter = new FileWriter(csvPath.toString());
                    fileWriter.write(builder.toString());
                    fileWriter.close();
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
            // Sharing runs even when the write failed, so the file is offered in whatever state it
            // was left.
            ShareUtils.shareFile(context, csvPath);
            return;
        }

        if (WTEnumUtils.WTSettingType.WTSettingTypeImportCSV == type) {
            ActivityHolder holder = host.activityRef;
            // Without an activity reference the tap does nothing. With one, the picker is opened
            // on the held activity, which handles the chosen file.
            if (holder != null) {
                int zeroIndex = WTHomeActivity.ZERO_INDEX;
                holder.activity.openFilePicker(true);
                return;
            }
            return;
        }

        if (WTEnumUtils.WTSettingType.WTSettingTypeRate == type) {
            BaseActivity baseActivity5 = (BaseActivity) host.getContext();
            String packageName = baseActivity5.getPackageName();
            // First tries the market scheme for this app's package, which only store apps handle.
            Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            // Asks the package manager which activities can handle the market intent, and targets
            // the store app whose package is com.android.vending if it is among them.
            Iterator<ResolveInfo> resolveIterator = baseActivity5.getPackageManager().queryIntentActivities(marketIntent, 0).iterator();
            while (resolveIterator.hasNext()) {
                ResolveInfo next = resolveIterator.next();
                if (next.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                    ActivityInfo activityInfo = next.activityInfo;
                    ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    // The three flags are added only on the explicit store path; the web fallback
                    // below starts with no extra flags.
                    marketIntent.addFlags(268435456);
                    marketIntent.addFlags(2097152);
                    marketIntent.addFlags(67108864);
                    marketIntent.setComponent(componentName);
                    baseActivity5.startActivity(marketIntent);
                    return;
                }
            }
            // Reached when no resolved activity belongs to that store package, including when none
            // resolve at all, so a browser opens the web listing instead.
            baseActivity5.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            return;
        }
        if (WTEnumUtils.WTSettingType.WTSettingTypeShare == type) {
            // The invite text is a formatted string resource that takes the app name as its
            // argument.
            String shareText = host.getContext().getString(R.string.stay_hydrated_with_download_today, new Object[]{host.getContext().getString(R.string.app_name)});
            Context shareContext = host.getContext();
            String message = androidx.activity.q_2.d(shareText, "\nhttps://play.google.com/store/apps/details?id=com.lanratix.brirora");
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.putExtra("android.intent.extra.TEXT", message);
                sendIntent.setType("text/plain");
                // A chooser with no title lets the user pick the receiving app; any failure to
                // start it is logged and the tap ends quietly.
                shareContext.startActivity(Intent.createChooser(sendIntent, null));
                return;
            } catch (Exception e) {
                AppUtils.logException(e);
                return;
            }
        }

        if (WTEnumUtils.WTSettingType.WTSettingTypeRestore == type) {
            WTIAPManager.instance.getClass();
            // Only a pro user who is not in the yearly grace period goes down the restore path;
            // everyone else is shown the paywall.
            if (WTIAPManager.isProUser() && !WTIAPManager.isYearlyWithinGrace()) {
                // The loading overlay is added to the host's base layout before the delayed task
                // is queued, so it is visible while that task waits to run.
                LoadingOverlay.addOverlay(host.getBaseLayout());
                // KindActionRunnable gets the host and the number 16, and runs after the 1.0 delay
                // that ThreadUtils.runDelayed applies.
                ThreadUtils.runDelayed(new KindActionRunnable(host, 16), 1.0f);
            } else {
                PaywallView.show();
            }
        }
    }
}
