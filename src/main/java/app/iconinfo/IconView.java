/*
 * A rounded container for a drink icon picker. getIcon returns the index held by its
 * DrinkIconAdapter, which must be assigned first.
 */
package app.iconinfo;

import android.content.Context;

import app.ui.drinkicon.DrinkIconAdapter;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class IconView extends RoundedRelativeLayout {
    public DrinkIconAdapter adapter;

    public int getIcon() {
        return this.adapter.selectedIndex;
    }

    public IconView(Context context) {
        super(context);
    }
}
