/*
 * Forwards two kinds of broadcast into WTBroadcast.instance. A system locale change becomes
 * LocaleChanged with a null intent, and the widget's WidgetCupDrink action is re-dispatched with
 * its intent attached. Every other action is ignored, and so is a missing action.
 */
package com.lanratix.brirora.common.model.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WTBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action == null)
            return;

        // compareTo returning 0 is equivalent to equals for these strings.
        if (action.compareTo(Intent.ACTION_LOCALE_CHANGED) == 0) { //system locale change
            WTBroadcast utils = WTBroadcast.instance;
            utils.dispatch(WTBroadcast.Action.LocaleChanged, null);
        } else {
            WTBroadcast.Action localAction = WTBroadcast.Action.WidgetCupDrink;
            if (action.equals(localAction.toString())) { //由widget发出的消息
                WTBroadcast utils = WTBroadcast.instance;
                utils.dispatch(localAction, intent);
            }
        }
    }
}
