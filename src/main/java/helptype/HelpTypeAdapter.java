/*
 * Groups the configured drink types into water, caffeine and alcohol lists, and shows one section
 * per help type in helpTypes. The constructor splits and sorts the drinks from DrinkConfigHolder
 * once. Each bound section receives its title text and the list that matches its type. helpTypes
 * starts empty and is not filled here, so the adapter shows no rows until items are added to it
 * from outside.
 */
package helptype;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;

import decoration.ItemSpacingDecoration;
import config.DrinkConfigHolder;
import app.ui.drinktype.DrinkTypeAdapter;
import ordering.CaffeineDrinkComparator;
import sorting.AlcoholDrinkComparator;
import sorting.WaterDrinkComparator;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import java.util.ArrayList;
import java.util.List;

public final class HelpTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These three lists are built once and shared by every section. HelpTypeView copies their
     * elements into its own adapter instead of keeping these references.
     */
    public final ArrayList caffeineDrinks = new ArrayList();
    public final ArrayList alcoholDrinks = new ArrayList();
    /**
     * Raw list whose elements must be WTEnumUtils.WTHelpType, because onBindViewHolder casts each
     * one.
     */
    public final ArrayList helpTypes = new ArrayList();
    public final ArrayList waterDrinks = new ArrayList();

    public static final class HelpTypeViewHolder extends RecyclerView.ViewHolder {
        public final HelpTypeView cell;

        public HelpTypeViewHolder(HelpTypeView helpTypeView) {
            super(helpTypeView);
            this.cell = helpTypeView;
        }
    }

    public HelpTypeAdapter() {
        // Negative water ratio marks alcohol; any caffeine marks a caffeinated drink
        for (WTDrinkTypeModel drinkTypeModel : DrinkConfigHolder.instance.drinkTypes.drinks) {
            // The alcohol test comes first, so a drink with a negative water ratio and some
            // caffeine still counts as alcohol.
            if (drinkTypeModel.waterRatio < 0.0f) {
                this.alcoholDrinks.add(drinkTypeModel);
                continue;
            }
            if (drinkTypeModel.caffeineRatio > 0.0f) {
                this.caffeineDrinks.add(drinkTypeModel);
                continue;
            }
            // Whatever is left, including drinks with both ratios at exactly zero, is counted as
            // water.
            this.waterDrinks.add(drinkTypeModel);
        }
        // Each list is sorted once, here, with the comparator for its own group. Later changes to
        // the drink config do not reach this adapter.
        this.waterDrinks.sort(new WaterDrinkComparator(4));
        this.alcoholDrinks.sort(new AlcoholDrinkComparator(4));
        this.caffeineDrinks.sort(new CaffeineDrinkComparator(3));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.helpTypes.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        List list;
        HelpTypeViewHolder helpTypeViewHolder = (HelpTypeViewHolder) viewHolder;
        // Position i maps straight to helpTypes.get(i).
        WTEnumUtils.WTHelpType helpType = (WTEnumUtils.WTHelpType) this.helpTypes.get(i);
        HelpTypeView cell = helpTypeViewHolder.cell;
        // The help type is set before the drinks, although the two calls are independent of each
        // other.
        cell.setHelpType(helpType);
        WTEnumUtils.WTHelpType waterType = WTEnumUtils.WTHelpType.WTHelpTypeWater;
        if (waterType == helpType) {
            list = this.waterDrinks;
        } else if (WTEnumUtils.WTHelpType.WTHelpTypeAlcohol == helpType) {
            list = this.alcoholDrinks;
        } else {
            list = this.caffeineDrinks;
        }
        cell.setDrinks(list);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // One layout is used for all view types. The section stacks a subtitle, a description and
        // a nested drink list.
        HelpTypeView cell = new HelpTypeView(parent.getContext());
        cell.setOrientation(1);
        DpRelativeLayoutParams dpRelativeLayoutParams = new DpRelativeLayoutParams(false, true);
        cell.setLayoutParams(dpRelativeLayoutParams);
        TextLabelView textLabelView = new TextLabelView(cell.getContext(), 0);
        cell.subtitleText = textLabelView;
        textLabelView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 22);
        cell.subtitleText.setTextColor(cell.getContext().getColor(R.color.text_b1));
        // The subtitle row is 48dp tall with 16dp insets on each side, the same insets used by the
        // rows below it.
        RelativeLayout.LayoutParams dpRelativeLayoutParams2 = new DpRelativeLayoutParams(false, 48);
        dpRelativeLayoutParams2.leftMargin = ScreenUtils.dpToPx(16.0f);
        dpRelativeLayoutParams2.rightMargin = ScreenUtils.dpToPx(16.0f);
        cell.addView(cell.subtitleText, dpRelativeLayoutParams2);
        // The titleText holds the long description with its example amount, which
        // HelpTypeView.setHelpType writes.
        TextLabelView textLabelView2 = new TextLabelView(cell.getContext(), 0);
        cell.titleText = textLabelView2;
        textLabelView2.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 15);
        cell.titleText.setTextColor(cell.getContext().getColor(R.color.text_b1));
        cell.titleText.setMaxLines(0);
        RelativeLayout.LayoutParams dpRelativeLayoutParams3 = new DpRelativeLayoutParams(false, true);
        dpRelativeLayoutParams3.leftMargin = ScreenUtils.dpToPx(16.0f);
        dpRelativeLayoutParams3.rightMargin = ScreenUtils.dpToPx(16.0f);
        cell.addView(cell.titleText, dpRelativeLayoutParams3);
        RecyclerView recyclerView2 = new RecyclerView(cell.getContext(), null);
        // Nested scrolling is off so the inner drink list does not take scroll gestures from the
        // outer list.
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setBackgroundColor(cell.getContext().getColor(R.color.bg_item));
        ScreenUtils.setRoundedOutline(recyclerView2, 10.0f);
        RelativeLayout.LayoutParams dpRelativeLayoutParams4 = new DpRelativeLayoutParams(false, true);
        // The 8dp top margin separates the drink list from the description above it.
        dpRelativeLayoutParams4.topMargin = ScreenUtils.dpToPx(8.0f);
        dpRelativeLayoutParams4.leftMargin = ScreenUtils.dpToPx(16.0f);
        dpRelativeLayoutParams4.rightMargin = ScreenUtils.dpToPx(16.0f);
        cell.getContext();
        recyclerView2.setLayoutManager(new LinearLayoutManager(cell.getContext(), 1, false));
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        DrinkTypeAdapter drinkTypeAdapter = new DrinkTypeAdapter();
        // Stored as the cell's drinkList, which setDrinks uses with no null check.
        cell.drinkList = drinkTypeAdapter;
        recyclerView2.setAdapter(drinkTypeAdapter);
        recyclerView2.addItemDecoration(new ItemSpacingDecoration(0, 0, 0));
        cell.addView(recyclerView2, dpRelativeLayoutParams4);
        return new HelpTypeViewHolder(cell);
    }
}
