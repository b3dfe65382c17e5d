/*
 * Handles callbacks from several screens with one object. Each callback casts `target` to the one
 * class it expects, so a mismatched target throws ClassCastException. `kind` chooses the target
 * class for the callbacks that several screens share: ticks, page selection and ready bitmaps.
 * Billing results update app-wide purchase state before purchases or errors go to the purchase
 * manager. Setting switches write profile flags and, for reminder settings, reschedule
 * notifications. Ready bitmaps are either composed into a share card and snapshotted again, or
 * shared directly.
 */
package app.brirora.callbacks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import holder.AdDrawableHolder
import app.cup.CupAdapter
import app.drink.LannoRoAdapter
import app.help.HelpTypeView
import app.home.HomeView
import app.ownerbinding.PaywallView
import app.payment.PriceButton
import app.settings.SettingsActionHandler
import app.settings.drinkcreate.ActionClickDispatcher
import app.share.AchievedShareSheet
import app.timer.PeriodicTimer
import app.drinktime.DrinkTimeView
import app.ui.DpLinearLayoutParams
import app.ui.DpRelativeLayoutParams
import app.ui.ScreenUtils
import app.ui.ShareUtils
import app.ui.switcher.SwitchView
import app.widget.IconLabelView
import app.widget.TextLabelView
import app.history.view.HistoryDateView
import decoration.ItemSpacingDecoration
import helptype.HelpTypeAdapter
import history.HistoryView
import remind.PlainThumbnailView
import remind2.RemindIntervalView
import ui.history.HistoryDayView
import image.RoundImageView
import option.SegmentedOptionView
import ui.settings.MelroRen
import ui.share.ShareCardView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.lanratix.brirora.R
import com.lanratix.brirora.common.model.iap.WTIAPManager
import com.lanratix.brirora.common.model.savedata.appdata.WTAppData
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData
import com.lanratix.brirora.common.model.utils.WTEnumUtils
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout
import com.lanratix.brirora.common.view.layout.WTLinearLayout
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity
import com.lanratix.brirora.settingeditor.activity.clockactivity.WTClockActivity
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.WTMitaRelActivity
import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.baseview.WTDrinkCreateCellView
import com.lanratix.brirora.settingeditor.activity.messageactivity.WTMessageActivity
import java.util.Calendar
import java.util.Date

// Shared callback; `kind` selects which target a multi-use callback works on.
class ActionRunnable(
    @JvmField val target: Any,
    private val kind: Int,
) : PurchasesUpdatedListener,
    LannoRoAdapter.OnDrinkSelectedListener, ShareUtils.SnapshotCallback,
    HistoryDayView.DaySelectListener, CupAdapter.OnCupClickListener,
    SegmentedOptionView.OnOptionSelectedListener,
    SwitchView.OnToggleListener, WTPickerTimeView.OnTimeChangedListener,
    PeriodicTimer.TickListener, IconLabelView.IconClickListener {

    /**
     * The picked drink, which may be null, goes straight to the home activity's records popup with
     * the flag set to false.
     */
    override fun onDrinkSelected(drinkData: WTAppOneDrinkData?) {
        (target as WTHomeActivity).showRecordsPopup(drinkData, false)
    }

    /**
     * Builds and shows a full-width help sheet over the drink-create activity when a cell's icon
     * is tapped. If the cell has no create listener, nothing happens. The keyboard is hidden
     * before any view is built. The views are added in this order: top bar, close button, title,
     * bottom hairline, then the list.
     */
    override fun onIconClick(index: Int) {
        val cell = target as WTDrinkCreateCellView
        val listener = cell.createListener ?: return
        val cellType = cell.cellType
        val activity = listener.activity
        activity.hideNameKeyboard()
        val helpView = HelpTypeView(activity)
        helpView.setCanScroll(true)
        helpView.resizeContainer(ScreenUtils.getScreenWidth(helpView.context), ViewGroup.LayoutParams.MATCH_PARENT)
        helpView.setContentBackgroundColor(helpView.context.getColor(R.color.bg_gray))
        // The 56 dp top bar has rounded top corners. It holds the 40 dp close button and a 1 dp
        // hairline along its bottom edge. The title is added to fixedLayout rather than the bar,
        // at the same 56 dp height.
        val contentLayout = RoundedRelativeLayout(helpView.context)
        contentLayout.applyTopRoundedBackground(helpView.context.getColor(R.color.bg_nav_sec))
        val contentLayoutLp = DpRelativeLayoutParams(false, 56)
        helpView.fixedLayout.addView(contentLayout, contentLayoutLp)
        
        val backImageBtn = PlainThumbnailView(helpView.context, 0)
        backImageBtn.setImageResource(R.drawable.uni_btn_close)
        // Tapping close sends the click to ActionClickDispatcher for this help view with code 5.
        backImageBtn.setOnClickListener(ActionClickDispatcher(helpView, 5))
        val backImageBtnLp = DpRelativeLayoutParams(40, 40)
        backImageBtnLp.rightMargin = ScreenUtils.dpToPx(10f)
        backImageBtnLp.addRule(RelativeLayout.CENTER_VERTICAL)
        backImageBtnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        contentLayout.addView(backImageBtn, backImageBtnLp)
        helpView.label = TextLabelView(helpView.context, 0)
        helpView.label.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17)
        helpView.label.setTextColor(helpView.context.getColor(R.color.text_b1))
        helpView.label.setAlignment(4)
        helpView.label.setText(helpView.context.getString(R.string.water))
        val labelLp = DpRelativeLayoutParams(false, 56)
        // The 56 dp margins on both sides keep the centered title clear of the close button, which
        // sits 10 dp from the right edge.
        labelLp.leftMargin = ScreenUtils.dpToPx(56f)
        labelLp.rightMargin = ScreenUtils.dpToPx(56f)
        helpView.fixedLayout.addView(helpView.label, labelLp)
        val lineView = WTLinearLayout(helpView.context)
        lineView.setBackgroundColor(helpView.context.getColor(R.color.system_line))
        val lineViewLp = DpRelativeLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, 0)
        lineViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        contentLayout.addView(lineView, lineViewLp)
        // The list starts 56 dp down, so it begins below the top bar. Its bottom margin is 20 dp
        // plus the navigation bar height, so the last item sits above the system navigation bar.
        val recyclerView = RecyclerView(helpView.context, null)
        recyclerView.setNestedScrollingEnabled(false)
        val recyclerViewLp = DpRelativeLayoutParams(false, true)
        recyclerViewLp.topMargin = ScreenUtils.dpToPx(56f)
        recyclerViewLp.bottomMargin = ScreenUtils.dpToPx(20f) + ScreenUtils.getNavigationBarHeight(helpView.context)
        recyclerView.setLayoutManager(LinearLayoutManager(helpView.context))
        recyclerView.setItemAnimator(DefaultItemAnimator())
        helpView.adapter = HelpTypeAdapter()
        recyclerView.setAdapter(helpView.adapter)
        recyclerView.addItemDecoration(ItemSpacingDecoration(20, 20, 0))
        helpView.contentLayout.addView(recyclerView, recyclerViewLp)
        // A water cell shows water help and a goal-add cell shows alcohol help. Every other cell
        // type falls through to caffeine help.
        if (WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeWater == cellType) {
            helpView.setHelpType(WTEnumUtils.WTHelpType.WTHelpTypeWater)
        } else if (WTDrinkCreateCellView.WTDrinkCreateCellType.WTDrinkCreateCellTypeGoalAdd == cellType) {
            helpView.setHelpType(WTEnumUtils.WTHelpType.WTHelpTypeAlcohol)
        } else {
            helpView.setHelpType(WTEnumUtils.WTHelpType.WTHelpTypeCaffeine)
        }
        // The sheet is attached to the activity's root layout first and only then shown.
        activity.rootLayout.addView(helpView, DpRelativeLayoutParams())
        helpView.show()
    }

    /**
     * Kind 16 refreshes a price button's countdown. Every other kind stamps a drink-time view with
     * the current time in milliseconds, once per tick.
     */
    override fun onTick() {
        if (kind != 16) {
            (target as DrinkTimeView).setTimestamp(System.currentTimeMillis())
        } else {
            PriceButton.refreshCountDown(target as PriceButton)
        }
    }

    /**
     * Kind 9 drives a history date view and kind 18 drives the clock activity. Any other kind sets
     * the message activity's remind mode to the page position.
     */
    override fun onPageSelected(position: Int) {
        if (kind != 9) {
            if (kind != 18) {
                val messageActivity = target as WTMessageActivity
                messageActivity.setRemindMode(position)
            } else {
                val clockActivity = target as WTClockActivity
                // Page 0 shows the check-in view and hides history. Any other page does the
                // reverse, so exactly one of the two is visible.
                clockActivity.checkInView.setHidden(position != 0)
                clockActivity.historyView.setHidden(position == 0)
            }
        } else {
            val historyDateView = target as HistoryDateView
            // The position indexes the date-type table. The date type is re-applied only when it
            // differs, so selecting the current tab again does nothing.
            val n = HistoryDateView.dateTypes[position]
            if (historyDateView.dateType != n) {
                historyDateView.applyDateType(n)
            }
        }
    }

    override fun onPurchasesUpdated(purchaseResult: BillingResult, purchases: MutableList<Purchase>?) {
        val wtIAPManager = target as WTIAPManager
        // App-wide purchase state is updated for every result, failures included, before anything
        // else.
        WTAppData.getInstance().updateIapState(purchaseResult)
        val responseCode = purchaseResult.responseCode
        // Play Billing response code 0 is OK. An OK result with a null list still takes the error
        // path, with both error flags false.
        val validProPurchase = if (responseCode == 0) purchases != null else false
        if (validProPurchase) {
            purchases!!.forEach {
                // Each purchase in the list is handed to the manager separately, with the flag set
                // to true.
                wtIAPManager.handlePurchase(it, true)
            }
        } else {
            // The first flag is set for code 1, which means the user cancelled. The second is set
            // for code 7, which means the item is already owned. Other failure codes pass both
            // flags as false.
            wtIAPManager.notifyError(responseCode == 1, responseCode == 7)
        }
    }

    /**
     * Changes only the selected interval, and only when that interval is custom. A null item, or a
     * preset one, leaves everything untouched.
     */
    override fun onTimeChanged(time: Long) {
        val remindIntervalView = target as RemindIntervalView
        val interval = remindIntervalView.adapter.getItem(remindIntervalView.selectedIndex)
        if (interval != null && interval.isCustom) {
            val calendar = Calendar.getInstance()
            // Hour and minute are read in the device's default time zone. Seconds and the date
            // part of the time are dropped.
            calendar.setTime(Date(time))
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            // Picked hours and minutes as seconds, never below ten minutes
            val seconds = (calendar.get(Calendar.MINUTE) * 60L + hour * 3600L).toInt()
            // For example, 1:30 gives 5400. A picked value of 0:05 gives 300, which is raised to
            // 600.
            interval.interval = if (seconds < 600) 600 else seconds
            remindIntervalView.adapter.notifyDataSetChanged()
            // After the list redraws, the shared drawable holder is flagged for refresh.
            AdDrawableHolder.instance.needsRefresh = true
        }
    }

    /**
     * The state is read from the setting row's own switch, not from the `toggled` argument. If the
     * row has no listener, the toggle is ignored. The listener must be a SettingsActionHandler,
     * since it is cast to one.
     */
    override fun onToggle(toggled: SwitchView?) {
        val melroRen = target as MelroRen
        val onOptionListener = melroRen.listener
        if (onOptionListener != null) {
            val typeOfOpt = melroRen.settingType
            val switchView = melroRen.switchView
            val isOn = switchView.checked
            val optionsTarget = onOptionListener as SettingsActionHandler
            val baseActivity = optionsTarget.host
            if (WTEnumUtils.WTSettingType.WTSettingTypeRemind == typeOfOpt) {
                WTProfileData.getInstance().allowNotification = isOn
                // This branch re-reads the flag it just stored. Turning reminders on without
                // calendar permission posts the activity's delayed action instead of rescheduling,
                // and only if the activity reference is still held. Otherwise, whether on or off,
                // notifications are rescheduled.
                if (WTProfileData.getInstance().allowNotification) {
                    if (!WTProfileData.hasCalendarPermission(baseActivity.context)) {
                        val activityRef = baseActivity.activityRef
                        if (activityRef != null) {
                            activityRef.activity.postDelayedAction()
                        }
                    } else {
                        WTRemindData.getInstance().updateNotificationAsync(baseActivity.context)
                    }
                } else {
                    WTRemindData.getInstance().updateNotificationAsync(baseActivity.context)
                }
            } else if (WTEnumUtils.WTSettingType.WTSettingTypeSecondMode == typeOfOpt) {
                // Second mode stores the switch state as is. The branches below store the inverted
                // value, because their flags describe the feature being off.
                WTProfileData.getInstance().isFastMode = isOn
            } else if (WTEnumUtils.WTSettingType.WTSettingTypeWatermark == typeOfOpt) {
                // For pro users, switch on keeps the watermark. For other users, the switch is
                // animated back to on, removal is forced off and the paywall opens, so the
                // watermark cannot be removed without pro.
                if (WTIAPManager.isProUser()) {
                    WTProfileData.getInstance().removeWatermark = !isOn
                } else {
                    switchView.animateState(true, true)
                    WTProfileData.getInstance().removeWatermark = false
                    PaywallView.show()
                }
            } else if (WTEnumUtils.WTSettingType.WTSettingTypeTouch == typeOfOpt) {
                // Switch on means haptic feedback stays enabled.
                WTProfileData.getInstance().noHapticFeedback = !isOn
            } else if (WTEnumUtils.WTSettingType.WTSettingTypeAchievement == typeOfOpt) {
                WTProfileData.getInstance().disableAchievement = !isOn
            } else if (WTEnumUtils.WTSettingType.WTSettingTypeNotRemind == typeOfOpt) {
                // Switch on turns off the goal-reached reminder, and notifications are rescheduled
                // so the change takes effect.
                WTProfileData.getInstance().drinkTargetReachedReminder = !isOn
                WTRemindData.getInstance().updateNotificationAsync(baseActivity.context)
            } else if (WTEnumUtils.WTSettingType.WTSettingTypeAIRemind == typeOfOpt) {
                // Switch on sets the smart-reminder close flag. Notifications are then
                // rescheduled.
                WTProfileData.getInstance().smartReminderClose = !isOn
                WTRemindData.getInstance().updateNotificationAsync(baseActivity.context)
            }
        }
    }

    // Kind 10: a day of the history week strip is picked.
    override fun onDaySelected(position: Int) {
        (target as app.ui.datepicker.WeekView).onDaySelected(position)
    }

    /**
     * A tapped cup adds a drink through the home activity. If the home view has no state holder,
     * the tap is ignored.
     */
    override fun onCupClick(cupData: WTAppCupData?) {
        val sv = (target as HomeView).stateHolder
        if (sv != null) {
            sv.activity.addDrinkFromCup(cupData)
        }
    }

    /**
     * Kind 8 builds a history share card, snapshots it and shares it together with the incoming
     * bitmap. Every other kind shares the bitmap directly from the achievement share sheet. A null
     * bitmap is ignored in both cases.
     */
    override fun onBitmapReady(bitmap: Bitmap?) {
        if (kind == 8) {
            val historyView = target as HistoryView
            if (bitmap != null) {
                val shareCard = ShareCardView(historyView.context)
                val backgroundView = RoundImageView(shareCard.context, 0)
                backgroundView.setImageResource(R.drawable.histore_share_img_bg_390)
                shareCard.addView(backgroundView, DpRelativeLayoutParams())
                val contentLayout = WTLinearLayout(shareCard.context)
                contentLayout.setOrientation(LinearLayout.VERTICAL)
                shareCard.addView(contentLayout, DpRelativeLayoutParams())
                val iconView = RoundImageView(shareCard.context, 0)
                // The avatar is decoded from a resource and given a 30 dp corner radius. That is
                // half of the 60 dp view, so it draws as a circle.
                val spec = RoundedBitmapDrawableFactory.create(iconView.resources, BitmapFactory.decodeResource(iconView.resources, R.drawable.setting_img_touxiang0))
                spec.setCornerRadius(ScreenUtils.dpToPx(30f).toFloat())
                iconView.imageView.setImageDrawable(spec)
                val iconViewLp = DpLinearLayoutParams(60, 60)
                iconViewLp.topMargin = ScreenUtils.dpToPx(30f)
                // Gravity value 1 is CENTER_HORIZONTAL, which centers the avatar in the vertical
                // column.
                iconViewLp.gravity = 1
                contentLayout.addView(iconView, iconViewLp)
                shareCard.daysText = TextLabelView(shareCard.context, 0)
                shareCard.daysText.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 12)
                shareCard.daysText.setTextColor(shareCard.context.getColor(R.color.text_w2))
                shareCard.daysText.setAlignment(4)
                val daysTextLp = DpLinearLayoutParams(false, true)
                daysTextLp.leftMargin = ScreenUtils.dpToPx(16f)
                daysTextLp.rightMargin = ScreenUtils.dpToPx(16f)
                daysTextLp.topMargin = ScreenUtils.dpToPx(4f)
                contentLayout.addView(shareCard.daysText, daysTextLp)
                val reportText = TextLabelView(shareCard.context, 0)
                reportText.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 18)
                reportText.setTextColor(shareCard.context.getColor(R.color.text_w1))
                reportText.setAlignment(4)
                // The report line fills the profile name into the share_report string.
                reportText.setText(shareCard.context.getString(R.string.share_report, WTProfileData.getInstance().name))
                val reportTextLp = DpLinearLayoutParams(false, true)
                reportTextLp.leftMargin = ScreenUtils.dpToPx(16f)
                reportTextLp.rightMargin = ScreenUtils.dpToPx(16f)
                reportTextLp.topMargin = ScreenUtils.dpToPx(8f)
                contentLayout.addView(reportText, reportTextLp)
                shareCard.timeText = TextLabelView(shareCard.context, 0)
                shareCard.timeText.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 14)
                shareCard.timeText.setTextColor(shareCard.context.getColor(R.color.text_w2))
                shareCard.timeText.setAlignment(4)
                val timeTextLp = DpLinearLayoutParams(false, true)
                timeTextLp.leftMargin = ScreenUtils.dpToPx(16f)
                timeTextLp.rightMargin = ScreenUtils.dpToPx(16f)
                timeTextLp.topMargin = ScreenUtils.dpToPx(2f)
                contentLayout.addView(shareCard.timeText, timeTextLp)
                // The date bar's time string fills the card's time text.
                shareCard.setTime(historyView.dateBar.getTimeString())
                val value = historyView.dayStatsView.getSelectedDate()
                // In day mode, the card shows the date bar's day date. Other date types use the
                // stats view's selected date, which is read before this check in every case.
                shareCard.setDate(if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeDay == historyView.getDateType()) historyView.dateBar.getDayDate() else value)
                // The card is rendered at 390 by 310 with the two flags passed as is. Its bitmap
                // then goes to shareReport together with the bitmap this callback received.
                ShareUtils.snapshotView(shareCard, Size(390, 310), true, false) { cardBitmap ->
                    historyView.shareReport(bitmap, cardBitmap)
                }
            }
        } else {
            val shareSheet = target as AchievedShareSheet
            if (bitmap != null) {
                ShareUtils.shareBitmap(shareSheet.context, bitmap)
            }
        }
    }
}
