/*
 * Small view and text helpers shared by the screens.
 */
package util;

import android.widget.LinearLayout;

import app.ui.DpLinearLayoutParams;
import image.RoundImageView;

public final class ViewUtils {

    /** Sets the view's image and returns `LinearLayout` params of the given size in dp. */
    public static LinearLayout.LayoutParams imageParams(RoundImageView view, int drawableRes, int widthDp, int heightDp) {
        view.setImageResource(drawableRes);
        return new DpLinearLayoutParams(widthDp, heightDp);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String joinStrings(String first, String second, String third) {
        return first + second + third;
    }
}
