/*
 * Splits the app's saved cups into pages of up to four and feeds them to a paging adapter, then
 * syncs a page indicator with the page count. The adapter, recycler and indicator are public
 * fields not set by the constructor, so they must be assigned before any method here runs.
 */
package app.lorrinex;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.cup.CupAdapter;
import ui.lorrinex.LorriNexAdapter;
import indicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public final class DrinkCupPagerLayout extends RoundedRelativeLayout {

    public LorriNexAdapter adapter;
    public RecyclerView recycler;
    public PageIndicator pageIndicator;


    public final void refreshPages() {
        List<List<WTAppCupData>> pages = new ArrayList<>();
        List<WTAppCupData> cups = WTDrinkAllDaysData.getInstance().getAppCups();
        List<WTAppCupData> page = new ArrayList<>();

        // pages hold at most four cups each
        for (int i = 0; i < cups.size(); i++) {
            // A page is flushed when a fifth cup arrives, so 9 cups give pages of 4, 4 and 1, and
            // exactly 4 cups give one page with no empty trailer.
            if (page.size() >= 4) {
                pages.add(page);
                page = new ArrayList<>();
            }
            page.add(cups.get(i));
        }

        // The last page is always added, so zero cups still yield one empty page and the indicator
        // is hidden.
        pages.add(page);
        this.adapter.cups.clear();
        this.adapter.cups.addAll(pages);
        this.adapter.notifyDataSetChanged();
        this.pageIndicator.setPages(pages.size());
        this.pageIndicator.setCurrentPage(0);
        this.pageIndicator.setHidden(pages.size() <= 1);
    }

    public void setDrinkBraleZa(WTEnumUtils.WTDrinkBraleZa drinkBraleZa) {
        this.adapter.drinkBraleZa = drinkBraleZa;
        this.adapter.notifyDataSetChanged();
    }

    public void setLorriNexAdapterListener(CupAdapter.OnCupClickListener listener) {
        this.adapter.listener = listener;
    }

    public DrinkCupPagerLayout(Context context) {
        super(context);
    }
}
