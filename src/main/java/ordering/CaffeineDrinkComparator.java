/*
 * Orders drink types by caffeineRatio from high to low by comparing second against first: ratios
 * of 0.5 and 0.2 put the 0.5 drink first, and equal ratios give 0.
 */
package ordering;

import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;

import java.util.Comparator;

// 饮料说明页的排序：按咖啡因含量从高到低（kind 3）
public final class CaffeineDrinkComparator implements Comparator<WTDrinkTypeModel> {
    public final int kind;

    public CaffeineDrinkComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(WTDrinkTypeModel first, WTDrinkTypeModel second) {
        return Float.compare(second.caffeineRatio, first.caffeineRatio);
    }
}
