/*
 * Feeds a vertical list in which each item is a row of cups: cups holds one list per row, and
 * every created row gets its own grid RecyclerView with a private CupAdapter. Binding copies the
 * shared drinkBraleZa and listener into that row's adapter along with the row's cups. A change to
 * either field therefore reaches a row only when that row is bound again.
 */
package ui.lorrinex;

import android.view.ViewGroup;
import android.content.Context;
import android.util.Size;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import app.cup.CupAdapter;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import decoration.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public final class LorriNexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One entry per row, so getItemCount counts rows rather than cups.
     */
    public final ArrayList<List<WTAppCupData>> cups = new ArrayList<>();
    public CupAdapter.OnCupClickListener listener;
    public WTEnumUtils.WTDrinkBraleZa drinkBraleZa = WTEnumUtils.WTDrinkBraleZa.WTDrinkBraleZaML;

    public LorriNexAdapter() {
        Size cellSize = ScreenUtils.getGridCellSize(171, 16, 0);
        new Size(cellSize.getWidth(), 50);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.cups.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrinkCupRowViewHolder holder1 = (DrinkCupRowViewHolder) holder;
        WTEnumUtils.WTDrinkBraleZa braleZa = this.drinkBraleZa;
        DrinkCupRowView drinkCupRowView = holder1.cupView;
        drinkCupRowView.setDrinkBraleZa(braleZa);
        drinkCupRowView.setCups(this.cups.get(position));
        drinkCupRowView.setLorriNexAdapterListener(this.listener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        DrinkCupRowView rowView = new DrinkCupRowView(context);
        rowView.setLayoutParams(new DpRelativeLayoutParams(false, 110));
        rowView.cupsList = new RecyclerView(rowView.getContext(), null);
        DpRelativeLayoutParams gridLayout = new DpRelativeLayoutParams();
        // Tablets cap the grid width at 390dp and phones use the full screen width. The same width
        // feeds both the column count and the cell size, so the cells match the columns they sit
        // in.
        int maxWidth = ScreenUtils.isTablet(rowView.getContext()) ? ScreenUtils.dpToPx(390.0f) : ScreenUtils.getScreenWidth(rowView.getContext());
        int column = ScreenUtils.calcGridColumnCount(maxWidth, 171, 16);
        rowView.getContext();
        rowView.cupsList.setLayoutManager(new GridLayoutManager(rowView.getContext(), column));
        rowView.cupsList.setOverScrollMode(2);
        rowView.cupsList.setItemAnimator(new DefaultItemAnimator());
        Size cellSize = ScreenUtils.calcGridCellSize(maxWidth, 171, 16);
        // Cells are 50dp tall with a 10dp vertical gap, so two grid rows take 50 + 10 + 50 =
        // 110dp, matching the row height set above.
        rowView.adapter = new CupAdapter(new Size(cellSize.getWidth(), ScreenUtils.dpToPx(50.0f)));
        rowView.cupsList.setAdapter(rowView.adapter);
        // Horizontal spacing is 16dp, the same gap passed to the column and cell calculations, so
        // the spacing agrees with the computed cell width.
        GridSpacingDecoration decoration = new GridSpacingDecoration(column);
        decoration.horizontalSpacing = ScreenUtils.dpToPx(16.0f);
        decoration.verticalSpacing = ScreenUtils.dpToPx(10.0f);
        decoration.topSpacing = ScreenUtils.dpToPx(0.0f);
        decoration.bottomSpacingLast = ScreenUtils.dpToPx(0.0f);
        rowView.cupsList.addItemDecoration(decoration);
        rowView.addView(rowView.cupsList, gridLayout);
        return new DrinkCupRowViewHolder(rowView);
    }

    public static final class DrinkCupRowViewHolder extends RecyclerView.ViewHolder {
        public final DrinkCupRowView cupView;

        public DrinkCupRowViewHolder(DrinkCupRowView view) {
            super(view);
            this.cupView = view;
        }
    }
}
