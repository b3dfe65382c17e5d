package app.lorrinex;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.cupcell.CupCellView;
import app.cups.LorriNexAdapter;
import app.indicator.PageIndicator;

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
            if (page.size() >= 4) {
                pages.add(page);
                page = new ArrayList<>();
            }
            page.add(cups.get(i));
        }

        pages.add(page);
        this.adapter.pages.clear();
        this.adapter.pages.addAll(pages);
        this.adapter.d();
        this.pageIndicator.setPages(pages.size());
        this.pageIndicator.setCurrentPage(0);
        this.pageIndicator.setHidden(pages.size() <= 1);
    }

    public void setDrinkBraleZa(WTEnumUtils.WTDrinkBraleZa drinkBraleZa) {
        this.adapter.drinkBraleZa = drinkBraleZa;
        this.adapter.d();
    }

    public void setLorriNexAdapterListener(CupCellView.OnCupClickListener listener) {
        this.adapter.cupClickListener = listener;
    }

    public DrinkCupPagerLayout(Context context) {
        super(context);
    }
}
