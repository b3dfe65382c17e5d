/*
 * Binds a list of cup records to CupView cells that all share the Size given at construction. Each
 * cell shows its cup in the unit held in braleZa, except the entry whose id is "kAddCupID", which
 * is shown by name. Callers fill items and may change braleZa and listener. A tap on a cell goes
 * to a CupClickHandler built from this adapter, that cup and mode 2.
 */
package app.cup.list;

import android.view.ViewGroup;
import android.util.Size;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import java.util.ArrayList;

import app.cup.CupView;
import cupcallbacks.CupSelectListener;
import app.ui.popup.CupClickHandler;

/**
 * Adapter that displays a grid of cups.
 * <p>
 * The item with the id {@code kAddCupID} is shown by name instead of with the
 * selected cup unit.
 */
public final class CupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // region Internal state

    public final Size size;
    /**
     * Raw list, so every element must be a WTAppCupData or the cast in onBindViewHolder fails.
     */
    public final ArrayList items;
    public WTEnumUtils.WTDrinkBraleZa braleZa;
    public CupSelectListener listener;

    // endregion

    /**
     * Visual holder wrapping a single {@link CupView}.
     */
    public static final class CupViewHolder extends RecyclerView.ViewHolder {
        public final CupView cell;

        public CupViewHolder(CupView cell) { super(cell); this.cell = cell; }
    }

    public CupAdapter(Size size) {
        super();
        this.size = size;
        this.items = new ArrayList();
        // Millilitres is the default unit for every cell except the add entry; a later change only
        // affects cells bound after it.
        this.braleZa = WTEnumUtils.WTDrinkBraleZa.WTDrinkBraleZaML;
    }

    @Override public final int getItemCount() { return items.size(); }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WTAppCupData data = (WTAppCupData) items.get(position);
        CupViewHolder viewHolder = (CupViewHolder) holder;
        // For example, a record with id "kAddCupID" always gets WTDrinkBraleZaName, while any
        // other record gets the current braleZa.
        WTEnumUtils.WTDrinkBraleZa type = data.id.equals("kAddCupID") ? WTEnumUtils.WTDrinkBraleZa.WTDrinkBraleZaName : braleZa;
        CupView cell = viewHolder.cell;
        cell.setDrinkBraleZa(type);
        cell.setCupData(data);
        cell.setOnClickListener(new CupClickHandler(this, data, 2));
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int position) {
        // The second argument is the view type and is not used, so every cell is the same kind of
        // view with the same size.
        CupView cell = new CupView(view.getContext(), this.size);
        return new CupViewHolder(cell);
    }
}
