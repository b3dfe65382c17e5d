/*
 * Runnable that, for kind 1, sends an app-local broadcast whose action is the action's toString().
 * Any other kind does nothing.
 */
package tasks;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;

// 广播任务；kind 选择做法（1：把动作作为本地广播发出，由 WTBroadcast.receiver 转给监听者）
public final class DispatchActionTask implements Runnable {
    public final WTBroadcast broadcast;
    public final WTBroadcast.Action action;
    public final Intent intent;
    public final int kind;

    public DispatchActionTask(WTBroadcast broadcast, WTBroadcast.Action action, Intent intent, int kind) {
        this.broadcast = broadcast;
        this.action = action;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                // The given intent is copied, so its extras go along and setAction does not change
                // the caller's intent. With no intent, a blank one is used.
                Intent localIntent = this.intent == null ? new Intent() : new Intent(this.intent);
                localIntent.setAction(this.action.toString());
                // Sent through LocalBroadcastManager on the application context, so only receivers
                // registered in this process get it.
                LocalBroadcastManager.getInstance(WTApplication.getInstance()).sendBroadcast(localIntent);
                break;
            default:
                break;
        }
    }
}
