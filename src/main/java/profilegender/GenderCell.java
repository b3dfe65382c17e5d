/*
 * Shows the profile's gender on a NumberUnitView: refreshGenderLabel reads the genderType ordinal
 * of the WTProfileData singleton, mapping 0 to a male label and 1 to 3 to a female label, with 2
 * and 3 adding a breastfeeding or pregnancy suffix as the unit string. Ordinals outside 0 to 3
 * give empty text and suffix. genderLabel is not created here, so it must be assigned before
 * refreshGenderLabel runs.
 */
package profilegender;

import android.content.Context;

import androidx.activity.AppHelpers;

import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.NumberUnitView;

public final class GenderCell extends RoundedRelativeLayout {


    public void refreshGenderLabel() {
        String labelString, unitString;
        switch (WTProfileData.getInstance().genderType.ordinal()) {
            case 0:
                labelString = AppHelpers.localized("男", "男", "Male", "男");
                break;
            case 1:
            case 2:
            case 3:
                labelString = AppHelpers.localized("女", "女", "Female", "女");
                break;
            default:
                labelString = "";
        }
        // Ordinal 1 gets no suffix; ordinal 3 in English yields the label "Female" with the unit "
        // (Pregnant)".
        switch (WTProfileData.getInstance().genderType.ordinal()) {
            case 2:
                unitString = AppHelpers.localized("（哺乳期）", "（哺乳期）", " (Breastfeeding)", "（授乳）");
                break;
            case 3:
                unitString = AppHelpers.localized("（怀孕期）", "（懷孕期）", " (Pregnant)", "（妊娠中）");
                break;
            default:
                unitString = "";
        }
        genderLabel.setText(labelString);
        genderLabel.setUnitString(unitString);
    }

    public NumberUnitView genderLabel;

    public GenderCell(Context context) {
        super(context);


    }
}
