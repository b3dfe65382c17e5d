/*
 * Orders drink records for sorting. With kind 1, compare swaps the arguments so the later
 * timestamp comes first: a record at 1000 sorts before one at 500. Any other kind treats all
 * records as equal.
 */
package billing;

import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;

import java.util.Comparator;

// 比较器；kind 选择比较方式（1：饮料记录按时间，最新的在前）
public final class ProductDetailsLoader implements Comparator<WTAppOneDrinkData> {
    public final int kind;

    public ProductDetailsLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(WTAppOneDrinkData first, WTAppOneDrinkData second) {
        switch (this.kind) {
            case 1:
                return Long.compare(second.timestamp, first.timestamp);
            default:
                return 0;
        }
    }
}
