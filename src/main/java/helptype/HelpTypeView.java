/*
 * One help section that explains a kind of drink: a type name in subtitleText, a description with
 * an example amount in titleText, and the drinks of that kind in drinkList. Both texts are chosen
 * from the help type's ordinal, and setDrinks replaces the inner adapter's contents. The three
 * child fields are assigned by HelpTypeAdapter.onCreateViewHolder before any setter runs.
 */
package helptype;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.ui.drinktype.DrinkTypeAdapter;
import app.widget.TextLabelView;

import java.util.ArrayList;
import java.util.List;

public final class HelpTypeView extends WTLinearLayout {
    public TextLabelView titleText;
    public TextLabelView subtitleText;
    public DrinkTypeAdapter drinkList;

    public HelpTypeView(Context context) {
        super(context);
    }

    public final void setDrinks(List<WTDrinkTypeModel> list) {
        DrinkTypeAdapter adapter = this.drinkList;
        // Works on the adapter's own list, so the caller's list is copied and never held.
        ArrayList drinks = adapter.drinks;
        drinks.clear();
        // A null list leaves the section empty instead of failing.
        if (list != null) {
            drinks.addAll(list);
        }
        // A full refresh is used because the whole contents are replaced at once.
        adapter.notifyDataSetChanged();
    }

    public final void setHelpType(WTEnumUtils.WTHelpType helpType) {
        String str;
        Context titleContext = getContext();
        // The choice depends on enum declaration order, with 1 for water, 2 for caffeine and 3 for
        // alcohol. Reordering WTHelpType would change which text each type shows.
        int titleOrdinal = helpType.ordinal();
        // Description followed by an example amount for the type
        this.titleText.setText(titleOrdinal != 1
                ? titleOrdinal != 2
                ? titleOrdinal != 3 ? ""
                : titleContext.getString(R.string.alcohol_text) + titleContext.getString(R.string.alcohol_example, "ml", "150")
                : titleContext.getString(R.string.caffeine_text) + titleContext.getString(R.string.caffeine_example, "ml", "40")
                : titleContext.getString(R.string.water_text) + titleContext.getString(R.string.water_example, "ml", "95"));
        TextLabelView textLabelView = this.subtitleText;
        Context context = getContext();
        int i = helpType.ordinal();
        if (i == 1) {
            str = context.getString(R.string.water_type);
        } else if (i == 2) {
            str = context.getString(R.string.caffeine_type);
        } else if (i != 3) {
            str = "";
        } else {
            str = context.getString(R.string.alcohol_type);
        }
        textLabelView.setText(str);
    }
}
