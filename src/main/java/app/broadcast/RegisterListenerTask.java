/*
 * Runnable that edits a WTBroadcast's listener map, keyed by action.toString(), when it runs. Mode
 * 0 appends the listener to the action's list, creating the list on first use; any other mode
 * removes it.
 */
package app.broadcast;

import com.lanratix.brirora.common.model.broadcast.WTBroadcast;

import java.util.ArrayList;
import java.util.List;

/**
 * 中文说明：把“注册/注销监听器”的操作封装为任务。
 * 内部使用 mode 区分：0=注册，其它值=注销。
 * <p>
 * English:
 * Wraps registering/unregistering a listener into a task.
 * mode 0 registers, any other value unregisters.
 */
public final class RegisterListenerTask implements Runnable {
    public final int mode;

    public final WTBroadcast broadcast;
    public final WTBroadcast.ActionListener listener;
    public final WTBroadcast.Action action;

    public RegisterListenerTask(WTBroadcast broadcast, WTBroadcast.ActionListener listener, WTBroadcast.Action action, int mode) {
        this.mode = mode;
        this.broadcast = broadcast;
        this.listener = listener;
        this.action = action;
    }

    // 中文：根据 mode 分支执行注册或注销逻辑。
    // 英文：Branches by mode to register or unregister the listener.
    @Override
    public final void run() {
        switch (mode) {
            // 注册监听器：listeners 映射为 action -> list
            case 0: {
                // No duplicate check is made: registering the same listener twice stores it twice,
                // and it is then notified twice per dispatch.
                List<WTBroadcast.ActionListener> strings = broadcast.listeners.get(action.toString());
                if (strings == null) {
                    strings = new ArrayList<>();
                    strings.add(listener);
                    broadcast.listeners.put(action.toString(), strings);
                } else {
                    strings.add(listener);
                }
                break;
            }
            default: {
                List<WTBroadcast.ActionListener> strings = broadcast.listeners.get(action.toString());
                if (strings != null) {
                    // List.remove drops only the first matching entry, and an emptied list stays
                    // in the map; nothing happens if the action was never registered.
                    strings.remove(listener);
                }
                break;
            }
        }
    }
}
