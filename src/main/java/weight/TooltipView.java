/*
 * A weight ruler whose reading is in the user's chosen unit; getWeight turns that reading into
 * kilograms. For a kilogram-based unit it returns the reading as is, and for any other unit it
 * divides by that unit's weight_unit_ratio from the shared drink config.
 */
package weight;

import android.content.Context;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ruler.RulerView;
import app.widget.TextLabelView;
import config.DrinkConfigHolder;

// 体重刻度尺：刻度尺读数按所选单位显示，保存时换算成公斤
public final class TooltipView extends RoundedRelativeLayout {
    public static final int DEFAULT_VALUE = 0;

    public WTEnumUtils.WTUnit unit;
    // 公斤
    public float weightValue;
    public RulerView rulerView;
    public TextLabelView valueLabel;

    public TooltipView(Context context) {
        super(context);
    }

    // 以公斤计的单位
    public static boolean isBaseUnit(WTEnumUtils.WTUnit unit) {
        // Only these two units are treated as kilogram-based; every other unit goes through the
        // ratio.
        return WTEnumUtils.WTUnit.WTUnitKgml == unit || WTEnumUtils.WTUnit.WTUnitKgL == unit;
    }

    public WTEnumUtils.WTUnit getUnit() {
        return unit;
    }

    // 刻度尺当前读数，换算成公斤
    public float getWeight() {
        float weight = rulerView.getRuler();
        if (!isBaseUnit(unit)) {
            // Example: with a ratio of 2.2, a reading of 132 gives 132 / 2.2 = 60 kg.
            weight /= DrinkConfigHolder.instance.getUnitModel(unit).weight_unit_ratio;
        }
        return weight;
    }
}
