/*
 * Shows the profile's body weight in the chosen unit: refresh reads the WTProfileData singleton,
 * converts and truncates the weight, then writes number and unit into weightLabel, which must be
 * assigned before refresh runs.
 */
package app.profile;

import android.content.Context;

import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import config.DrinkConfigHolder;
import app.widget.NumberUnitView;

public final class FooterView extends RoundedRelativeLayout
{

    public NumberUnitView weightLabel;

    public FooterView(Context context)
    {
        super(context);
    }

    public final void refresh()
    {
        String s = " ".concat(AppUtils.getWeightUnit(WTProfileData.getInstance().unit));
        float f = WTProfileData.getInstance().bodyWeightFloat;
        // Example: a weight of 60.5 with a ratio of 2.0 gives 121.0, and the int cast drops any
        // fraction toward zero, so 121.9 would also show 121.
        int v = (int)(DrinkConfigHolder.shared.getUnitInfo(WTProfileData.getInstance().unit).weight_unit_ratio * f);
        weightLabel.setNumber(v);
        weightLabel.setUnitString(s);
    }

}
