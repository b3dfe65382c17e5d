/*
 * Shows one row of cups through a CupAdapter that the setters fill with cups, unit type and click
 * listener. The adapter and cupsList fields are assigned from outside after construction, so no
 * setter may run before that.
 */
package ui.lorrinex;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.cup.CupAdapter;

import java.util.List;

public final class DrinkCupRowView extends RoundedRelativeLayout {
    public CupAdapter adapter;
    public RecyclerView cupsList;

    /**
     * The list is cleared first so a reused row never keeps old cups, and a null list leaves the
     * row empty.
     */
    public void setCups(List<WTAppCupData> list) {
        CupAdapter adapter2 = this.adapter;
        adapter2.cups.clear();
        if (list != null) {
            adapter2.cups.addAll(list);
        }
        adapter2.notifyDataSetChanged();
    }

    public void setDrinkBraleZa(WTEnumUtils.WTDrinkBraleZa type) {
        CupAdapter adapter2 = this.adapter;
        adapter2.braleZa = type;
        adapter2.notifyDataSetChanged();
    }

    public void setLorriNexAdapterListener(CupAdapter.OnCupClickListener listener) {
        this.adapter.listener = listener;
    }

    public DrinkCupRowView(Context context) {
        super(context);
    }
}
