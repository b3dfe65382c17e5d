/*
 * Holds a fixed array of seven attribute resource ids for the wheel.
 */
package app.wheel;

public final class WheelAttrIds {
    public static final int[] attrIds = {2130904328, 2130904329, 2130904330, 2130904331, 2130904332, 2130904333, 2130904334};
}
