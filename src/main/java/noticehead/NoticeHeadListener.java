package noticehead;

import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.noticeview.headview.WTNoticeHeadView;

import app.ui.switcher.SwitchView;
import option.SegmentedOptionView;

// Reminder header input: the mode control stores the picked reminder mode, the lunch break switch
// stores the lunch break and shows or hides its start and end cells.
public final class NoticeHeadListener implements SegmentedOptionView.OnOptionSelectedListener, SwitchView.OnToggleListener {
    public final WTNoticeHeadView headView;

    public NoticeHeadListener(WTNoticeHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void onPageSelected(int index) {
        WTEnumUtils.WTRemindType remindType = WTNoticeHeadView.REMIND_TYPES[index];
        WTRemindData.getInstance().remindType = remindType;
        headView.remindType = remindType;
        if (null != headView.listener) {
            headView.listener.onRemindTypeChanged(remindType);
        }
    }

    @Override
    public void onToggle(SwitchView switchView) {
        boolean noonMode = switchView.checked;
        WTRemindData.getInstance().noonMode = noonMode;
        headView.noonBeginCell.setHidden(!noonMode);
        headView.noonEndCell.setHidden(!noonMode);
    }
}
