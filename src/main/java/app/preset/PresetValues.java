/*
 * Holds a fixed set of the integers 7 and 20 in insertion order, filled once when the class loads.
 */
package app.preset;

import app.util.ClickHandler;

import java.util.LinkedHashSet;

public final class PresetValues {
    public static final LinkedHashSet SET_VALUES = new LinkedHashSet(ClickHandler.mapCapacity(2));

    static {
        for (Integer num : new Integer[]{7, 20}) {
            SET_VALUES.add(num);
        }
    }
}
