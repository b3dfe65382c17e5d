/*
 * Routes one View.OnClickListener to many UI actions, picked by an id fixed at construction along
 * with the target object. onClick casts the target to the class its case expects. It then closes
 * or advances a view, forwards the tap to a listener held by the target, or builds a dialog,
 * picker, share card or sheet in code and adds it to a root layout. New views carry a callback
 * holding the target and a numeric id, so results flow back to where the tap began. Some cases
 * read or change app-wide singletons, and the default case deletes a cup.
 */
package app.clicks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Size;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.KindActionRunnable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.SharedClickListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;
import com.lanratix.brirora.homeeditor.activity.signinactivity.WTSignInActivity;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.WTDrinkInputActivity;
import com.lanratix.brirora.settingeditor.activity.cupactivity.WTCupActivity;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import app.glue.Callback;
import app.anim.BottomSheetView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.ShareUtils;
import app.base.BaseActivity;
import app.ui.popup.ActionClickListener;
import app.ui.RoundOutlineProvider;
import app.ui.popup.EditorActionListener;
import app.ui.popup.InputDialogView;
import app.ui.popup.ShowAnimationListener;
import app.timeview.HistoryHeaderView;
import ui.achievement.AchievementDialog;
import home.HomeCardView;
import image.RoundImageView;
import util.ViewUtils;
import app.home.HomeView;
import app.home.callbacks.ActivityHolder;

import app.home.callbacks.ConsentErrorListener;
import history.ScrollHostA;
import history.ScrollHostB;
import history.HistoryView;
import app.history.HistorySummaryView;
import app.history.view.HistoryDateView;
import achievement2.AchievementStreakView;
import app.setting.SettingsPanel;
import app.makeup.RepunchCountView;
import app.dismissoverlay.DismissibleOverlay;
import app.ownerbinding.OwnerLink;
import app.ownerbinding.PaywallView;
import app.torvibex.CupActivityHolder;
import cup.CupItemView;
import cup.CupListAdapter;
import cup.RunnableWrapper;
import app.dispatch.MultiTypeCallback;
import app.reminder.ReminderSettingsLayout;
import premium.PremiumTrialView;
import app.share.AchievedShareSheet;
import app.payment.PlanSelector;
import app.ui.switcher.ClickHandler;
import app.guide2.GuideOverlayView;
import dialog.DialogController;
import remind.IconTextView;
import gender.GenderSelectorView;
import app.widget.TextLabelView;
import fenrorex.MelroRen;
import ui.countdown.PageRefresher;
import ui.badge.SettingsPageLayout;
import weight.TooltipView;
import imagecrop.ImageCropController;
import config.DrinkConfigHolder;
import ui.history2.EvdaBexSheet;
import welcomeguide.WelcomeGuideView;
import app.overlay.UnlockDialog;
import app.settings2.CountdownView;
import app.settings.SettingsActionHandler;

import java.util.ArrayList;
import java.util.Iterator;

/* Shared click listener; actionId selects which action runs on target. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects which branch of onClick runs. Values 3 through 28 have their own case, and every
     * other value, including 0, 1 and 2, reaches the default branch that deletes a cup. It is
     * final, so one instance always performs the same action.
     */
    public final int actionId;
    /**
     * The object each branch casts to its expected type. The cast happens on every click, so
     * pairing an id with a target of another class throws ClassCastException only when the view is
     * tapped, not when the listener is built.
     */
    public final Object target;

    /**
     * Arguments are the target, then the id. Nothing checks that they match, so the caller must
     * choose an id whose case expects the target's class.
     */
    public ClickDispatcher(Object obj, int id) {
        this.actionId = id;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Three rounded font weights, looked up once per click and reused by the view-building
        // cases 5, 25 and 26.
        WTTypefaceUtils.Font semiBold = WTTypefaceUtils.Font.RoundedSemiBold;
        WTTypefaceUtils.Font regular = WTTypefaceUtils.Font.RoundedRegular;
        WTTypefaceUtils.Font medium = WTTypefaceUtils.Font.RoundedMedium;
        Object target = this.target;
        // Loop index at method scope. Only case 19 advances it, and it is 0 at the start of every
        // click because it is declared here.
        int i = 0;
        // Every case ends in return, so no branch falls through into the next. Each case assumes
        // the target is of the class it casts to.
        switch (this.actionId) {
            case 3:
                int pickerDefault = WTPickerTimeView.DEFAULT_MODE;
                ((WTPickerTimeView) target).dismiss(true);
                return;
            case 4:
                int activityDefault = BaseActivity.NO_KEYBOARD_HEIGHT;
                ((BaseActivity) target).finish();
                return;
            case 5:
                AchievementDialog achievementDialog = (AchievementDialog) target;
                int achievementDefault = AchievementDialog.DEFAULT_VALUE;
                // Builds an off-screen share card of 390 by 594 dp that is never attached to a
                // window. It exists only to be rendered into a bitmap by snapshotView at the end
                // of this case.
                HomeCardView homeCardView = new HomeCardView(achievementDialog.getContext());
                // -1 is 0xFFFFFFFF, opaque white, so the snapshot gets a solid background.
                homeCardView.setBackgroundColor(-1);
                RoundImageView roundImageView = new RoundImageView(homeCardView.getContext(), 0);
                // The background artwork uses 390x594, the same size as the overlay column and the
                // snapshot, so the art and the content line up exactly.
                homeCardView.addView(roundImageView, ViewUtils.imageParams(roundImageView, R.drawable.medal_img_bg_390, 390, 594));
                WTLinearLayout wTLinearLayout = new WTLinearLayout(homeCardView.getContext());
                // 1 is LinearLayout.VERTICAL, so the avatar, name, medal, achievement text and
                // share caption stack from top to bottom.
                wTLinearLayout.setOrientation(1);
                homeCardView.addView(wTLinearLayout, new DpRelativeLayoutParams(390, 594));
                RoundImageView roundImageView2 = new RoundImageView(homeCardView.getContext(), 0);
                Bitmap bitmap = BitmapFactory.decodeResource(roundImageView2.getResources(), R.drawable.setting_img_touxiang0);
                Resources resources = roundImageView2.getResources();
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
                // A 30 dp radius on the 60 dp square avatar set up below is half its side, so the
                // rounded drawable comes out as a circle.
                circularBitmapDrawable.setCornerRadius(ScreenUtils.dpToPx(30.0f));
                roundImageView2.imageView.setImageDrawable(circularBitmapDrawable);
                DpLinearLayoutParams dpLinearLayoutParams = new DpLinearLayoutParams(60, 60);
                dpLinearLayoutParams.topMargin = ScreenUtils.dpToPx(30.0f);
                // Gravity 1 is CENTER_HORIZONTAL, which centres the avatar in the column.
                dpLinearLayoutParams.gravity = 1;
                wTLinearLayout.addView(roundImageView2, dpLinearLayoutParams);
                TextLabelView textLabelView = new TextLabelView(homeCardView.getContext(), 0);
                textLabelView.setFontSize(semiBold, 12);
                textLabelView.setTextColor(homeCardView.getContext().getColor(R.color.text_w1));
                textLabelView.setAlignment(4);
                // The name is read from the profile singleton at click time, so each tap renders
                // the name as it currently stands.
                textLabelView.setText(WTProfileData.getInstance().name);
                DpLinearLayoutParams dpLinearLayoutParams2 = new DpLinearLayoutParams(false, 17);
                dpLinearLayoutParams2.leftMargin = ScreenUtils.dpToPx(16.0f);
                dpLinearLayoutParams2.rightMargin = ScreenUtils.dpToPx(16.0f);
                dpLinearLayoutParams2.topMargin = ScreenUtils.dpToPx(8.0f);
                wTLinearLayout.addView(textLabelView, dpLinearLayoutParams2);
                // The medal view is kept in the card's toolbar field so it can be filled after the
                // layout is built. It is given a 270x270 Size inside a 318x318 dp layout slot.
                homeCardView.toolbar = new RoundImageView(homeCardView.getContext(), new Size(270, 270));
                DpLinearLayoutParams dpLinearLayoutParams3 = new DpLinearLayoutParams(318, 318);
                dpLinearLayoutParams3.topMargin = ScreenUtils.dpToPx(23.0f);
                dpLinearLayoutParams3.gravity = 1;
                wTLinearLayout.addView(homeCardView.toolbar, dpLinearLayoutParams3);
                TextLabelView textLabelView2 = new TextLabelView(homeCardView.getContext(), 0);
                // contentView likewise keeps a handle on the achievement line, whose text is set
                // only after all rows have been added.
                homeCardView.contentView = textLabelView2;
                textLabelView2.setFontSize(medium, 22);
                homeCardView.contentView.setTextColor(homeCardView.getContext().getColor(R.color.text_w1));
                homeCardView.contentView.setAlignment(4);
                DpLinearLayoutParams dpLinearLayoutParams4 = new DpLinearLayoutParams(false, 31);
                dpLinearLayoutParams4.topMargin = ScreenUtils.dpToPx(24.0f);
                dpLinearLayoutParams4.leftMargin = ScreenUtils.dpToPx(16.0f);
                dpLinearLayoutParams4.rightMargin = ScreenUtils.dpToPx(16.0f);
                wTLinearLayout.addView(homeCardView.contentView, dpLinearLayoutParams4);
                TextLabelView textLabelView3 = new TextLabelView(homeCardView.getContext(), 0);
                textLabelView3.setFontSize(regular, 17);
                textLabelView3.setTextColor(homeCardView.getContext().getColor(R.color.text_w1));
                textLabelView3.setAlignment(4);
                textLabelView3.setText(homeCardView.getContext().getString(R.string.achievement_share_text));
                DpLinearLayoutParams dpLinearLayoutParams5 = new DpLinearLayoutParams(false, 24);
                dpLinearLayoutParams5.topMargin = ScreenUtils.dpToPx(8.0f);
                dpLinearLayoutParams5.leftMargin = ScreenUtils.dpToPx(16.0f);
                dpLinearLayoutParams5.rightMargin = ScreenUtils.dpToPx(16.0f);
                wTLinearLayout.addView(textLabelView3, dpLinearLayoutParams5);
                WTAchievementData.WTAchievementType wTAchievementType = achievementDialog.achievementType;
                int level = achievementDialog.achievedLevel;
                int count = achievementDialog.days;
                // The text is derived from the dialog's achievement type and its days count. The
                // level does not affect it.
                homeCardView.contentView.setText(AppUtils.getAchievementText(homeCardView.getContext(), wTAchievementType, count));
                RoundImageView medalView = homeCardView.toolbar;
                WTAchievementData achievementData = WTAchievementData.getInstance();
                Context context = homeCardView.getContext();
                achievementData.getClass();
                // The medal art depends on both the type and the achieved level, so a higher level
                // of the same type shows a different image.
                medalView.setImageResource(WTAchievementData.getMedalImage(context, wTAchievementType, level));
                // Renders the card at 390x594 and hands the result to the dialog through Callback
                // id 7. The two boolean flags are passed to ShareUtils unchanged.
                ShareUtils.snapshotView(homeCardView, new Size(390, 594), true, false, new Callback(achievementDialog, 7));
                return;
            case 6:
                // The cast checks that the target is an UnlockDialog, after which only
                // BottomSheetView.close is used.
                BottomSheetView unlockDialog = (UnlockDialog) target;
                int unlockDefault = UnlockDialog.DEFAULT_MODE4;
                unlockDialog.close();
                return;
            case 7:
                HistorySummaryView historySummaryView = (HistorySummaryView) target;
                WTEnumUtils.WTHistoryDateType[] dateTypes = HistorySummaryView.DATE_TYPES;
                // Opens a share sheet over the history screen. The view's context must be a
                // BaseActivity, because the sheet is added to its rootLayout; any other context
                // throws ClassCastException.
                BottomSheetView shareSheet = new AchievedShareSheet(historySummaryView.getContext());
                ((BaseActivity) historySummaryView.getContext()).rootLayout.addView(shareSheet, new DpRelativeLayoutParams());
                // show is called after addView, so the sheet is already in the hierarchy when it
                // starts.
                shareSheet.show();
                return;
            case 8:
                ScrollHostA scrollHostA = ((HistoryHeaderView) target).dateSelector;
                // dateSelector and the owner's listener are each checked for null, and a missing
                // one makes the tap do nothing. The owner itself is read without a check.
                if (scrollHostA != null) {
                    ActivityHolder activityHolderF = scrollHostA.owner.listener;
                    if (activityHolderF != null) {
                        activityHolderF.activity.showRecordsPopup(null, false);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                ScrollHostB scrollHostB = ((HistoryDateView) target).host;
                // Without a host the tap is ignored. Otherwise the host's owner is passed to the
                // static HistoryView.shareSnapshot helper.
                if (scrollHostB != null) {
                    HistoryView.shareSnapshot(scrollHostB.owner);
                    return;
                }
                return;
            case 10:
                int overlayDefault = DismissibleOverlay.DEFAULT_FLAG;
                ((DismissibleOverlay) target).finishAndNotify();
                return;
            case 11:
                PageRefresher pageRefresher = (PageRefresher) target;
                // Acts only while toggleView reports that it is not hidden, so taps while it is
                // hidden are ignored.
                if (!pageRefresher.toggleView.getHidden()) {
                    MultiTypeCallback multiTypeCallback = pageRefresher.callback;
                    if (multiTypeCallback != null) {
                        // The callback's target is cast to HomeView. The permission check runs
                        // only if that view's stateHolder is set, and both false flags are
                        // forwarded unchanged.
                        ActivityHolder activityHolder = ((HomeView) multiTypeCallback.target).stateHolder;
                        if (activityHolder != null) {
                            activityHolder.activity.checkNotificationPermission(false, false);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                SettingsActionHandler settingsActionHandler = ((CountdownView) target).listener;
                if (settingsActionHandler != null) {
                    // The countdown row goes through the same settings handler as other setting
                    // rows, passing the clock setting type.
                    settingsActionHandler.handleSettingClick(WTEnumUtils.WTSettingType.WTSettingTypeClock);
                    return;
                }
                return;
            case 13:
                int cellDefault = MelroRen.DEFAULT_MODE;
                MelroRen melroRen = (MelroRen) target;
                MelroRen.CellListener cellListener = melroRen.listener;
                if (cellListener != null) {
                    // Reports the cell's own stored index, so the listener can tell which cell was
                    // tapped without holding a view reference.
                    cellListener.onPrimary(melroRen.index);
                    return;
                }
                return;
            case 14:
                int reminderDefault = ReminderSettingsLayout.defaultPage;
                ReminderSettingsLayout reminderSettingsLayout = (ReminderSettingsLayout) target;
                WTIAPManager.instance.getClass();
                // Pro users get a time picker for adding a reminder. Everyone else is sent to the
                // paywall, and no picker is built.
                if (WTIAPManager.isProUser()) {
                    WTPickerTimeView wTPickerTimeView = new WTPickerTimeView(reminderSettingsLayout.getContext());
                    // Callback id 11 links the picker back to this settings layout.
                    wTPickerTimeView.listener = new Callback(reminderSettingsLayout, 11);
                    BaseActivity baseActivity = (BaseActivity) reminderSettingsLayout.getContext();
                    wTPickerTimeView.setTitle(reminderSettingsLayout.getContext().getString(R.string.reminder_add));
                    // The picker is attached to the activity root, so the layout's context must be
                    // a BaseActivity.
                    baseActivity.rootLayout.addView(wTPickerTimeView, new DpRelativeLayoutParams());
                    return;
                }
                PaywallView.show();
                return;
            case 15:
                ConsentErrorListener consentErrorListener = ((EvdaBexSheet) target).listener;
                if (consentErrorListener != null) {
                    // Opens drink input with both arguments null. Without a listener the tap does
                    // nothing.
                    consentErrorListener.activity.openDrinkInput(null, null);
                    return;
                }
                return;
            case 16:
                int signInDefault = WTSignInActivity.INITIAL_VALUE;
                WTSignInActivity wTSignInActivity = (WTSignInActivity) target;
                // Creates the WeChat SDK handle with signature checking on (third argument true).
                // It registers the app id before any request is sent, as the SDK expects.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(wTSignInActivity, "YOUR_WECHAT_APP_ID", true);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                // When WeChat is not installed, the tap returns silently and no other sign-in path
                // is started here.
                if (wxApi.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks for profile access beyond the bare openid. The state
                    // string comes back unchanged in the auth response, so the reply can be
                    // matched to this request.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_login";
                    wxApi.sendReq(req);
                    return;
                }
                return;
            case 17:
                int guideDefault = GuideOverlayView.DEFAULT_VALUE;
                GuideOverlayView guideOverlayView = (GuideOverlayView) target;
                // Records in the profile singleton that notifications are declined. This is
                // written before nextStep, so the change is already in place when the guide
                // advances.
                WTProfileData.getInstance().allowNotification = false;
                guideOverlayView.nextStep();
                return;
            case 18:
                GenderSelectorView genderSelectorView = (GenderSelectorView) target;
                // Sets the man gender directly, then redraws. Assigning the field alone does not
                // update any view, which is why refreshSelection follows.
                genderSelectorView.genderType = WTEnumUtils.WTGenderType.WTGenderTypeMan;
                genderSelectorView.refreshSelection();
                return;
            case 19:
                int tooltipDefault = TooltipView.DEFAULT_VALUE;
                TooltipView tooltipView = (TooltipView) target;
                ArrayList<String> unitNames = new ArrayList<>();
                int selectedIndex = 0;
                // Walks the first six units, collecting each display name and remembering where
                // the current unit sits. UNITS needs at least six entries, or the array index
                // throws.
                while (true) {
                    WTEnumUtils.WTUnit[] wTUnitArr = WTEnumUtils.UNITS;
                    if (i < 6) {
                        WTEnumUtils.WTUnit wTUnit = wTUnitArr[i];
                        // Example: if the view's unit is UNITS[2], selectedIndex ends as 2. With
                        // no match it stays 0, so the first unit is preselected; if the unit
                        // appears twice, the last match wins.
                        if (wTUnit == tooltipView.unit) {
                            selectedIndex = i;
                        }
                        unitNames.add(AppUtils.getUnitName(wTUnit));
                        i++;
                    } else {
                        // Reached once i hits 6. It builds an option dialog from the names,
                        // preselects the current unit and wires MultiTypeCallback id 21, so the
                        // choice returns to the tooltip view.
                        DialogController dialogController = new DialogController(tooltipView.getContext());
                        dialogController.setOptions(unitNames);
                        dialogController.setOptionIndex(selectedIndex);
                        dialogController.setTitle(tooltipView.getContext().getString(R.string.setting_general_title2));
                        dialogController.listener = new MultiTypeCallback(tooltipView, 21);
                        ((BaseActivity) tooltipView.getContext()).rootLayout.addView(dialogController, new DpRelativeLayoutParams());
                        return;
                    }
                }
            case 20:
                int bubbleDefault = WelcomeGuideView.DEFAULT_VALUE;
                ((WelcomeGuideView) target).nextStep();
                return;
            case 21:
                // The cast checks that the target is a SettingsPanel, after which dismiss runs
                // through the BottomSheetView type.
                BottomSheetView settingsPanel = (SettingsPanel) target;
                int panelDefault = SettingsPanel.DEFAULT_MODE;
                settingsPanel.dismiss();
                return;
            case 22:
                OwnerLink ownerLink = ((PremiumTrialView) target).optionView;
                // Does nothing when the premium view has no optionView.
                if (ownerLink != null) {
                    ownerLink.owner.getClass();
                    DrinkConfigHolder.instance.drinkTypes.getClass();
                    AppUtils.openUrl(null);
                    return;
                }
                return;
            case 23:
                PlanSelector planSelector = (PlanSelector) target;
                int planDefault = PlanSelector.DEFAULT_MODE;
                planSelector.selectYearlyPlan();
                return;
            case 24:
                // The cast checks that the target is a SettingsPageLayout, after which only
                // BottomSheetView.close is used.
                BottomSheetView bottomSheetView = (SettingsPageLayout) target;
                int settingsPageDefault = SettingsPageLayout.zeroValue;
                bottomSheetView.close();
                return;
            case 25:
                WTDrinkInputActivity drinkInputActivity = (WTDrinkInputActivity) target;
                // Reads the current drink name first, because it becomes both the dialog title and
                // the input placeholder further down.
                String currentName = drinkInputActivity.nameButton.getText();
                InputDialogView inputDialogView = new InputDialogView(drinkInputActivity);
                // The full-screen dim layer is added first, so it is drawn beneath the panel.
                // Layout params -1, -1 are MATCH_PARENT.
                inputDialogView.dimView = new View(inputDialogView.getContext());
                inputDialogView.addView(inputDialogView.dimView, new RelativeLayout.LayoutParams(-1, -1));
                // The whole dialog view, backdrop included, reports taps to ActionClickListener
                // action 0.
                inputDialogView.setOnClickListener(new ActionClickListener(inputDialogView, 0));
                RelativeLayout relativeLayout = new RelativeLayout(inputDialogView.getContext());
                inputDialogView.panel = relativeLayout;
                relativeLayout.setBackgroundColor(inputDialogView.getContext().getColor(R.color.bg_white_sec));
                inputDialogView.panel.setClipToOutline(true);
                // The panel is clipped to 14 dp rounded corners. Without setClipToOutline, the
                // outline provider would shape only the shadow, not the drawn content.
                inputDialogView.panel.setOutlineProvider(new RoundOutlineProvider(14.0f));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(259.0f), ScreenUtils.dpToPx(136.0f));
                // Rules 15 and 14 are CENTER_VERTICAL and CENTER_HORIZONTAL, placing the 259x136
                // dp panel in the middle of the screen.
                layoutParams.addRule(15);
                layoutParams.addRule(14);
                inputDialogView.addView(inputDialogView.panel, layoutParams);
                // The title row wraps its width, is 24 dp tall and sits 10 dp from the panel's
                // top, centred horizontally.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, ScreenUtils.dpToPx(24.0f));
                layoutParams2.addRule(14);
                layoutParams2.topMargin = ScreenUtils.dpToPx(10.0f);
                layoutParams2.leftMargin = ScreenUtils.dpToPx(10.0f);
                layoutParams2.rightMargin = ScreenUtils.dpToPx(10.0f);
                TextView textView3 = new TextView(inputDialogView.getContext());
                inputDialogView.titleView = textView3;
                textView3.setTypeface(WTTypefaceUtils.getTypeface(medium));
                inputDialogView.titleView.setMaxLines(1);
                inputDialogView.titleView.setEllipsize(TextUtils.TruncateAt.END);
                // Text alignment 4 is TEXT_ALIGNMENT_CENTER.
                inputDialogView.titleView.setTextAlignment(4);
                inputDialogView.titleView.setTextColor(inputDialogView.getContext().getColor(R.color.text_b1));
                // Unit 2 is COMPLEX_UNIT_SP, so the title follows the user's font scale.
                inputDialogView.titleView.setTextSize(2, 15.0f);
                // The 239 dp max width is the panel's 259 dp minus 10 dp on each side, so long
                // names are cut off with an ellipsis instead of overflowing.
                inputDialogView.titleView.setMaxWidth(ScreenUtils.dpToPx(239.0f));
                inputDialogView.titleView.setIncludeFontPadding(false);
                inputDialogView.panel.addView(inputDialogView.titleView, layoutParams2);
                // The input box is 239x32 dp and starts 44 dp down. The title's 10 dp margin plus
                // its 24 dp height ends at 34 dp, which leaves a 10 dp gap above the box.
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(239.0f), ScreenUtils.dpToPx(32.0f));
                layoutParams3.leftMargin = ScreenUtils.dpToPx(10.0f);
                layoutParams3.topMargin = ScreenUtils.dpToPx(44.0f);
                RelativeLayout relativeLayout2 = new RelativeLayout(inputDialogView.getContext());
                relativeLayout2.setBackgroundColor(inputDialogView.getContext().getColor(R.color.system_placeholder_gray));
                relativeLayout2.setClipToOutline(true);
                relativeLayout2.setOutlineProvider(new RoundOutlineProvider(8.0f));
                inputDialogView.panel.addView(relativeLayout2, layoutParams3);
                // The EditText fills the grey box with 8 dp side insets and is centred vertically
                // by rule 15.
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -1);
                layoutParams4.leftMargin = ScreenUtils.dpToPx(8.0f);
                layoutParams4.rightMargin = ScreenUtils.dpToPx(8.0f);
                layoutParams4.addRule(15);
                EditText editText = new EditText(inputDialogView.getContext());
                inputDialogView.inputField = editText;
                editText.setClipToOutline(true);
                inputDialogView.inputField.setPadding(0, 0, 0, 0);
                inputDialogView.inputField.setHintTextColor(inputDialogView.getContext().getColor(R.color.text_b2));
                inputDialogView.inputField.setTypeface(WTTypefaceUtils.getTypeface(medium));
                inputDialogView.inputField.setTextSize(2, 13.0f);
                inputDialogView.inputField.setTextColor(inputDialogView.getContext().getColor(R.color.text_b1));
                inputDialogView.inputField.setSingleLine();
                inputDialogView.inputField.setFocusableInTouchMode(true);
                // Clearing the background and then setting a transparent colour removes the
                // platform EditText underline, so only the grey rounded box shows.
                inputDialogView.inputField.setBackground(null);
                inputDialogView.inputField.setIncludeFontPadding(false);
                inputDialogView.inputField.setBackgroundColor(0);
                relativeLayout2.addView(inputDialogView.inputField, layoutParams4);
                // IME option 6 is IME_ACTION_DONE. The keyboard's done key is then handled by
                // EditorActionListener action 0.
                inputDialogView.inputField.setImeOptions(6);
                inputDialogView.inputField.setOnEditorActionListener(new EditorActionListener(inputDialogView, 0));
                // Two 114x40 dp buttons sit 86 dp down, 10 dp below the input box (44 + 32 = 76).
                // Cancel starts at 10 dp and done at 136 dp, leaving a 12 dp gap (10 + 114 = 124).
                // The bottom margin is 10 dp (86 + 40 = 126 of 136).
                RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(114.0f), ScreenUtils.dpToPx(40.0f));
                layoutParams5.topMargin = ScreenUtils.dpToPx(86.0f);
                layoutParams5.leftMargin = ScreenUtils.dpToPx(10.0f);
                IconTextView iconTextView = new IconTextView(inputDialogView.getContext(), false);
                inputDialogView.pendingState = iconTextView;
                iconTextView.setTextColor(inputDialogView.getContext().getColor(R.color.text_b1));
                inputDialogView.pendingState.setText(inputDialogView.getContext().getString(R.string.cancel));
                inputDialogView.pendingState.setBackgroundColor(inputDialogView.getContext().getColor(R.color.system_placeholder_gray));
                inputDialogView.pendingState.setClipToOutline(true);
                inputDialogView.pendingState.setOutlineProvider(new RoundOutlineProvider(10.0f));
                inputDialogView.panel.addView(inputDialogView.pendingState, layoutParams5);
                // The cancel button, held in pendingState, goes to SharedClickListener action 3.
                // The done button, held in keyboardState, goes to ActionClickListener action 1.
                inputDialogView.pendingState.setOnClickListener(new SharedClickListener(inputDialogView, 3));
                RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(114.0f), ScreenUtils.dpToPx(40.0f));
                layoutParams6.topMargin = ScreenUtils.dpToPx(86.0f);
                layoutParams6.leftMargin = ScreenUtils.dpToPx(136.0f);
                IconTextView iconTextView2 = new IconTextView(inputDialogView.getContext(), false);
                inputDialogView.keyboardState = iconTextView2;
                iconTextView2.setBackgroundColor(inputDialogView.getContext().getColor(R.color.system_placeholder_gray));
                inputDialogView.keyboardState.setTextColor(inputDialogView.getContext().getColor(R.color.text_b1));
                inputDialogView.keyboardState.setText(inputDialogView.getContext().getString(R.string.done));
                inputDialogView.keyboardState.setClipToOutline(true);
                inputDialogView.keyboardState.setOutlineProvider(new RoundOutlineProvider(10.0f));
                inputDialogView.panel.addView(inputDialogView.keyboardState, layoutParams6);
                inputDialogView.keyboardState.setOnClickListener(new ActionClickListener(inputDialogView, 1));
                View dimView = inputDialogView.dimView;
                // The backdrop is black but starts fully transparent. The animator below fades it
                // to 0.4 alpha over 250 ms.
                int dimColor = Color.BLACK;
                dimView.setBackgroundColor(dimColor);
                inputDialogView.dimView.setAlpha(0.0f);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(inputDialogView.dimView, "alpha", 0.0f, 0.4f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(alphaAnimator);
                animatorSet.setDuration(250L);
                // Runs for the same 250 ms as the fade, growing the panel from 90% to full size
                // around its centre. The pivot is given in pixels as half of 259 and 136 dp.
                // fillAfter false leaves no transform once it ends.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, ScreenUtils.dpToPx(259.0f) / 2.0f, ScreenUtils.dpToPx(136.0f) / 2.0f);
                scaleAnimation.setDuration(250L);
                scaleAnimation.setFillAfter(false);
                // setAnimation only attaches the scale; it starts when the panel is next drawn,
                // which is after the dialog is attached at the end of this case.
                inputDialogView.panel.setAnimation(scaleAnimation);
                // The fade starts at once. The listener is added after start, so it can observe
                // the end of the fade but not its start.
                animatorSet.start();
                animatorSet.addListener(new ShowAnimationListener(inputDialogView));
                // Caps the new name at 16 characters.
                inputDialogView.setLimitTextLength(16);
                inputDialogView.setTitle(currentName);
                inputDialogView.setPlaceholder(currentName);
                // MultiTypeCallback id 24 links the dialog back to the drink input activity.
                inputDialogView.host = new MultiTypeCallback(drinkInputActivity, 24);
                // Attached last, after every child and animation has been configured.
                drinkInputActivity.rootLayout.addView(inputDialogView, new DpRelativeLayoutParams());
                return;
            case 26:
                ImageCropController imageCropController = (ImageCropController) target;
                // No dialog is shown once the repunch has been used or when none remain.
                if (imageCropController.repunchUsed || imageCropController.repunchCount == 0) {
                    return;
                }
                RepunchCountView repunchCountView = new RepunchCountView(imageCropController.getContext());
                // prepare is called before anything is added to contentLayout.
                repunchCountView.prepare();
                RoundImageView roundImageView3 = new RoundImageView(repunchCountView.getContext(), 0);
                // The check-in icon is 112x112 dp, 28 dp from the top, and centred by gravity 1.
                LinearLayout.LayoutParams iconParams = ViewUtils.imageParams(roundImageView3, R.drawable.pop_img_checkin, 112, 112);
                iconParams.topMargin = ScreenUtils.dpToPx(28.0f);
                iconParams.gravity = 1;
                repunchCountView.contentLayout.addView(roundImageView3, iconParams);
                TextLabelView textLabelView4 = new TextLabelView(repunchCountView.getContext(), 0);
                textLabelView4.setFontSize(medium, 22);
                textLabelView4.setTextColor(repunchCountView.getContext().getColor(R.color.text_b1));
                textLabelView4.setAlignment(4);
                textLabelView4.setText(repunchCountView.getContext().getString(R.string.makeup_title));
                DpLinearLayoutParams dpLinearLayoutParams6 = new DpLinearLayoutParams(false, true);
                dpLinearLayoutParams6.topMargin = ScreenUtils.dpToPx(28.0f);
                dpLinearLayoutParams6.leftMargin = ScreenUtils.dpToPx(16.0f);
                dpLinearLayoutParams6.rightMargin = ScreenUtils.dpToPx(16.0f);
                repunchCountView.contentLayout.addView(textLabelView4, dpLinearLayoutParams6);
                TextLabelView textLabelView5 = new TextLabelView(repunchCountView.getContext(), 0);
                repunchCountView.repunchLabel = textLabelView5;
                textLabelView5.setFontSize(regular, 17);
                repunchCountView.repunchLabel.setTextColor(repunchCountView.getContext().getColor(R.color.text_b1));
                repunchCountView.repunchLabel.setAlignment(4);
                repunchCountView.repunchLabel.setMaxLines(0);
                DpLinearLayoutParams dpLinearLayoutParams7 = new DpLinearLayoutParams(false, true);
                dpLinearLayoutParams7.leftMargin = ScreenUtils.dpToPx(16.0f);
                dpLinearLayoutParams7.rightMargin = ScreenUtils.dpToPx(16.0f);
                repunchCountView.contentLayout.addView(repunchCountView.repunchLabel, dpLinearLayoutParams7);
                IconTextView iconTextView3 = new IconTextView(repunchCountView.getContext(), false);
                iconTextView3.setFont(semiBold, 17);
                iconTextView3.setTextColor(repunchCountView.getContext().getColor(R.color.text_w1));
                iconTextView3.setAlignment(4);
                iconTextView3.setText(repunchCountView.getContext().getString(R.string.makeup_yes));
                iconTextView3.setRadius(10.0f);
                iconTextView3.setElevation(0.1f);
                iconTextView3.setContinuousClick(false);
                iconTextView3.setBackgroundColor(repunchCountView.getContext().getColor(R.color.system_primary));
                // The confirm button goes to ClickHandler id 21 on the repunch view.
                iconTextView3.setOnClickListener(new ClickHandler(repunchCountView, 21));
                DpLinearLayoutParams dpLinearLayoutParams8 = new DpLinearLayoutParams(false, 50);
                dpLinearLayoutParams8.topMargin = ScreenUtils.dpToPx(20.0f);
                dpLinearLayoutParams8.leftMargin = ScreenUtils.dpToPx(16.0f);
                dpLinearLayoutParams8.rightMargin = ScreenUtils.dpToPx(16.0f);
                repunchCountView.contentLayout.addView(iconTextView3, dpLinearLayoutParams8);
                IconTextView iconTextView4 = new IconTextView(repunchCountView.getContext(), false);
                iconTextView4.setFont(semiBold, 17);
                iconTextView4.setTextColor(repunchCountView.getContext().getColor(R.color.text_b1));
                iconTextView4.setAlignment(4);
                iconTextView4.setText(repunchCountView.getContext().getString(R.string.makeup_no));
                iconTextView4.setRadius(10.0f);
                iconTextView4.setElevation(0.1f);
                iconTextView4.setContinuousClick(false);
                iconTextView4.setBackgroundColor(repunchCountView.getContext().getColor(R.color.system_placeholder_gray));
                // The decline button reuses this class with id 28, whose case dismisses this same
                // RepunchCountView.
                iconTextView4.setOnClickListener(new ClickDispatcher(repunchCountView, 28));
                DpLinearLayoutParams dpLinearLayoutParams9 = new DpLinearLayoutParams(false, 50);
                dpLinearLayoutParams9.topMargin = ScreenUtils.dpToPx(16.0f);
                // The bottom margin adds the navigation bar height to 20 dp, so the last button
                // clears the system bar. For example, at density 3 with a 48 px bar, 60 + 48 = 108
                // px.
                dpLinearLayoutParams9.bottomMargin = ScreenUtils.dpToPx(20.0f) + ScreenUtils.getNavigationBarHeight(repunchCountView.getContext());
                dpLinearLayoutParams9.leftMargin = ScreenUtils.dpToPx(16.0f);
                dpLinearLayoutParams9.rightMargin = ScreenUtils.dpToPx(16.0f);
                repunchCountView.contentLayout.addView(iconTextView4, dpLinearLayoutParams9);
                // The remaining count is passed only after the label row exists. Callback id 17
                // then links the view back to the crop controller.
                repunchCountView.setRepunchCount(imageCropController.repunchCount);
                repunchCountView.pickerView = new Callback(imageCropController, 17);
                imageCropController.getBaseLayout().addView(repunchCountView, new DpRelativeLayoutParams());
                repunchCountView.show();
                return;
            case 27:
                int streakDefault = AchievementStreakView.DEFAULT_TYPE;
                AchievementStreakView achievementStreakView = (AchievementStreakView) target;
                int shareWidth = ScreenUtils.dpToPx(390.0f);
                // Keeps the calendar's aspect ratio at a fixed 390 dp width. The 1.0f factor
                // forces float division, which integer math would truncate to 0 for a calendar
                // wider than it is tall. Example: a 1080x720 px calendar at density 3 gives a
                // width of 1170 px and a height of 720/1080 × 1170 = 780 px. The calendar must
                // already be laid out, because a width of 0 makes the ratio infinite or NaN.
                int shareHeight = (int) ((achievementStreakView.calendar.getHeight() / (achievementStreakView.calendar.getWidth() * 1.0f)) * shareWidth);
                Size size = new Size(shareWidth, shareHeight);
                // Snapshots the calendar view itself at that size and delivers the image through
                // Callback id 18. The false and true flags are passed through unchanged.
                ShareUtils.snapshotView(achievementStreakView.calendar, size, false, true, new Callback(achievementStreakView, 18));
                return;
            case 28:
                // The cast checks the type, and dismiss runs through BottomSheetView. This is the
                // case wired to the repunch dialog's decline button in case 26.
                BottomSheetView repunchView = (RepunchCountView) target;
                int repunchDefault = RepunchCountView.NO_OFFSET;
                repunchView.dismiss();
                return;
            default:
                // Any id without its own case lands here and deletes the tapped cup, both from the
                // list screen and from the saved drink data.
                CupItemView cupItemView = (CupItemView) target;
                MultiTypeCallback itemCallback = cupItemView.callback;
                WTAppCupData wTAppCupData = cupItemView.cup;
                // Reaches the cup activity through the item callback, the adapter and its drag
                // holder. Any null link ends the tap with nothing removed.
                if (itemCallback != null) {
                    CupActivityHolder cupActivityHolder = ((CupListAdapter) itemCallback.target).dragCallback;
                    if (cupActivityHolder != null) {
                        WTCupActivity wTCupActivity = cupActivityHolder.activity;
                        CupListAdapter cupListAdapter2 = wTCupActivity.cupAdapter;
                        RecyclerView recyclerView = wTCupActivity.cupList;
                        ArrayList cups = cupListAdapter2.items;
                        // The position is found by equality in the adapter's list. A cup that is
                        // no longer listed gives -1 and the tap is ignored, so a repeated tap
                        // cannot remove a different row.
                        int indexOf = cups.indexOf(wTAppCupData);
                        if (indexOf < 0 || indexOf >= cups.size()) {
                            return;
                        }
                        // The adapter follow-up action id 19 is created now but runs only after
                        // the removal.
                        KindActionRunnable removeAction = new KindActionRunnable(cupListAdapter2, 19);
                        // The list is changed before the notify calls, so the adapter's count
                        // already matches what RecyclerView is told.
                        cups.remove(indexOf);
                        cupListAdapter2.notifyItemRemoved(indexOf);
                        // Rebinds the rows from the removed position onward, because each of them
                        // shifted up by one. The divider position is then recomputed.
                        cupListAdapter2.notifyItemRangeChanged(indexOf, cups.size());
                        cupListAdapter2.resetDividerPosition();
                        // Run the follow-up once the removal animation has finished
                        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                        if (itemAnimator != null) {
                            itemAnimator.isRunning(new RunnableWrapper(removeAction));
                        } else {
                            // With no item animator there is nothing to wait for, so the follow-up
                            // runs at once.
                            removeAction.run();
                        }
                        // A null cup fails instanceof, so only a real cup reaches the saved-data
                        // removal.
                        if (wTAppCupData instanceof WTAppCupData) {
                            WTDrinkAllDaysData allDaysData = WTDrinkAllDaysData.getInstance();
                            if (wTAppCupData != null) {
                                // Matches by id rather than by object, so a saved entry with the
                                // same id is removed even when it is a different instance from the
                                // adapter's.
                                Iterator it = allDaysData.getCupList().iterator();
                                while (it.hasNext()) {
                                    WTAppCupData wTAppCupData2 = (WTAppCupData) it.next();
                                    if (wTAppCupData2.id.equals(wTAppCupData.id)) {
                                        // Removes through the list rather than the iterator and
                                        // returns immediately. For a standard list, calling next()
                                        // again after this would throw
                                        // ConcurrentModificationException. Only the first matching
                                        // entry is removed.
                                        allDaysData.getCupList().remove(wTAppCupData2);
                                        return;
                                    }
                                }
                                // No saved cup has that id, so the cup was removed from the screen
                                // only.
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
