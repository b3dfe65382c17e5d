/*
 * Two shared arrays of three and thirteen ids; final fixes only the array references, so any code
 * can still overwrite single entries for every user.
 */
package app.crop;

// Attribute resource id arrays
public final class CropAttrs {

    public static final int[] ASPECT_ATTRS = {
            2130904291,
            2130904292,
            2130904293
    };

    public static final int[] CROP_ATTRS = {
            2130904294,
            2130904295,
            2130904296,
            2130904297,
            2130904298,
            2130904299,
            2130904300,
            2130904301,
            2130904302,
            2130904303,
            2130904304,
            2130904305,
            2130904306
    };
}
