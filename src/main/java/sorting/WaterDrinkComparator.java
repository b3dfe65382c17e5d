/*
 * Sorts drink types so the highest water ratio comes first.
 */
package sorting;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;

import java.util.Comparator;

// 饮料说明页的排序：按含水系数从高到低（kind 4）
public final class WaterDrinkComparator implements Comparator<WTDrinkTypeModel> {
    public final int kind;

    public WaterDrinkComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(WTDrinkTypeModel first, WTDrinkTypeModel second) {
        // Float.compare on swapped arguments: with ratios 1.0 and 0.9, the 1.0 type comes first.
        return Float.compare(second.waterRatio, first.waterRatio);
    }
}
