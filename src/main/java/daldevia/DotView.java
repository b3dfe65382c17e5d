/*
 * Indicator dot that shows selection only through its background color, chosen from its two color
 * fields at the moment setSelected is called.
 */
package daldevia;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class DotView extends RoundedRelativeLayout {

    public int unselectedColor, selectedColor;

    public DotView(Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        // super is not called, so the view's own selected state does not change. Assign both
        // colors before calling.
        this.setBackgroundColor(selected ? this.selectedColor : this.unselectedColor);
    }
}
