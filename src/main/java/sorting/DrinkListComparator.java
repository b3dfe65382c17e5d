/*
 * Orders a day's drink entries by drinkNum, largest first. Kind 2 compares by magnitude instead.
 */
package sorting;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;

import java.util.Comparator;

// 历史页饮料列表的排序；kind 1、3：按饮用量从多到少（增加最多、喝得最多的在前），
// kind 2：按变化量的绝对值从大到小（减少最多的在前）
public final class DrinkListComparator implements Comparator<WTAppOneDrinkData> {
    public final int kind;

    public DrinkListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(WTAppOneDrinkData first, WTAppOneDrinkData second) {
        if (2 == this.kind) {
            // Magnitudes are compared, so -300 comes before 200.
            return Float.compare(Math.abs(second.drinkNum), Math.abs(first.drinkNum));
        }
        // Every other kind sorts by signed value in descending order: 200, 0, -300.
        return Float.compare(second.drinkNum, first.drinkNum);
    }
}
