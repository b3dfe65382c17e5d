/*
 * Runnable that delivers one action to every listener registered under action.toString() in a
 * WTBroadcast. It calls onAction synchronously, on the running thread, in list order. Listeners
 * that are Activities, or Views whose context is an Activity, are skipped while that Activity is
 * destroyed or finishing. Skipped listeners stay registered and are tried again on the next
 * dispatch.
 */
package app.broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanratix.brirora.common.model.broadcast.WTBroadcast;

import java.util.List;

/**
 * 中文：把广播分发流程封装为一个 Runnable 任务：
 * 取出该动作的监听器并依次通知，跳过所属 Activity 已销毁或正在结束的监听器。
 * <p>
 * English:
 * Encapsulates the broadcast dispatch flow into a Runnable task:
 * notifies the action's listeners, skipping those whose Activity is destroyed or finishing.
 */
public final class DispatchActionTask implements Runnable {
    /**
     * 持有监听器表的广播对象。
     * <p>
     * The broadcast holding the listeners registry.
     */
    public final WTBroadcast broadcast;

    /**
     * 当前要分发的动作。
     * <p>
     * The action being dispatched.
     */
    public final WTBroadcast.Action action;

    /**
     * 上下文（透传给监听器）。
     * <p>
     * Context passed along to listeners.
     */
    public final Context context;

    /**
     * 广播携带的 Intent。
     * <p>
     * Carried intent.
     */
    public final Intent intent;

    /**
     * 分发任务构造函数。
     * <p>
     * Dispatcher task ctor.
     *
     * @param broadcast 广播对象 / the broadcast
     * @param action    动作键 / the action key
     * @param context   透传上下文 / pass-through context
     * @param intent    广播意图 / broadcast intent
     */
    public DispatchActionTask(WTBroadcast broadcast, WTBroadcast.Action action, Context context, Intent intent) {
        this.broadcast = broadcast;
        this.action = action;
        this.context = context;
        this.intent = intent;
    }

    // 中文：从监听表中取出监听器并依次分发（同步调用）。
    // 英文：Dispatch to listeners (synchronous).
    @Override
    public final void run() {
        List<WTBroadcast.ActionListener> listeners = broadcast.listeners.get(action.toString());
        // An action with no list has nothing to deliver, so the task ends silently.
        if (listeners != null) {
            for (WTBroadcast.ActionListener listener : listeners) {
                // 如果监听器是 Activity，且已销毁或正在结束，则跳过
                if (listener instanceof Activity) {
                    final Activity activity = (Activity) listener;
                    // continue skips only this listener; the rest of the list is still delivered.
                    if (activity.isDestroyed() || activity.isFinishing()) continue;
                }
                // 同样处理：当监听器是 View 时，看其所属 Activity 是否已销毁或正在结束
                else if (listener instanceof View) {
                    // Only a context that is itself an Activity is checked; a View whose context
                    // is some other Context is always notified.
                    Context viewContext = ((View) listener).getContext();
                    if (viewContext instanceof Activity) {
                        final Activity activity = (Activity) viewContext;
                        if (activity.isDestroyed() || activity.isFinishing()) continue;
                    }
                }
                // Listeners receive the task's context and intent, not their own context, along
                // with the same action object used for the lookup.
                listener.onAction(action, context, intent);
            }
        }
    }
}
