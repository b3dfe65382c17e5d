/*
 * Feeds a RecyclerView with one LannoRoCell per drink record, every cell built at the same size.
 * Callers fill the list through setItems or shorten it through removeItem. Each bind pushes the
 * record into its cell and sets both divider lines from the row's place in the list and the
 * hideDividers flag. It then hands the cell the adapter's current listener.
 */
package app.lannoro;

import android.view.ViewGroup;
import android.annotation.SuppressLint;
import android.util.Size;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public final class LannoRoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Size size;
    public LannoRoCell.DrinkActionListener listener;
    public final boolean useSecondaryBackground;
    public boolean hideDividers;
    /**
     * Raw list of WTAppOneDrinkData; onBindViewHolder casts each element, so only drink records
     * may be added.
     */
    public final ArrayList items;

    public LannoRoAdapter(Size cellSize, boolean useSecBg) {
        this.size = cellSize;
        this.useSecondaryBackground = useSecBg;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CellViewHolder cellHolder = (CellViewHolder) holder;
        WTAppOneDrinkData item = (WTAppOneDrinkData) this.items.get(position);
        LannoRoCell cell = cellHolder.cell;

        cell.setOneDrink(item);

        boolean first = (position == 0);
        boolean last = (this.items.size() - 1 == position);
        boolean hide = this.hideDividers;
        RoundedRelativeLayout divider = cell.divider;
        // Cells are reused, so every visibility and margin is set again on each bind rather than
        // changed only when needed.
        divider.setHidden(!first);

        RoundedRelativeLayout bottomDivider = cell.bottomDivider;
        bottomDivider.setHidden(false);

        if (cell.bottomDivider.getLayoutParams() instanceof DpRelativeLayoutParams) {
            DpRelativeLayoutParams bottomParams = (DpRelativeLayoutParams) cell.bottomDivider.getLayoutParams();

            // The 42dp indent matches the left margin of the cell's time and name labels, so the
            // line starts under the text; the last row's line spans the full width.
            bottomParams.leftMargin = ScreenUtils.dpToPx(last ? 0.0F : 42.0F);
            cell.bottomDivider.setLayoutParams(bottomParams);
        }

        if (hide) {
            if (first) {
                divider = cell.divider;
                divider.setHidden(true);
            }

            if (last) {
                bottomDivider = cell.bottomDivider;
                bottomDivider.setHidden(true);
            }
        }

        // Copied at every bind, so a listener assigned later only reaches a cell once that cell is
        // bound again.
        cell.listener = this.listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LannoRoCell cell = new LannoRoCell(parent.getContext(), this.size);
        if (this.useSecondaryBackground) {
            cell.setBackgroundColor(parent.getContext().getColor(R.color.bg_item_sec));
        }

        return new CellViewHolder(cell);
    }

    public final void removeItem(int index) {
        // Out-of-range indexes are ignored rather than thrown.
        if (index >= 0 && index < this.items.size()) {
            this.items.remove(index);
            notifyItemRemoved(index);
            // Rows after the removed one shift up and may become the last row, so they are rebound
            // to refresh their dividers.
            this.notifyItemRangeChanged(index, this.items.size());
        }
    }

    public final void setItems(List<WTAppOneDrinkData> items) {
        // A null list leaves the adapter empty; the full refresh then rebinds every visible row.
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }

        this.notifyDataSetChanged();
    }

    public static final class CellViewHolder extends RecyclerView.ViewHolder {
        public final LannoRoCell cell;

        public CellViewHolder(LannoRoCell cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
