/*
 * Header listener of the reminder tab: a changed remind type is stored on the settings view, which
 * then rebuilds its layout. The stored kind plays no part in the callback.
 */
package glue;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.noticeview.headview.WTNoticeHeadView;

import reminder2.ReminderSettingsView;

// Listener of the Reminder tab's header (kind 10): another reminder mode shows that mode's list.
public final class NoticeHeadCallback implements WTNoticeHeadView.RemindTypeListener {
    public final ReminderSettingsView settingsView;
    public final int kind;

    public NoticeHeadCallback(ReminderSettingsView settingsView, int kind) {
        this.settingsView = settingsView;
        this.kind = kind;
    }

    @Override
    public void onRemindTypeChanged(WTEnumUtils.WTRemindType remindType) {
        // The type must be stored before refreshLayout so that the rebuild shows the new mode.
        settingsView.remindType = remindType;
        settingsView.refreshLayout();
    }
}
