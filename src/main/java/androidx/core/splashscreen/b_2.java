/*
 * Shared listener of the settings: option pickers whose choice is not stored (kinds 8 and 9: the
 * number on the app icon and the time format) and the start-of-day time picker.
 */
package androidx.core.splashscreen;

import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.view.pickertimeview.WTPickerTimeView;
import dialog.DialogController;

import java.util.Date;

public final class b_2 implements DialogController.OptionSelectedCallback, WTPickerTimeView.OnTimeChangedListener {
    public final int a;

    public b_2(int a) {
        this.a = a;
    }

    @Override
    public final void onOptionSelected(int positionIndex) {
        switch (this.a) {
            default:
                return;
            case 8:
                return;
        }
    }

    // The picked time of day becomes the start of a new day, in seconds after midnight.
    @Override
    public final void onTimeChanged(long value) {
        WTProfileData.getInstance().newDayOffset = (int) ((value - DateUtils.startOfDay(new Date(value)).getTime()) / 1000L);
    }
}
