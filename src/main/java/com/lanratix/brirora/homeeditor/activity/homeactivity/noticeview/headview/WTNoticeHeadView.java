package com.lanratix.brirora.homeeditor.activity.homeactivity.noticeview.headview;

import android.content.Context;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import fenrorex.MelroRen;
import option.SegmentedOptionView;

// Header of the Reminder tab (built by WTHomeActivity): the reminder mode (timing / interval /
// progress), wake-up and sleep times, and the lunch break switch with its start and end.
public final class WTNoticeHeadView extends WTLinearLayout {

    // Told when the user picks another reminder mode
    public interface RemindTypeListener {
        void onRemindTypeChanged(WTEnumUtils.WTRemindType remindType);
    }

    // Modes in the order of the segmented control
    public static final WTEnumUtils.WTRemindType[] REMIND_TYPES = {
            WTEnumUtils.WTRemindType.WTRemindTypeTiming,
            WTEnumUtils.WTRemindType.WTRemindTypeInterval,
            WTEnumUtils.WTRemindType.WTRemindTypeProgress};

    public SegmentedOptionView optionView;
    public MelroRen wakeUpCell;
    public MelroRen sleepCell;
    public WTLinearLayout noonLayout;
    public MelroRen noonModeCell;
    public MelroRen noonBeginCell;
    public MelroRen noonEndCell;
    public WTEnumUtils.WTRemindType remindType;
    public RemindTypeListener listener;

    public WTNoticeHeadView(Context context) {
        super(context);
    }

    public final void setRemindType(WTEnumUtils.WTRemindType remindType) {
        this.remindType = remindType;
        for (int i = 0; i < REMIND_TYPES.length; i++) {
            if (REMIND_TYPES[i] == remindType) {
                optionView.setOptionIndex(i);
            }
        }
    }
}
