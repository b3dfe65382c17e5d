/*
 * Routes app-wide events named by the Action enum to listeners, and bridges matching system
 * broadcasts into the same path through ActionReceiver. register and unregister wrap the listener
 * and action in a RegisterListenerTask, with mode 0 to add and 1 to remove. dispatch wraps the
 * action and intent in a DispatchActionTask. Each task is handed to ThreadUtils.runOnMainThread
 * rather than run inline, so calls from any thread go through that helper. The public listeners
 * map is shared state, and this instance is passed to every task.
 */
package com.lanratix.brirora.common.model.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanratix.brirora.common.model.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

import app.broadcast.RegisterListenerTask;
import tasks.DispatchActionTask;

import app.ui.ThreadUtils;

public final class WTBroadcast {
    /**
     * Each constant carries its exact intent action string, and toString returns it.
     * ActionReceiver matches incoming intents against these strings, so editing one changes which
     * broadcasts are recognized.
     */
    public enum Action {
        AppBecomeActive("com.lanratix.brirora.app_become_active"),
        AppResignActive("com.lanratix.brirora.app_resign_active"),

        KeyboardChanged("com.lanratix.brirora.keyboard_changed"),

        IapPurchaseSuccess("com.lanratix.brirora.iap_purchase_success"),
        LocaleChanged("com.lanratix.brirora.local_changed"),
        UnitUpdate("com.lanratix.brirora.unit_update"),


        DrinkDeleted("com.lanratix.brirora.drink_deleted"),
        RoleUpdate("com.lanratix.brirora.role_update"),
        TodayGoalReachedUpdated("com.lanratix.brirora.today_goal_reached_updated"),


        ProfileUpdate("com.lanratix.brirora.profile_update"),
        DrinkTargetUpdate("com.lanratix.brirora.drink_target_update"),
        RemindTypeUpdate("com.lanratix.brirora.remind_type_update"),
        ClockUpdate("com.lanratix.brirora.clock_update"),
        CupUpdate("com.lanratix.brirora.cup_update"),



        DrinkIconTypeUpdate("com.lanratix.brirora.drink_icon_type_update"),

        RemindPermissionUpdate("com.lanratix.brirora.remind_permission_update"),
        RemindNotificationSet("com.lanratix.brirora.remind_notification_set"),

        DiscountChanged("com.lanratix.brirora.discountChanged"),
        WidgetCupDrink("com.lanratix.brirora.widgetCupDrink"),
        AdInitSuccess("com.lanratix.brirora.adInitSuccess"),
        HomeStyleUpdate("com.lanratix.brirora.home_style_update"),

        ;

        private final String string;

        Action(String string) {
            this.string = string;
        }

        @Override
        public final String toString() {
            return string;
        }
    }

    /**
     * Called with the matched action together with the delivery's context and intent. The intent
     * can be null, as WTBroadcastReceiver shows when it dispatches LocaleChanged.
     */
    public interface ActionListener {
        void onAction(Action action, Context context, Intent intent);
    }

    public static final String TAG = WTBroadcast.class.getSimpleName();
    /**
     * instance and shared refer to the same object, so listeners registered through either one
     * share the same map.
     */
    public static final WTBroadcast instance = new WTBroadcast();
    public static final WTBroadcast shared = instance;

    // listeners keyed by action string
    public final HashMap<String, List<ActionListener>> listeners = new HashMap<>();
    public final ActionReceiver receiver = new ActionReceiver();


    /**
     * The listener is not added here. The add happens when the mode-0 task runs, which may be
     * after this method returns.
     */
    public final void register(final ActionListener listener,final Action action) {
        ThreadUtils.runOnMainThread(new RegisterListenerTask(this, listener, action, 0));
    }

    /**
     * Uses the same task class as register, but with mode 1. The removal is likewise deferred
     * until the task runs.
     */
    public final  void unregister(final ActionListener listener, final  Action action) {
        ThreadUtils.runOnMainThread(new RegisterListenerTask(this, listener, action, 1));
    }

    /**
     * The intent may be null and is passed unchanged into the task with mode 1.
     */
    public final  void dispatch(final  Action action,final  Intent intent) {
        ThreadUtils.runOnMainThread(new DispatchActionTask(this, action, intent, 1));
    }

    /**
     * addListener and registerAction only forward to register, removeListener and unregisterAction
     * forward to unregister, and post, send and dispatchAction forward to dispatch.
     */
    public final void addListener(final ActionListener listener, final Action action) {
        register(listener, action);
    }

    public final void registerAction(final ActionListener listener, final Action action) {
        register(listener, action);
    }

    public final void removeListener(final ActionListener listener, final Action action) {
        unregister(listener, action);
    }

    public final void unregisterAction(final ActionListener listener, final Action action) {
        unregister(listener, action);
    }

    public final void post(final Action action, final Intent intent) {
        dispatch(action, intent);
    }

    public final void send(final Action action, final Intent intent) {
        dispatch(action, intent);
    }

    public final void dispatchAction(final Action action, final Intent intent) {
        dispatch(action, intent);
    }

    /**
     * Meant to be registered for the Action strings. It maps an intent back to its enum constant
     * and re-dispatches it on this enclosing bus.
     */
    public final  class ActionReceiver extends BroadcastReceiver {
        @Override
        public final  void onReceive(Context context, Intent intent) {
            Log.w(TAG, "Receive broadcast: action=" + intent.getAction());


            // Linear scan over all Action values. A null intent action matches nothing, because
            // equals(null) is false, so it falls into the unknown branch.
            WTBroadcast.Action candidate = null;
            for (WTBroadcast.Action action : WTBroadcast.Action.values()) {
                if (action.toString().equals(intent.getAction())) {//获取对应的东西
                    candidate = action;
                    break;
                }
            }

            // An unrecognized action string never reaches listeners; instead
            // AppUtils.exitIfDebuggable is called.
            if (candidate == null) {
                AppUtils.exitIfDebuggable();
            }
                else {
                // Uses app.broadcast.DispatchActionTask, a different class from the
                // tasks.DispatchActionTask used by dispatch. It passes the receiving context as
                // well as the intent.
                ThreadUtils.runOnMainThread(new app.broadcast.DispatchActionTask(WTBroadcast.this, candidate, context, intent));

            }
        }
    }
}
