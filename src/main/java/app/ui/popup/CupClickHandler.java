/*
 * Serves as one click listener for several screens, choosing behaviour by actionType and casting
 * target and payload to the types each case expects. Case 0 handles alert menu items, 1 calendar
 * days, 2 cup picks, 3 drink board keys, 4 cup list entries and 5 drink bottom choices; any other
 * value handles remind messages. Constructor arguments must therefore match: a mismatched target
 * or payload throws ClassCastException on click. Most cases hand the payload to a listener held by
 * the target and ignore the tap when that listener is null.
 */
package app.ui.popup;

import android.view.View;

import app.base.BaseActivity;
import app.cup.list.CupAdapter;
import app.torvibex.CupActivityHolder;
import app.dispatch.MultiTypeCallback;
import app.ownerbinding.PaywallView;
import app.reminder2.MessageAdapter;
import app.util.ClickHandler;

import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.intentextra.WTIntentExtra;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessage;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.homeeditor.activity.calendaractivity.WTCalendarActivity;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.WTDrinkInputActivity;
import com.lanratix.brirora.inputeditor.activity.drinkinputactivity.drinkboradview.WTDrinkBoardView;

import cup.CupListAdapter;

import cupcallbacks.CupSelectListener;

import drinkboard.ResultCallback;

import drinkbottom.DrinkBottomSelector;

import history2.HistoryAdapter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.glue.k0_2;

import reminder.ReminderListenerAdapter;

public final class CupClickHandler implements View.OnClickListener {
    /**
     * Any value outside 0 to 5 falls through to the remind message case.
     */
    public final int actionType;
    public final Serializable payload;
    public final Object target;

    public CupClickHandler(Object target, Serializable payload, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        Serializable payload = this.payload;
        Object target = this.target;
        switch (actionType) {
            case 0:
                MessageAlertView alertView = (MessageAlertView) target;
                WTEnumUtils.WTAlertMenuType menuType = (WTEnumUtils.WTAlertMenuType) payload;
                // The menu type goes to stateHolder.b only when a stateHolder is set; the alert is
                // dismissed either way.
                k0_2 callback = alertView.stateHolder;
                if (callback != null) {
                    callback.b(menuType);
                }
                alertView.dismiss();
                return;
            case 1:
                HistoryAdapter adapter = (HistoryAdapter) target;
                Date dateInfo = (Date) payload;
                HistoryAdapter.DayCallback callback2 = adapter.callback;
                if (callback2 != null) {
                    // Assumes the day callback is a MultiTypeCallback whose target is the calendar
                    // activity.
                    MultiTypeCallback multiTypeCallback = (MultiTypeCallback) callback2;
                    WTCalendarActivity calendarActivity = (WTCalendarActivity) multiTypeCallback.target;
                    // only today or earlier days can be selected
                    if (DateUtils.daysBetween(new Date(), dateInfo) <= 0) {
                        // The delegate is told the date before the activity finishes; a rejected
                        // date leaves the calendar open.
                        WTCalendarActivity.DateSelectListener baseActivityDelegate = (WTCalendarActivity.DateSelectListener) calendarActivity.getBaseActivityDelegate();
                        if (baseActivityDelegate != null) {
                            baseActivityDelegate.onDateSelected(dateInfo);
                        }
                        calendarActivity.finish();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                CupAdapter cupAdapter = (CupAdapter) target;
                WTAppCupData cupData = (WTAppCupData) payload;
                CupSelectListener holder = cupAdapter.listener;
                if (holder != null) {
                    holder.onCupSelected(cupData);
                    return;
                }
                return;
            case 3:
                WTDrinkBoardView boardView = (WTDrinkBoardView) target;
                WTDrinkBoardView.WTBoardType boardType = (WTDrinkBoardView.WTBoardType) payload;
                WTDrinkBoardView.WTBoardType[] boardTypes = WTDrinkBoardView.boardTypes;
                // Plus turns "12" into "12+" and leaves text ending in an operator or the decimal
                // separator alone. It turns the initial text into "0+" and replaces null or a lone
                // "-" with "+".
                if (WTDrinkBoardView.WTBoardType.WTBoardTypePlus == boardType) {
                    String current;
                    if (!boardView.isInitial() && (current = boardView.resultString) != null && !current.equals("-")) {
                        if (!boardView.endsWithOperator()) {
                            String result = boardView.resultString;
                            // Null or empty text always appends; other text appends only when it
                            // does not end with the decimal separator.
                            if (result == null || result.isEmpty() || !boardView.resultString.endsWith(boardView.decimalSeparator)) {
                                boardView.append("+");
                            }
                        }
                    } else if (boardView.isInitial()) {
                        boardView.setResultString("0");
                        boardView.append("+");
                    } else {
                        boardView.setResultString("+");
                    }
                    boardView.updateState();
                } else if (WTDrinkBoardView.WTBoardType.WTBoardTypeMinus == boardType) {
                    String current;
                    if (!boardView.isInitial() && (current = boardView.resultString) != null && !current.equals("+")) {
                        if (!boardView.endsWithOperator()) {
                            String result = boardView.resultString;
                            if (result == null || result.isEmpty() || !boardView.resultString.endsWith(boardView.decimalSeparator)) {
                                boardView.append("-");
                            }
                        }
                    } else if (boardView.isInitial()) {
                        boardView.setResultString("0");
                        boardView.append("-");
                    } else {
                        boardView.setResultString("-");
                    }
                    boardView.updateState();
                } else if (WTDrinkBoardView.WTBoardType.WTBoardTypeDelete == boardType) {
                    // Drops the last character, e.g. "12+" to "12"; removing the only character,
                    // as in "5", resets the text to "0". Initial text is left unchanged.
                    if (!boardView.isInitial()) {
                        boardView.setResultString(boardView.resultString.substring(0, boardView.resultString.length() - 1));
                        if (boardView.resultString.isEmpty()) {
                            boardView.setResultString("0");
                        }
                        boardView.updateState();
                    }
                } else if (WTDrinkBoardView.WTBoardType.WTBoardTypeDoneOrEqual == boardType) {
                    // In equal mode the expression is only evaluated and nothing is reported.
                    // Otherwise empty text reports 0.0, and other text is evaluated and its value
                    // sent to resultListener.
                    if (boardView.equalMode) {
                        boardView.calculate();
                    } else if (boardView.resultString == null || boardView.resultString.isEmpty()) {
                        ResultCallback resultCallback = boardView.listener;
                        if (resultCallback != null) {
                            resultCallback.onResult(0.0d);
                        }
                    } else {
                        boardView.calculate();
                        ResultCallback resultCallback2 = boardView.listener;
                        if (resultCallback2 != null) {
                            resultCallback2.onResult(boardView.getResultValue());
                        }
                    }
                } else if (WTDrinkBoardView.WTBoardType.WTBoardTypeDot == boardType) {
                    ClickHandler.performHapticFeedback(boardView);
                    if (boardView.isInitial()) {
                        boardView.resultString = "0";
                        boardView.append(boardView.decimalSeparator);
                    } else {
                        // only add a separator if the last number has none yet
                        List<String> split = boardView.resultString == null ? new ArrayList<>() : Arrays.asList(boardView.resultString.split(String.format("[%s%s]+", new Object[]{"+", "-"})));
                        if (split.isEmpty() || !split.get(split.size() - 1).contains(boardView.decimalSeparator)) {
                            boardView.append(boardView.decimalSeparator);
                        }
                    }
                } else {
                    int boardInt = Integer.parseInt(boardView.digitFor(boardType));
                    ClickHandler.performHapticFeedback(boardView);
                    // The first digit after no input, or from the initial state, replaces the text
                    // instead of appending.
                    if (!boardView.hasInput || boardView.isInitial()) {
                        boardView.setResultString(String.valueOf(boardInt));
                    } else {
                        String typeString = String.valueOf(boardInt);
                        // For the 0 and 00 keys the appended text comes from normalizeZeros rather
                        // than the parsed digit.
                        if (WTDrinkBoardView.WTBoardType.WTBoardType0 == boardType) {
                            typeString = boardView.normalizeZeros("0");
                        } else if (WTDrinkBoardView.WTBoardType.WTBoardType00 == boardType) {
                            typeString = boardView.normalizeZeros("00");
                        }
                        boardView.append(typeString);
                    }
                }
                // Every key path ends here, setting hasInput so that the next digit appends.
                ClickHandler.performHapticFeedback(boardView);
                boardView.hasInput = true;
                return;
            case 4:
                CupListAdapter listAdapter = (CupListAdapter) target;
                WTAppCupData appCupData = (WTAppCupData) payload;
                CupActivityHolder activityHolder = listAdapter.dragCallback;
                if (activityHolder != null) {
                    // Non-pro users tapping a cup that is not free get the paywall and nothing
                    // else.
                    if (!WTIAPManager.isProUser() && !appCupData.free) {
                        PaywallView.show();
                        return;
                    } else {
                        BaseActivity activity = activityHolder.activity;
                        // Opens the drink input screen in create-cup mode for this cup. The list's
                        // activity is the delegate, held through a WeakReference so the extra does
                        // not keep it reachable.
                        WTIntentExtra extra = new WTIntentExtra();
                        extra.isCreateCup = true;
                        extra.cupData = appCupData;
                        extra.baseActivityDelegate = new WeakReference<>((BaseActivity.BaseActivityDelegate) activity);
                        activity.startActivity(BaseActivity.createIntent(activity, WTDrinkInputActivity.class, extra, true));
                        return;
                    }
                } else {
                    return;
                }
            case 5:
                DrinkBottomSelector selector = (DrinkBottomSelector) target;
                WTEnumUtils.WTDrinkBottomType drinkBottomType = (WTEnumUtils.WTDrinkBottomType) payload;
                // The new type is stored before refresh runs, and selectionChanged is set last.
                selector.selectedType = drinkBottomType;
                selector.refresh();
                selector.selectionChanged = true;
                return;
            default:
                MessageAdapter adapter2 = (MessageAdapter) target;
                WTRemindMessage remindMessage = (WTRemindMessage) payload;
                MessageAdapter.MessageListener messageListener = adapter2.listener;
                // Assumes the listener is a ReminderListenerAdapter and asks its owner to show the
                // message within the adapter's group, passing false.
                if (messageListener != null) {
                    WTRemindMessageGroup messageGroup = adapter2.group;
                    ReminderListenerAdapter reminderAdapter = (ReminderListenerAdapter) messageListener;
                    reminderAdapter.owner.openEditor(remindMessage, messageGroup, false);
                    return;
                }
                return;
        }
    }
}
