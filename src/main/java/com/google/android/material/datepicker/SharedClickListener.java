/*
 * Shared click listener of the app (it only carries a material package name): the kind code picks
 * what a click on the view does to the captured target, e.g. closing a dialog, opening the paywall,
 * sharing, adding or deleting an item, or stepping a guide page. The target must have the type its
 * case casts to.
 */
package com.google.android.material.datepicker;

import android.view.View;

import app.anim.BottomSheetView;
import app.base.BaseActivity;
import app.calendar2.CalendarDayView;
import app.drinktype2.DrinkTypeItemView;
import app.guide.GoalGuideView;
import app.home.HomeView;
import app.ime.TimeInputView;
import app.ownerbinding.PaywallView;
import app.payment.PlanSelector;
import app.settings.profile.ProfileFieldValue;
import app.share.AchievedShareSheet;
import app.torvibex.CupActivityHolder;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.popup.InputDialogView;
import app.ui.popup.MessageAlertView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.intentextra.WTIntentExtra;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessage;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.WTDrinkInputActivity;
import com.lanratix.brirora.settingeditor.activity.cupactivity.WTCupActivity;
import com.lanratix.brirora.settingeditor.activity.editmessageactivity.WTEditMessageActivity;

import cup.CupListAdapter;
import gender.GenderSelectorView;
import goalpopup.PopupDismissListener;
import goalpopup.TargetUpdatePopup;
import history.HistoryView;
import imagecrop.ImageCropController;
import iap.DiscountManager;
import loading.LoadingOverlay;
import reminder.ReminderEditView;
import reminder.ReminderListenerAdapter;
import reminder3.RemindItemView;
import remind.IconTextView;
import zenmerex.ZenmeRexView;

import java.lang.ref.WeakReference;
import java.util.Date;

public final class SharedClickListener implements View.OnClickListener {
  public final Object target;
  public final int kind;

  public SharedClickListener(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 2:
        // The dimmed background of an alert.
        ((MessageAlertView) target).dismiss();
        break;
      case 3:
        // "Cancel" of the input dialog.
        ((InputDialogView) target).dismiss();
        break;
      case 4: {
        // The image of an icon-text view acts as its text button.
        IconTextView iconTextView = (IconTextView) target;
        if (iconTextView.textButtonListener != null) {
          iconTextView.textButtonListener.onTextButtonClick(iconTextView);
        }
        break;
      }
      case 6:
        // "OK" of the unlock dialog.
        ((BottomSheetView) target).close();
        break;
      case 7:
        // Share of the history header: the header sits directly in its history view.
        HistoryView.shareSnapshot((HistoryView) ((View) target).getParent());
        break;
      case 8: {
        // Share of the home page (shown once today's goal is reached): today's achievement sheet.
        HomeView homeView = (HomeView) target;
        BottomSheetView shareSheet = new AchievedShareSheet(homeView.getContext());
        ((BaseActivity) homeView.getContext()).rootLayout.addView(shareSheet, new DpRelativeLayoutParams());
        shareSheet.show();
        break;
      }
      case 9: {
        // A settings row: its listener opens that setting.
        ui.settings.MelroRen cell = (ui.settings.MelroRen) target;
        if (cell.listener != null) {
          cell.listener.onSettingClicked(cell.settingType);
        }
        break;
      }
      case 10:
      case 11:
      case 13:
        // The payment banner of the settings, the membership badge and the history's upgrade
        // button.
        PaywallView.show();
        break;
      case 12: {
        // Delete of a swipe row.
        fenrorex.MelroRen row = (fenrorex.MelroRen) target;
        if (row.listener != null) {
          row.listener.onSecondary(row.index);
        }
        break;
      }
      case 14:
        GoalGuideView.increaseGoal((GoalGuideView) target);
        break;
      case 15: {
        // "Next" of the profile guide page, enabled once a name is entered.
        ZenmeRexView zenmeRexView = (ZenmeRexView) target;
        ScreenUtils.hideKeyboard(zenmeRexView.nameInput);
        zenmeRexView.saveProfile();
        break;
      }
      case 16: {
        GenderSelectorView genderSelectorView = (GenderSelectorView) target;
        genderSelectorView.genderType = WTEnumUtils.WTGenderType.WTGenderTypeWomen;
        genderSelectorView.refreshSelection();
        break;
      }
      case 17: {
        // Buy: the one-time purchase (at the discount price while the discount runs) or the
        // yearly subscription, as selected; the paywall's purchase callbacks remove the overlay.
        PaywallView paywallView = (PaywallView) target;
        WTIAPManager.ProductId productId = WTIAPManager.ProductId.Yearly;
        if (paywallView.selectOneTimeIap) {
          productId = DiscountManager.remainingDiscountSeconds() > 0
              ? WTIAPManager.ProductId.LifetimeDiscount : WTIAPManager.ProductId.Lifetime;
        }
        LoadingOverlay.addOverlay(paywallView.getBaseLayout());
        WTIAPManager.instance.launchPurchaseFlow((BaseActivity) paywallView.getContext(), productId, paywallView);
        break;
      }
      case 18:
        ((PlanSelector) target).selectOneTime();
        break;
      case 19: {
        // "Adjust" of the start-of-day sheet: picks the time at which a new day starts.
        BottomSheetView page = (BottomSheetView) target;
        WTPickerTimeView picker = new WTPickerTimeView(page.getContext());
        picker.setTitle(page.getContext().getString(R.string.new_day_offset_title));
        picker.setTimestamp(DateUtils.startOfDay(new Date()).getTime() + WTProfileData.getInstance().newDayOffset * 1000L);
        picker.listener = new androidx.core.splashscreen.b_2(10);
        ((BaseActivity) page.getContext()).rootLayout.addView(picker, new DpRelativeLayoutParams());
        page.close();
        break;
      }
      case 20: {
        // Delete of the edited record: the opener removes it.
        WTDrinkInputActivity activity = (WTDrinkInputActivity) target;
        WTDrinkInputActivity.DrinkInputListener listener = (WTDrinkInputActivity.DrinkInputListener) activity.getBaseActivityDelegate();
        if (listener != null) {
          listener.onDrinkChanged(activity.oneDrinkData);
        }
        activity.finish();
        break;
      }
      case 21: {
        // A day of the check-in calendar: its check-in card opens (share it, or make up a missed day).
        CalendarDayView dayView = (CalendarDayView) target;
        if (dayView.selectedDate != null) {
          ImageCropController dayCard = new ImageCropController(dayView.getContext(), dayView.selectedDate);
          dayView.getBaseLayout().addView(dayCard, new DpRelativeLayoutParams());
          dayCard.show();
        }
        break;
      }
      case 22: {
        // Edit / Done of the cup list.
        WTCupActivity activity = (WTCupActivity) target;
        CupListAdapter adapter = activity.cupAdapter;
        adapter.editMode = !adapter.editMode;
        adapter.deleteVisible = adapter.items.size() > 5 && adapter.editMode;
        activity.editButton.setText(activity.getString(adapter.editMode ? R.string.done : R.string.shortcut_setting_edit));
        adapter.notifyDataSetChanged();
        break;
      }
      case 23: {
        // Add of the cup list: a new cup in the drink input screen, for pro users.
        CupListAdapter adapter = (CupListAdapter) target;
        CupActivityHolder activityHolder = adapter.dragCallback;
        if (activityHolder != null) {
          if (!WTIAPManager.isProUser()) {
            PaywallView.show();
            break;
          }
          WTCupActivity activity = activityHolder.activity;
          WTIntentExtra extra = new WTIntentExtra();
          extra.isCreateCup = true;
          extra.baseActivityDelegate = new WeakReference<>(activity);
          activity.startActivity(BaseActivity.createIntent(activity, WTDrinkInputActivity.class, extra, true));
        }
        break;
      }
      case 24: {
        DrinkTypeItemView itemView = (DrinkTypeItemView) target;
        if (itemView.listener != null) {
          // The add / hide button moves the drink type to the other list.
          itemView.listener.onItemSortClick(itemView.drinkTypeModel);
        }
        break;
      }
      case 25: {
        // Done of the message editor: a new time period takes the chosen times, an edited one
        // its new times; the message text is added to (or changed in) the period.
        WTEditMessageActivity activity = (WTEditMessageActivity) target;
        WTRemindMessageGroup group = activity.messageGroup;
        if (group == null || activity.editingTimePeriod) {
          if (group == null) {
            group = new WTRemindMessageGroup();
          }
          group.startDateString = activity.timePeriodView.startTime;
          group.endDateString = activity.timePeriodView.endTime;
        }
        if (!activity.editingTimePeriod) {
          String text = activity.messageEditor.editText.getText().toString().trim();
          if (!text.isEmpty()) {
            WTRemindMessage message = activity.editingMessage;
            if (message == null) {
              message = new WTRemindMessage();
              message.activate = true;
            }
            message.text = text;
            group.addMessage(message);
          }
        }
        WTEditMessageActivity.OnMessageActionListener listener = (WTEditMessageActivity.OnMessageActionListener) activity.getBaseActivityDelegate();
        if (listener != null) {
          listener.onMessageGroupChanged(group);
        }
        activity.finish();
        break;
      }
      case 26:
        // The start cell of the time period: the time picked next is the start time.
        ((TimeInputView) target).setFocused(true);
        break;
      case 27:
        // Adds a time period with its messages.
        ((ReminderEditView) target).openEditor(null, null, false);
        break;
      case 28: {
        // Adds a message to this time period.
        RemindItemView itemView = (RemindItemView) target;
        ReminderListenerAdapter listener = (ReminderListenerAdapter) itemView.messageListener;
        if (listener != null) {
          listener.owner.openEditor(null, itemView.group, false);
        }
        break;
      }
      case 29: {
        // Confirm of the goal update: the recommended goal is applied, then the popup closes.
        TargetUpdatePopup popup = (TargetUpdatePopup) target;
        ProfileFieldValue fieldValue = popup.listener;
        if (fieldValue != null) {
          fieldValue.activity.applyDrinkTarget(fieldValue.value);
        }
        new PopupDismissListener(popup, 0).onClick(view);
        break;
      }
      default:
        break;
    }
  }
}
