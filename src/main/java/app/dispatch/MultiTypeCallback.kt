/*
 * Routes many unrelated UI callbacks through one object: each instance holds a target and an
 * integer type code, and each method casts the target to the class it expects, with onIconClick,
 * onTick and onToggle also choosing a branch by the code. Icon clicks build and show a settings
 * info popup or the paywall, forward an index to an option cell, or build a multi-step instruction
 * dialog on a cup screen. Timer ticks refresh a countdown. The picker and the unit chooser update
 * stored reminder times and a weight ruler. The other methods handle cup picks, shared snapshots,
 * dialog dismissal and switch toggles. Every cast is unchecked, so whoever creates an instance
 * must pair each type code with a target of the matching class, or the cast throws
 * ClassCastException.
 */
package app.dispatch

import access.FeatureAccess
import app.ui.popup.MessageAlertView
import app.waterinput.WaterAmountCell
import android.graphics.Bitmap
import android.view.View
import app.settings.drinkcreate.ActionClickDispatcher
import com.lanratix.brirora.R
import com.lanratix.brirora.common.model.broadcast.WTBroadcast
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData
import com.lanratix.brirora.common.model.utils.DateUtils
import com.lanratix.brirora.common.model.utils.WTEnumUtils
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout
import com.lanratix.brirora.common.view.layout.WTLinearLayout
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView
import com.lanratix.brirora.settingeditor.activity.cupactivity.WTCupActivity
import app.hint.CountdownHintLayout
import app.cup.CupAdapter
import app.dismissoverlay.DismissibleOverlay
import torvibex.TorviBexDialog
import dialog.DialogController
import iap.DiscountManager
import drinkicon.DrinkIconPopupView
import app.util.ClickHandler
import history2.HistoryAdapter
import remind.IconTextView
import image.RoundImageView
import app.widget.IconLabelView
import app.widget.TextLabelView
import fenrorex.MelroRen as OptionCell
import app.ownerbinding.PaywallView

import goalpopup.PopupDismissListener
import app.settings2.CountdownView as PromoPage
import app.quickstart.QuickStartPopupView
import ui.countdown.PageRefresher
import ui.ring.RemindPopupView
import ixtavo.GuideLayout as RoleSettingView
import ui.settings.MelroRen
import app.settings.SettingsActionHandler
import ui.share.ShareCardView
import ui.week.WeekBarLayout

import smartpopup.SmartPopupView
import app.sourceinfo.SourceInfoPopupView
import app.timer.PeriodicTimer
import app.ui.switcher.SwitchView
import app.ui.DpLinearLayoutParams
import app.ui.DpRelativeLayoutParams
import app.ui.ScreenUtils
import app.ui.ShareUtils
import config.DrinkConfigHolder
import util.ViewUtils
import watchpopup.WatchPopupView
import widget3.WeeklyPopupView
import weight.TooltipView

/** Shared callback object; [type] selects which handler runs against [target]. */
class MultiTypeCallback(
    @JvmField val target: Any?,
    val type: Int,
) : DialogController.OptionSelectedCallback, HistoryAdapter.DayCallback,
    CupAdapter.OnCupClickListener, PeriodicTimer.TickListener, IconLabelView.IconClickListener,
    WTPickerTimeView.OnTimeChangedListener, DialogController.DismissListener, ShareUtils.SnapshotCallback,
    SwitchView.OnToggleListener {

    /**
     * Type 17 treats the target as a settings row and shows an info popup or the paywall. Type 18
     * forwards the option cell's index. Any other code builds the shortcut-instruction dialog on a
     * cup activity. The three rounded fonts are read once here and shared by every branch, and
     * each branch ends in return, so nothing runs after the when.
     */
    override fun onIconClick(index: Int) {
        val regular = WTTypefaceUtils.Font.RoundedRegular
        val medium = WTTypefaceUtils.Font.RoundedMedium
        val semiBold = WTTypefaceUtils.Font.RoundedSemiBold
        when (type) {
            17 -> {
                val cell = target as MelroRen
                // Access is looked up for the row's setting type on every click. Only index 0 on
                // an unlocked type reaches the popup builders below; a locked type at index 0, and
                // any other index, fall through to the paywall further down.
                val unlocked = FeatureAccess.isUnlocked(cell.settingType)
                val settingType = cell.settingType
                if (index == 0) {
                    if (unlocked) {
                        val listener = cell.listener
                        // A null listener turns the whole click into a no-op. The listener is cast
                        // unchecked to SettingsActionHandler, whose host supplies both the context
                        // each popup is built with and the base layout it is attached to.
                        if (listener != null) {
                            val handler = listener as SettingsActionHandler
                            // settingType is compared against seven setting types in turn. A type
                            // that matches none of them shows nothing, even when it is unlocked
                            // and index is 0.
                            if (WTEnumUtils.WTSettingType.WTSettingTypeRemind == settingType) {
                                // Every popup branch follows one recipe. prepare() is called
                                // before contentLayout is touched. Then a centered image, a
                                // size-22 title, a size-17 body and a button 50 high are appended
                                // to popup.contentLayout in that order. Their on-screen order
                                // follows the addView order.
                                val popup = RemindPopupView(handler.host.context)
                                popup.prepare()
                                val image = RoundImageView(popup.context, 0)
                                // The drawable and its 112 by 112 size go to
                                // ViewUtils.imageParams. The params it returns get a 28 dp top
                                // margin and gravity before the image is added.
                                val imageParams = ViewUtils.imageParams(image, R.drawable.pop_img_notifycation, 112, 112)
                                imageParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                imageParams.gravity = 1
                                popup.contentLayout.addView(image, imageParams)
                                // The popup's own context, not the host's, is used for the child
                                // views, for colours and for strings from here on.
                                val title = TextLabelView(popup.context, 0)
                                title.setFont(medium, 22)
                                title.setTextColor(popup.context.getColor(R.color.text_b1))
                                title.setAlignment(4)
                                title.setText(popup.context.getString(R.string.reminder_mode))
                                // The title and body use linear-layout params with matching 16 dp
                                // side margins, so their text wraps within the same width.
                                val titleParams = DpLinearLayoutParams(false, true)
                                titleParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                titleParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                titleParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(title, titleParams)
                                val content = TextLabelView(popup.context, 0)
                                content.setFont(regular, 17)
                                content.setTextColor(popup.context.getColor(R.color.text_b1))
                                content.setAlignment(4)
                                content.setMaxLines(0)
                                content.setText(popup.context.getString(R.string.reminder_content))
                                val contentParams = DpLinearLayoutParams(false, true)
                                contentParams.topMargin = ScreenUtils.dpToPx(4.0f)
                                contentParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                contentParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(content, contentParams)
                                // Text labels are built with 0 and the button with 16 as the
                                // second argument. The button alone gets a filled system_primary
                                // background, a corner radius of 10 and text_w1 text.
                                val button = TextLabelView(popup.context, 16)
                                button.setBackgroundColor(popup.context.getColor(R.color.system_primary))
                                button.setRadius(10.0f)
                                button.setFont(semiBold, 17)
                                button.setTextColor(popup.context.getColor(R.color.text_w1))
                                button.setAlignment(4)
                                button.setText(popup.context.getString(R.string.i_know))
                                // Each branch hands its popup to the click handler together with a
                                // code, and the codes differ: 2 here, then 0, 3, 2 and 1 in the
                                // other PopupDismissListener branches, and 6 and 7 in the two
                                // ActionClickDispatcher branches. Anyone copying a branch has to
                                // pick the code deliberately.
                                button.setOnClickListener(PopupDismissListener(popup, 2))
                                val buttonParams = DpRelativeLayoutParams(false, 50)
                                buttonParams.topMargin = ScreenUtils.dpToPx(20.0f)
                                buttonParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                buttonParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                val bottomSpacing = ScreenUtils.dpToPx(20.0f)
                                // The bottom margin adds the navigation-bar height to the 20 dp
                                // spacing. For example, a bar of 48 px plus dpToPx(20) returning
                                // 40 px gives a margin of 88 px.
                                buttonParams.bottomMargin = ScreenUtils.getNavigationBarHeight(popup.context) + bottomSpacing
                                popup.contentLayout.addView(button, buttonParams)
                                // The popup is attached to the host's base layout with default
                                // DpRelativeLayoutParams, and only then is show() called, so
                                // show() acts on a view already in the hierarchy.
                                handler.host.baseLayout.addView(popup, DpRelativeLayoutParams())
                                popup.show()
                            } else if (WTEnumUtils.WTSettingType.WTSettingTypeAIRemind == settingType) {
                                // Same recipe as the reminder popup. Only the view class, the
                                // image, the two strings and the dismiss code 0 differ.
                                val popup = SmartPopupView(handler.host.context)
                                popup.prepare()
                                val image = RoundImageView(popup.context, 0)
                                val imageParams = ViewUtils.imageParams(image, R.drawable.pop_img_intelligent, 112, 112)
                                imageParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                imageParams.gravity = 1
                                popup.contentLayout.addView(image, imageParams)
                                val title = TextLabelView(popup.context, 0)
                                title.setFont(medium, 22)
                                title.setTextColor(popup.context.getColor(R.color.text_b1))
                                title.setAlignment(4)
                                title.setText(popup.context.getString(R.string.smart_title))
                                val titleParams = DpLinearLayoutParams(false, true)
                                titleParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                titleParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                titleParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(title, titleParams)
                                val content = TextLabelView(popup.context, 0)
                                content.setFont(regular, 17)
                                content.setTextColor(popup.context.getColor(R.color.text_b1))
                                content.setAlignment(4)
                                content.setMaxLines(0)
                                content.setText(popup.context.getString(R.string.smart_content))
                                val contentParams = DpLinearLayoutParams(false, true)
                                contentParams.topMargin = ScreenUtils.dpToPx(4.0f)
                                contentParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                contentParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(content, contentParams)
                                val button = TextLabelView(popup.context, 16)
                                button.setBackgroundColor(popup.context.getColor(R.color.system_primary))
                                button.setRadius(10.0f)
                                button.setFont(semiBold, 17)
                                button.setTextColor(popup.context.getColor(R.color.text_w1))
                                button.setAlignment(4)
                                button.setText(popup.context.getString(R.string.i_know))
                                button.setOnClickListener(PopupDismissListener(popup, 0))
                                val buttonParams = DpRelativeLayoutParams(false, 50)
                                buttonParams.topMargin = ScreenUtils.dpToPx(20.0f)
                                buttonParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                buttonParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                val bottomSpacing = ScreenUtils.dpToPx(20.0f)
                                buttonParams.bottomMargin = ScreenUtils.getNavigationBarHeight(popup.context) + bottomSpacing
                                popup.contentLayout.addView(button, buttonParams)
                                handler.host.baseLayout.addView(popup, DpRelativeLayoutParams())
                                popup.show()
                            } else if (WTEnumUtils.WTSettingType.WTSettingTypeWeeklyMode == settingType) {
                                // Same recipe again, with its own view class, the weekend image
                                // and strings, and dismiss code 3.
                                val popup = WeeklyPopupView(handler.host.context)
                                popup.prepare()
                                val image = RoundImageView(popup.context, 0)
                                val imageParams = ViewUtils.imageParams(image, R.drawable.pop_img_weekend, 112, 112)
                                imageParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                imageParams.gravity = 1
                                popup.contentLayout.addView(image, imageParams)
                                val title = TextLabelView(popup.context, 0)
                                title.setFont(medium, 22)
                                title.setTextColor(popup.context.getColor(R.color.text_b1))
                                title.setAlignment(4)
                                title.setText(popup.context.getString(R.string.setting_reminder_title3))
                                val titleParams = DpLinearLayoutParams(false, true)
                                titleParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                titleParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                titleParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(title, titleParams)
                                val content = TextLabelView(popup.context, 0)
                                content.setFont(regular, 17)
                                content.setTextColor(popup.context.getColor(R.color.text_b1))
                                content.setAlignment(4)
                                content.setMaxLines(0)
                                content.setText(popup.context.getString(R.string.weekend_content))
                                val contentParams = DpLinearLayoutParams(false, true)
                                contentParams.topMargin = ScreenUtils.dpToPx(4.0f)
                                contentParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                contentParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(content, contentParams)
                                val button = TextLabelView(popup.context, 16)
                                button.setBackgroundColor(popup.context.getColor(R.color.system_primary))
                                button.setRadius(10.0f)
                                button.setFont(semiBold, 17)
                                button.setTextColor(popup.context.getColor(R.color.text_w1))
                                button.setAlignment(4)
                                button.setText(popup.context.getString(R.string.i_know))
                                button.setOnClickListener(PopupDismissListener(popup, 3))
                                val buttonParams = DpRelativeLayoutParams(false, 50)
                                buttonParams.topMargin = ScreenUtils.dpToPx(20.0f)
                                buttonParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                buttonParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                val bottomSpacing = ScreenUtils.dpToPx(20.0f)
                                buttonParams.bottomMargin = ScreenUtils.getNavigationBarHeight(popup.context) + bottomSpacing
                                popup.contentLayout.addView(button, buttonParams)
                                handler.host.baseLayout.addView(popup, DpRelativeLayoutParams())
                                popup.show()
                            } else if (WTEnumUtils.WTSettingType.WTSettingTypeOnlyWatchRemind == settingType) {
                                // Same recipe, sharing dismiss code 2 with the reminder popup.
                                val popup = WatchPopupView(handler.host.context)
                                popup.prepare()
                                val image = RoundImageView(popup.context, 0)
                                val imageParams = ViewUtils.imageParams(image, R.drawable.pop_img_onlywatch, 112, 112)
                                imageParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                imageParams.gravity = 1
                                popup.contentLayout.addView(image, imageParams)
                                val title = TextLabelView(popup.context, 0)
                                title.setFont(medium, 22)
                                title.setTextColor(popup.context.getColor(R.color.text_b1))
                                title.setAlignment(4)
                                title.setText(popup.context.getString(R.string.watch_title))
                                val titleParams = DpLinearLayoutParams(false, true)
                                titleParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                titleParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                titleParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(title, titleParams)
                                val content = TextLabelView(popup.context, 0)
                                content.setFont(regular, 17)
                                content.setTextColor(popup.context.getColor(R.color.text_b1))
                                content.setAlignment(4)
                                content.setMaxLines(0)
                                content.setText(popup.context.getString(R.string.watch_content))
                                val contentParams = DpLinearLayoutParams(false, true)
                                contentParams.topMargin = ScreenUtils.dpToPx(4.0f)
                                contentParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                contentParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(content, contentParams)
                                val button = TextLabelView(popup.context, 16)
                                button.setBackgroundColor(popup.context.getColor(R.color.system_primary))
                                button.setRadius(10.0f)
                                button.setFont(semiBold, 17)
                                button.setTextColor(popup.context.getColor(R.color.text_w1))
                                button.setAlignment(4)
                                button.setText(popup.context.getString(R.string.i_know))
                                button.setOnClickListener(PopupDismissListener(popup, 2))
                                val buttonParams = DpRelativeLayoutParams(false, 50)
                                buttonParams.topMargin = ScreenUtils.dpToPx(20.0f)
                                buttonParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                buttonParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                val bottomSpacing = ScreenUtils.dpToPx(20.0f)
                                buttonParams.bottomMargin = ScreenUtils.getNavigationBarHeight(popup.context) + bottomSpacing
                                popup.contentLayout.addView(button, buttonParams)
                                handler.host.baseLayout.addView(popup, DpRelativeLayoutParams())
                                popup.show()
                            } else if (WTEnumUtils.WTSettingType.WTSettingTypeSecondMode == settingType) {
                                // Same recipe, but the button's click goes to
                                // ActionClickDispatcher with code 6 rather than to
                                // PopupDismissListener.
                                val popup = QuickStartPopupView(handler.host.context)
                                popup.prepare()
                                val image = RoundImageView(popup.context, 0)
                                val imageParams = ViewUtils.imageParams(image, R.drawable.pop_img_fast, 112, 112)
                                imageParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                imageParams.gravity = 1
                                popup.contentLayout.addView(image, imageParams)
                                val title = TextLabelView(popup.context, 0)
                                title.setFont(medium, 22)
                                title.setTextColor(popup.context.getColor(R.color.text_b1))
                                title.setAlignment(4)
                                title.setText(popup.context.getString(R.string.quick_start_title))
                                val titleParams = DpLinearLayoutParams(false, true)
                                titleParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                titleParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                titleParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(title, titleParams)
                                val content = TextLabelView(popup.context, 0)
                                content.setFont(regular, 17)
                                content.setTextColor(popup.context.getColor(R.color.text_b1))
                                content.setAlignment(4)
                                content.setMaxLines(0)
                                content.setText(popup.context.getString(R.string.quick_start_content))
                                val contentParams = DpLinearLayoutParams(false, true)
                                contentParams.topMargin = ScreenUtils.dpToPx(4.0f)
                                contentParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                contentParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(content, contentParams)
                                val button = TextLabelView(popup.context, 16)
                                button.setBackgroundColor(popup.context.getColor(R.color.system_primary))
                                button.setRadius(10.0f)
                                button.setFont(semiBold, 17)
                                button.setTextColor(popup.context.getColor(R.color.text_w1))
                                button.setAlignment(4)
                                button.setText(popup.context.getString(R.string.i_know))
                                button.setOnClickListener(ActionClickDispatcher(popup, 6))
                                val buttonParams = DpRelativeLayoutParams(false, 50)
                                buttonParams.topMargin = ScreenUtils.dpToPx(20.0f)
                                buttonParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                buttonParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                val bottomSpacing = ScreenUtils.dpToPx(20.0f)
                                buttonParams.bottomMargin = ScreenUtils.getNavigationBarHeight(popup.context) + bottomSpacing
                                popup.contentLayout.addView(button, buttonParams)
                                handler.host.baseLayout.addView(popup, DpRelativeLayoutParams())
                                popup.show()
                            } else if (WTEnumUtils.WTSettingType.WTSettingTypeSourceInformation == settingType) {
                                // Same recipe with the source-information strings. Its button also
                                // uses ActionClickDispatcher, here with code 7.
                                val popup = SourceInfoPopupView(handler.host.context)
                                popup.prepare()
                                val image = RoundImageView(popup.context, 0)
                                val imageParams = ViewUtils.imageParams(image, R.drawable.pop_img_from, 112, 112)
                                imageParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                imageParams.gravity = 1
                                popup.contentLayout.addView(image, imageParams)
                                val title = TextLabelView(popup.context, 0)
                                title.setFont(medium, 22)
                                title.setTextColor(popup.context.getColor(R.color.text_b1))
                                title.setAlignment(4)
                                title.setText(popup.context.getString(R.string.setting_appearance_title7))
                                val titleParams = DpLinearLayoutParams(false, true)
                                titleParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                titleParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                titleParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(title, titleParams)
                                val content = TextLabelView(popup.context, 0)
                                content.setFont(regular, 17)
                                content.setTextColor(popup.context.getColor(R.color.text_b1))
                                content.setAlignment(4)
                                content.setMaxLines(0)
                                content.setText(popup.context.getString(R.string.source_info_content))
                                val contentParams = DpLinearLayoutParams(false, true)
                                contentParams.topMargin = ScreenUtils.dpToPx(4.0f)
                                contentParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                contentParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(content, contentParams)
                                val button = TextLabelView(popup.context, 16)
                                button.setBackgroundColor(popup.context.getColor(R.color.system_primary))
                                button.setRadius(10.0f)
                                button.setFont(semiBold, 17)
                                button.setTextColor(popup.context.getColor(R.color.text_w1))
                                button.setAlignment(4)
                                button.setText(popup.context.getString(R.string.i_know))
                                button.setOnClickListener(ActionClickDispatcher(popup, 7))
                                val buttonParams = DpRelativeLayoutParams(false, 50)
                                buttonParams.topMargin = ScreenUtils.dpToPx(20.0f)
                                buttonParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                buttonParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                val bottomSpacing = ScreenUtils.dpToPx(20.0f)
                                buttonParams.bottomMargin = ScreenUtils.getNavigationBarHeight(popup.context) + bottomSpacing
                                popup.contentLayout.addView(button, buttonParams)
                                handler.host.baseLayout.addView(popup, DpRelativeLayoutParams())
                                popup.show()
                            } else if (WTEnumUtils.WTSettingType.WTSettingTypeDrinkIcon == settingType) {
                                // Same recipe with dismiss code 1. It differs from the others only
                                // in the image size set on the next lines.
                                val popup = DrinkIconPopupView(handler.host.context)
                                popup.prepare()
                                val image = RoundImageView(popup.context, 0)
                                // This branch alone asks for a 334 by 345 image instead of the 112
                                // by 112 used by the other six.
                                val imageParams = ViewUtils.imageParams(image, R.drawable.preset_img_drink_icon, 334, 345)
                                imageParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                imageParams.gravity = 1
                                popup.contentLayout.addView(image, imageParams)
                                val title = TextLabelView(popup.context, 0)
                                title.setFont(medium, 22)
                                title.setTextColor(popup.context.getColor(R.color.text_b1))
                                title.setAlignment(4)
                                title.setText(popup.context.getString(R.string.drink_icon_title))
                                val titleParams = DpLinearLayoutParams(false, true)
                                titleParams.topMargin = ScreenUtils.dpToPx(28.0f)
                                titleParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                titleParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(title, titleParams)
                                val content = TextLabelView(popup.context, 0)
                                content.setFont(regular, 17)
                                content.setTextColor(popup.context.getColor(R.color.text_b1))
                                content.setAlignment(4)
                                content.setMaxLines(0)
                                content.setText(popup.context.getString(R.string.drink_icon_content))
                                val contentParams = DpLinearLayoutParams(false, true)
                                contentParams.topMargin = ScreenUtils.dpToPx(4.0f)
                                contentParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                contentParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                popup.contentLayout.addView(content, contentParams)
                                val button = TextLabelView(popup.context, 16)
                                button.setBackgroundColor(popup.context.getColor(R.color.system_primary))
                                button.setRadius(10.0f)
                                button.setFont(semiBold, 17)
                                button.setTextColor(popup.context.getColor(R.color.text_w1))
                                button.setAlignment(4)
                                button.setText(popup.context.getString(R.string.i_know))
                                button.setOnClickListener(PopupDismissListener(popup, 1))
                                val buttonParams = DpRelativeLayoutParams(false, 50)
                                buttonParams.topMargin = ScreenUtils.dpToPx(20.0f)
                                buttonParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                                buttonParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                                val bottomSpacing = ScreenUtils.dpToPx(20.0f)
                                buttonParams.bottomMargin = ScreenUtils.getNavigationBarHeight(popup.context) + bottomSpacing
                                popup.contentLayout.addView(button, buttonParams)
                                handler.host.baseLayout.addView(popup, DpRelativeLayoutParams())
                                popup.show()
                            }
                        }
                    } else {
                        // Reached when the setting type is locked and index is 0. With a listener
                        // present the paywall is shown; with none the click does nothing.
                        val listener = cell.listener
                        if (listener != null) {
                            PaywallView.show()
                        }
                    }
                } else {
                    // Any index other than 0 also routes to the paywall, whether the type is
                    // unlocked or not, and again only when a listener is set.
                    val listener = cell.listener
                    if (listener != null) {
                        PaywallView.show()
                    }
                }
                return
            }
            18 -> {
                // OptionCell is the imported alias of fenrorex.MelroRen. It is a different class
                // from the ui.settings.MelroRen cast in type 17, even though both share a simple
                // name.
                val cell = target as OptionCell
                val listener = cell.listener
                if (listener != null) {
                    // The clicked icon's index is not used here: the cell's own index is forwarded
                    // to onTertiary. A cell without a listener ignores the click.
                    listener.onTertiary(cell.index)
                }
                return
            }
            else -> {
                // Every type other than 17 and 18 lands here, so the target must be a
                // WTCupActivity. A new type code not handled above would also build this dialog.
                val cupActivity = target as WTCupActivity
                val dialog = TorviBexDialog(cupActivity)
                dialog.setCanScroll(true)
                // The container is sized to the full screen height, with -1 as the other argument.
                // Scrolling is enabled first because the five steps below are long.
                dialog.resizeContainer(ScreenUtils.getScreenHeight(dialog.context), -1)
                dialog.setContentBackgroundColor(dialog.context.getColor(R.color.bg_white_sec))
                // The navigation bar is added to dialog.fixedLayout. The heading, steps and
                // screenshots all go to dialog.contentLayout.
                val navigationBar = RoundedRelativeLayout(dialog.context)
                navigationBar.applyTopRoundedBackground(dialog.context.getColor(R.color.bg_nav_sec))
                val navigationParams = DpRelativeLayoutParams(false, 56)
                dialog.fixedLayout.addView(navigationBar, navigationParams)
                val doneButton = TextLabelView(dialog.context, 16)
                doneButton.setFont(semiBold, 17)
                doneButton.setTextColor(dialog.context.getColor(R.color.system_primary))
                doneButton.setText(dialog.context.getString(R.string.done))
                // Done closes the dialog through PopupDismissListener with code 1, the same class
                // the type-17 popups use for their buttons.
                doneButton.setOnClickListener(PopupDismissListener(dialog, 1))
                val doneParams = DpRelativeLayoutParams(true, 56)
                doneParams.addRule(11)
                // The press effect is enabled only on this button; the popup buttons above do not
                // call setPressEffect.
                doneButton.setPressEffect(true)
                navigationBar.addView(doneButton, doneParams)
                val navigationTitle = TextLabelView(dialog.context, 0)
                navigationTitle.setFont(semiBold, 17)
                navigationTitle.setTextColor(dialog.context.getColor(R.color.text_b1))
                navigationTitle.setAlignment(4)
                navigationTitle.setText("")
                // The title sits in fixedLayout next to the bar rather than inside it. Its 56 dp
                // side margins match the 56 passed for the done button's params, so a title would
                // not run under the button.
                val navigationTitleParams = DpRelativeLayoutParams(false, 56)
                navigationTitleParams.leftMargin = ScreenUtils.dpToPx(56.0f)
                navigationTitleParams.rightMargin = ScreenUtils.dpToPx(56.0f)
                dialog.fixedLayout.addView(navigationTitle, navigationTitleParams)
                val divider: View = WTLinearLayout(dialog.context)
                divider.setBackgroundColor(dialog.context.getColor(R.color.system_line))
                // The divider is 1 high and is added inside the navigation bar, where rule 12
                // positions it. It is typed as View because only its background and params are
                // used.
                val dividerParams = DpRelativeLayoutParams(-1, 1, 0)
                dividerParams.addRule(12)
                navigationBar.addView(divider, dividerParams)
                val heading = TextLabelView(dialog.context, 0)
                heading.setFont(medium, 22)
                heading.setTextColor(dialog.context.getColor(R.color.text_b1))
                heading.setText(dialog.context.getString(R.string.shortcut_setting_title))
                val headingParams = DpRelativeLayoutParams(false, true)
                // 76 dp equals the 56 dp bar height plus the 20 dp gap used between the other
                // blocks, so the heading starts below the fixed bar.
                headingParams.topMargin = ScreenUtils.dpToPx(76.0f)
                headingParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                headingParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                dialog.contentLayout.addView(heading, headingParams)
                // The instruction and the limit note both call setMaxLines(0) for their multi-line
                // text. The heading does not, so a long heading keeps the view's default line
                // limit.
                val instruction = TextLabelView(dialog.context, 0)
                instruction.setFont(medium, 17)
                instruction.setTextColor(dialog.context.getColor(R.color.text_b1))
                instruction.setMaxLines(0)
                instruction.setText(dialog.context.getString(R.string.shortcut_setting_instruction))
                val instructionParams = DpRelativeLayoutParams(false, true)
                instructionParams.topMargin = ScreenUtils.dpToPx(20.0f)
                instructionParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                instructionParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                dialog.contentLayout.addView(instruction, instructionParams)
                val limitNote = TextLabelView(dialog.context, 0)
                limitNote.setFont(regular, 13)
                limitNote.setTextColor(dialog.context.getColor(R.color.text_b2))
                limitNote.setMaxLines(0)
                limitNote.setText(dialog.context.getString(R.string.shortcut_setting_limit))
                // The limit note has no top margin, so it sits directly under the instruction
                // text, in smaller size-13 text_b2 type.
                val limitParams = DpRelativeLayoutParams(false, true)
                limitParams.leftMargin = ScreenUtils.dpToPx(16.0f)
                limitParams.rightMargin = ScreenUtils.dpToPx(16.0f)
                dialog.contentLayout.addView(limitNote, limitParams)
                // Five steps follow, numbered 0 to 4. Each is an IconTextView whose marker is an 8
                // by 8 square drawn from the system_gray background, with image resource 0 and
                // radius 0. Each step is followed by a centered screenshot 8 dp below it. The step
                // text comes from shortcut_setting_instruction0 through 4.
                val step0 = IconTextView(dialog.context, false)
                step0.setFont(regular, 15)
                step0.setTextColor(dialog.context.getColor(R.color.text_b1))
                step0.setText(dialog.context.getString(R.string.shortcut_setting_instruction0))
                step0.setImageSize(8, 8)
                step0.setImageResource(0)
                step0.updateMargins(0, 16, 8)
                step0.setImageViewBackgroundColor(dialog.context.getColor(R.color.system_gray))
                step0.setImageRadius(0.0f)
                val step0Params = DpRelativeLayoutParams(false, 21)
                step0Params.topMargin = ScreenUtils.dpToPx(20.0f)
                step0Params.leftMargin = ScreenUtils.dpToPx(16.0f)
                step0Params.rightMargin = ScreenUtils.dpToPx(16.0f)
                dialog.contentLayout.addView(step0, step0Params)
                val image0 = RoundImageView(dialog.context, 0)
                // Screenshot sizes differ per step: 132x160, 180x140, 300x132, 300x230 and
                // 180x324. Replacing a drawable means updating its size in the matching call.
                val image0Params = ViewUtils.imageParams(image0, R.drawable.setting_img_widgetinfo0, 132, 160)
                image0Params.gravity = 1
                image0Params.topMargin = ScreenUtils.dpToPx(8.0f)
                dialog.contentLayout.addView(image0, image0Params)
                val step1 = IconTextView(dialog.context, false)
                step1.setFont(regular, 15)
                step1.setTextColor(dialog.context.getColor(R.color.text_b1))
                step1.setText(dialog.context.getString(R.string.shortcut_setting_instruction1))
                step1.setImageSize(8, 8)
                step1.setImageResource(0)
                step1.updateMargins(0, 16, 8)
                step1.setImageViewBackgroundColor(dialog.context.getColor(R.color.system_gray))
                step1.setImageRadius(0.0f)
                val step1Params = DpRelativeLayoutParams(false, 21)
                step1Params.topMargin = ScreenUtils.dpToPx(20.0f)
                step1Params.leftMargin = ScreenUtils.dpToPx(16.0f)
                step1Params.rightMargin = ScreenUtils.dpToPx(16.0f)
                dialog.contentLayout.addView(step1, step1Params)
                val image1 = RoundImageView(dialog.context, 0)
                val image1Params = ViewUtils.imageParams(image1, R.drawable.setting_img_widgetinfo1, 180, 140)
                image1Params.gravity = 1
                image1Params.topMargin = ScreenUtils.dpToPx(8.0f)
                dialog.contentLayout.addView(image1, image1Params)
                val step2 = IconTextView(dialog.context, false)
                step2.setFont(regular, 15)
                step2.setTextColor(dialog.context.getColor(R.color.text_b1))
                step2.setText(dialog.context.getString(R.string.shortcut_setting_instruction2))
                step2.setImageSize(8, 8)
                step2.setImageResource(0)
                step2.updateMargins(0, 16, 8)
                step2.setImageViewBackgroundColor(dialog.context.getColor(R.color.system_gray))
                step2.setImageRadius(0.0f)
                val step2Params = DpRelativeLayoutParams(false, 21)
                step2Params.topMargin = ScreenUtils.dpToPx(20.0f)
                step2Params.leftMargin = ScreenUtils.dpToPx(16.0f)
                step2Params.rightMargin = ScreenUtils.dpToPx(16.0f)
                dialog.contentLayout.addView(step2, step2Params)
                val image2 = RoundImageView(dialog.context, 0)
                val image2Params = ViewUtils.imageParams(image2, R.drawable.setting_img_widgetinfo2, 300, 132)
                image2Params.gravity = 1
                image2Params.topMargin = ScreenUtils.dpToPx(8.0f)
                dialog.contentLayout.addView(image2, image2Params)
                val step3 = IconTextView(dialog.context, false)
                step3.setFont(regular, 15)
                step3.setTextColor(dialog.context.getColor(R.color.text_b1))
                step3.setText(dialog.context.getString(R.string.shortcut_setting_instruction3))
                step3.setImageSize(8, 8)
                step3.setImageResource(0)
                step3.updateMargins(0, 16, 8)
                step3.setImageViewBackgroundColor(dialog.context.getColor(R.color.system_gray))
                step3.setImageRadius(0.0f)
                val step3Params = DpRelativeLayoutParams(false, 21)
                step3Params.topMargin = ScreenUtils.dpToPx(20.0f)
                step3Params.leftMargin = ScreenUtils.dpToPx(16.0f)
                step3Params.rightMargin = ScreenUtils.dpToPx(16.0f)
                dialog.contentLayout.addView(step3, step3Params)
                val image3 = RoundImageView(dialog.context, 0)
                val image3Params = ViewUtils.imageParams(image3, R.drawable.setting_img_widgetinfo3, 300, 230)
                image3Params.gravity = 1
                image3Params.topMargin = ScreenUtils.dpToPx(8.0f)
                dialog.contentLayout.addView(image3, image3Params)
                val step4 = IconTextView(dialog.context, false)
                step4.setFont(regular, 15)
                step4.setTextColor(dialog.context.getColor(R.color.text_b1))
                step4.setText(dialog.context.getString(R.string.shortcut_setting_instruction4))
                step4.setImageSize(8, 8)
                step4.setImageResource(0)
                step4.updateMargins(0, 16, 8)
                step4.setImageViewBackgroundColor(dialog.context.getColor(R.color.system_gray))
                step4.setImageRadius(0.0f)
                val step4Params = DpRelativeLayoutParams(false, 21)
                step4Params.topMargin = ScreenUtils.dpToPx(20.0f)
                step4Params.leftMargin = ScreenUtils.dpToPx(16.0f)
                step4Params.rightMargin = ScreenUtils.dpToPx(16.0f)
                dialog.contentLayout.addView(step4, step4Params)
                val image4 = RoundImageView(dialog.context, 0)
                val image4Params = ViewUtils.imageParams(image4, R.drawable.setting_img_widgetinfo4, 180, 324)
                image4Params.gravity = 1
                image4Params.topMargin = ScreenUtils.dpToPx(8.0f)
                val bottomSpacing = ScreenUtils.dpToPx(20.0f)
                // Only the last screenshot adds the navigation-bar height to its 20 dp bottom
                // margin, so the end of the content clears the bar. With a 48 px bar and
                // dpToPx(20) at 40 px, the margin is 88 px.
                image4Params.bottomMargin = ScreenUtils.getNavigationBarHeight(dialog.context) + bottomSpacing
                dialog.contentLayout.addView(image4, image4Params)
                // As with the type-17 popups, the dialog is attached to the activity's root layout
                // before show() is called.
                cupActivity.rootLayout.addView(dialog, DpRelativeLayoutParams())
                dialog.show()
                return
            }
        }
    }

    /**
     * Type 16 leaves the work to PageRefresher.updateCountdown. Every other type treats the target
     * as a CountdownHintLayout and renders the discount countdown itself.
     */
    override fun onTick() {
        when (type) {
            16 -> {
                val refresher = target as PageRefresher
                refresher.updateCountdown()
                return
            }
            else -> {
                val layout = target as CountdownHintLayout
                // The one-element array is spread into getString's varargs, so the formatted
                // countdown becomes the string's single format argument.
                val formatArgs = arrayOfNulls<Any>(1)
                // The remaining seconds are read once per tick and used for both the label and the
                // stop check, so the two cannot disagree within a tick.
                val remaining = DiscountManager.remainingDiscountSeconds()
                formatArgs[0] = DateUtils.formatCountdown(remaining)
                layout.countdownText.setText(layout.context.getString(R.string.cutdown_text, *formatArgs))
                // At zero or below, the label has just shown the final value. The timer is stopped
                // and the field cleared, so a later tick finds null and skips stop(); then the
                // promo page's countdown bar is hidden.
                if (remaining <= 0) {
                    val timer = layout.timer
                    if (timer != null) {
                        timer.stop()
                        layout.timer = null
                    }
                    // finishRelay's target is cast unchecked to PromoPage, the imported alias of
                    // app.settings2.CountdownView. A null relay skips hiding the bar, but the
                    // timer is still stopped.
                    val finishRelay = layout.finishRelay
                    if (finishRelay != null) {
                        (finishRelay.target as PromoPage).countdownBar.setHidden(true)
                    }
                }
                return
            }
        }
    }

    /**
     * The ruler reading is converted from the old unit to the newly selected one. It is first
     * normalised to the base unit by dividing by the old unit's weight_unit_ratio. Then the new
     * unit is stored and, unless it is the base unit, multiplied by its ratio. For example, a
     * reading of 150 in a unit with ratio 2 becomes 75; choosing the base unit then shows 75 on
     * 20..200, and choosing another ratio-2 unit shows 150 on 40..400.
     */
    override fun onOptionSelected(index: Int) {
        val ruler = target as TooltipView
        // weightValue holds the base-unit figure after this block and keeps it after the method
        // returns. The converted number only goes to the ruler, through the local weight.
        ruler.weightValue = ruler.rulerView.ruler.toFloat()
        if (!TooltipView.isBaseUnit(ruler.unit)) {
            // This lookup runs before ruler.unit is replaced, so it fetches the old unit's ratio.
            val weightUnitRatio = DrinkConfigHolder.instance.getUnitModel(ruler.unit).weight_unit_ratio
            ruler.weightValue /= weightUnitRatio
        }
        val unit = WTEnumUtils.unitValues[index]
        ruler.unit = unit
        var weight = ruler.weightValue
        if (!TooltipView.isBaseUnit(unit)) {
            // ruler.unit already holds the new unit here, so this ratio is the new unit's.
            val weightUnitRatio = DrinkConfigHolder.instance.getUnitModel(ruler.unit).weight_unit_ratio
            weight = ruler.weightValue * weightUnitRatio
        }
        // The base unit gets a 20..200 range and any other unit 40..400. The converted weight is
        // truncated by toInt() before being passed as the third argument, so 75.9 becomes 75.
        if (TooltipView.isBaseUnit(ruler.unit)) {
            ruler.rulerView.setRange(20, 200, weight.toInt())
        } else {
            ruler.rulerView.setRange(40, 400, weight.toInt())
        }
    }

    /**
     * selectedTimeIndex 0 edits the wake-up time, and any other index edits the sleep time. Each
     * new value is checked against the other stored time before it is saved.
     */
    override fun onTimeChanged(time: Long) {
        val layout = target as WeekBarLayout
        val timeText = DateUtils.formatTime(time)
        // Wake-up and sleep times must be at least two hours apart.
        if (layout.selectedTimeIndex == 0) {
            val sleepDateString = WTRemindData.shared().sleepDateString
            // The absolute gap is compared with 7,200,000, which is 2 × 60 × 60 × 1000. A new time
            // 1.5 hours from the stored one gives 5,400,000, which is rejected with the
            // too_short_sleep alert.
            if (Math.abs(time - WTRemindData.timeOf(sleepDateString)) < 7200000L) {
                MessageAlertView.show(null, layout.context.getString(R.string.too_short_sleep))
                // Returning early leaves both the stored string and the day label unchanged, so
                // the label keeps the last accepted time.
                return
            }
            // The formatted text is stored rather than the raw long. Later checks turn it back
            // into a comparable value through WTRemindData.timeOf.
            WTRemindData.shared().wakeUpDateString = timeText
        } else {
            val wakeUpDateString = WTRemindData.shared().wakeUpDateString
            if (Math.abs(time - WTRemindData.timeOf(wakeUpDateString)) < 7200000L) {
                MessageAlertView.show(null, layout.context.getString(R.string.too_short_sleep))
                return
            }
            WTRemindData.shared().sleepDateString = timeText
        }
        // Reached only after the new time has passed its check and been saved. dayLabels is
        // indexed by selectedTimeIndex, so it needs an entry at every index that can be selected.
        layout.dayLabels[layout.selectedTimeIndex].setText(timeText)
    }

    /**
     * Type 28 writes the switch state to the profile's random-role flag and then posts RoleUpdate
     * with no payload. Every other type passes the state to the water-amount cell's callback, or
     * does nothing when that callback is null.
     */
    override fun onToggle(switchView: SwitchView) {
        when (type) {
            28 -> {
                val roleView = target as RoleSettingView
                WTProfileData.shared().setRandomRoleOpen(switchView.checked)
                // The broadcast is posted after setRandomRoleOpen has been called, so handlers
                // that read the profile run after the write.
                WTBroadcast.shared.post(WTBroadcast.Action.RoleUpdate, null)
                return
            }
            else -> {
                val listener = (target as WaterAmountCell).callback
                if (listener != null) {
                    listener.onSwitched(switchView.checked)
                }
                return
            }
        }
    }

    /**
     * A cup whose id is the sentinel kAddCupID adds no drink; the overlay is finished through
     * finishAndNotify instead. Any other cup triggers haptic feedback, is passed to the listener's
     * activity as a new drink, and then the overlay is dismissed with animation.
     */
    override fun onCupClick(data: WTAppCupData) {
        val overlay = target as DismissibleOverlay
        if (data.id == "kAddCupID") {
            overlay.finishAndNotify()
        } else {
            ClickHandler.performHapticFeedback(overlay)
            val holder = overlay.listener
            // With no listener the drink is not recorded, but the overlay still closes, because
            // dismissAnimated runs outside the null check.
            if (holder != null) {
                holder.activity.addDrinkFromCup(data)
            }
            overlay.dismissAnimated()
        }
    }

    /**
     * A null bitmap is dropped without any message, so a failed snapshot leads to no share sheet.
     * The target only has to be a View, since it is used solely for its context.
     */
    override fun onBitmapReady(bitmap: Bitmap?) {
        val view: View = target as View
        if (bitmap != null) {
            ShareUtils.shareBitmap(view.context, bitmap)
        }
    }

    /**
     * Marks the controller as no longer showing when the dialog closes. The target must be the
     * DialogController itself, whatever the type code.
     */
    override fun onDismiss() {
        val controller = target as DialogController
        controller.setShowing(false)
    }
}
