/*
 * Lists saved cups in a RecyclerView, with each row a CupView of the fixed size given at
 * construction. Callers fill the raw cups list, and getItemCount reads its size. Binding applies
 * the adapter's current braleZa mode before the cup data, then attaches an ActionClickListener
 * built from the adapter, the cup and 1. A change to braleZa shows only when rows are rebound.
 */
package app.cup;

import android.util.Size;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.drink.list.ActionClickListener;

import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import java.util.ArrayList;

public final class CupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCupClickListener {
        void onCupClick(WTAppCupData data);
    }

    public final ArrayList cups = new ArrayList();
    public OnCupClickListener listener;
    public WTEnumUtils.WTDrinkBraleZa braleZa = WTEnumUtils.WTDrinkBraleZa.WTDrinkBraleZaML;
    public final Size size;

    @Override
    public int getItemCount() {
        return this.cups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CupViewHolder.
        CupViewHolder holder = (CupViewHolder) viewHolder;
        // Every element of cups must be a WTAppCupData, or binding throws ClassCastException.
        WTAppCupData cupData = (WTAppCupData) this.cups.get(position);

        CupView cupView = holder.cell;
        cupView.setDrinkBraleZa(this.braleZa);
        cupView.setCupData(cupData);
        cupView.setOnClickListener(new ActionClickListener(this, cupData, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int type) {
        // Every cell gets the same size passed to the adapter's constructor.
        CupView cupView = new CupView(recyclerView.getContext(), this.size);
        return new CupViewHolder(cupView);
    }

    public CupAdapter(Size size) {
        this.size = size;
    }

    public static final class CupViewHolder extends RecyclerView.ViewHolder {
        public final CupView cell;

        public CupViewHolder(CupView cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
