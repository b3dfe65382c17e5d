/*
 * Feeds a grid of cup tiles mixed with marker rows. The items list holds WTAppCupData entries plus
 * Integer markers, 1 for a full-width divider and 2 for the add tile, and the marker value is also
 * the view type. moveItem reorders that list for drag and drop, then writes the cups back into the
 * shared drink data in their new order, without markers. resetDividerPosition reuses moveItem to
 * pin the divider at index 4. editMode and deleteVisible are read on every bind, so changing them
 * needs a refresh before it shows.
 */
package cup;

import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import app.torvibex.CupActivityHolder;
import app.dispatch.MultiTypeCallback;
import app.ui.popup.CupClickHandler;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class CupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CupListAdapter(Size itemSize) {
        this.itemSize = itemSize;
        items = new ArrayList<>();
    }

    /**
     * Raw list mixing WTAppCupData entries and Integer markers.
     */
    public final ArrayList items;
    public final Size itemSize;

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Integer entries mark special rows (1 = divider, 2 = add button); cups use type 0.
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Integer)
            return (Integer) items.get(position);
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Divider row: a thin line inset 8dp on each side and centred vertically.
        if (1 == viewType) {
            DividerView itemView = new DividerView(parent.getContext());
            itemView.setLayoutParams(new DpRelativeLayoutParams(false, 25));
            View line = new RoundedRelativeLayout(itemView.getContext());
            line.setBackgroundColor(itemView.getContext().getColor(R.color.system_line));
            RelativeLayout.LayoutParams lineParams = new DpRelativeLayoutParams(-1, 1, 0);
            lineParams.leftMargin = ScreenUtils.dpToPx(8);
            lineParams.rightMargin = ScreenUtils.dpToPx(8);
            lineParams.addRule(RelativeLayout.CENTER_VERTICAL);
            itemView.addView(line, lineParams);
            return new SpacerViewHolder(itemView);
        }

        if (2 == viewType) {
            CupAddItemView itemView = new CupAddItemView(parent.getContext(), itemSize);
            return new AddViewHolder(itemView);
        } else {
            // Any other type gets a cup tile.
            CupItemView itemView = new CupItemView(parent.getContext(), itemSize);
            return new CupViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SpacerViewHolder) {
            // divider rows need no binding
        } else if (holder instanceof AddViewHolder) {
            AddViewHolder view = (AddViewHolder) holder;
            // Hides the add tile's pro badge for pro users.
            view.addItemView.setHidePro(WTIAPManager.instance.isProUser());
            view.addItemView.setOnClickListener(new SharedClickListener(this, 23));
        } else {
            CupViewHolder viewHolder = (CupViewHolder) holder;

            WTAppCupData cup = (WTAppCupData) items.get(position);
            CupItemView view = viewHolder.cupItemView;
            // Every bind resets the tile's data, flags and listeners, because holders are recycled
            // between cups.
            view.setCup(cup);
            view.setEditMode(editMode, deleteVisible);
            view.callback = new MultiTypeCallback(this, 27);
            view.setOnClickListener(new CupClickHandler(this, cup, 4));
        }
    }

    public static final class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View view) {
            super(view);
        }

    }


    /**
     * Read on each bind; call refreshItems after changing them so existing tiles update.
     */
    public boolean editMode;
    public boolean deleteVisible;

    public CupActivityHolder dragCallback;

    public static final class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(CupAddItemView view) {
            super(view);
            this.addItemView = view;
        }

        public final CupAddItemView addItemView;
    }


    public static final class CupViewHolder extends RecyclerView.ViewHolder {
        public CupViewHolder(CupItemView view) {
            super(view);
            this.cupItemView = view;
        }

        public final CupItemView cupItemView;
    }




    public void moveItem(int fromPosition, int toPosition, boolean onLongClick) {
        // Both indices must be inside the list, or the call does nothing.
        if (fromPosition < items.size() && toPosition < items.size()) {
            // Ordinary drags may not move a marker or drop onto one. onLongClick skips this check,
            // which resetDividerPosition relies on.
            if (!onLongClick && (
                    isDivider(fromPosition) || isDivider(toPosition) || isAddItem(fromPosition) || isAddItem(toPosition))
            ) {
                return;
            }

            // Adjacent swaps shift the moved entry and keep the others in order. Moving 1 to 3
            // swaps (1,2) then (2,3), so the entries at 2 and 3 slide to 1 and 2.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }

            WTDrinkAllDaysData instance = WTDrinkAllDaysData.getInstance();
            ArrayList<WTAppCupData> cups = new ArrayList<>();
            for (Object cup : items) {
                if (cup instanceof WTAppCupData) {
                    cups.add((WTAppCupData) cup);
                }
            }
            // The shared cup list is cleared and refilled in place, so it follows the adapter's
            // order with the markers dropped.
            instance.getCupList().clear();
            instance.getCupList().addAll(cups);
            // One move notification matches the chain of adjacent swaps, so the grid animates a
            // single item.
            notifyItemMoved(fromPosition, toPosition);
        }
    }


    public final void refreshItems() {
        notifyDataSetChanged();
    }

    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public final boolean isAddItem(int position) {
        return items.get(position) instanceof Integer && 2 == ((Integer) items.get(position)).intValue();
    }

    public final boolean isDivider(int position) {
        return items.get(position) instanceof Integer && 1 == ((Integer) items.get(position)).intValue();
    }

    /**
     * Only the first divider counts, and with no divider nothing happens. Example: a divider at 6
     * moves to 4 by the swaps (6,5) and (5,4). moveItem skips the move when the list has 4 or
     * fewer entries.
     */
    public final void resetDividerPosition() {
        int i = -1;

        int idx = 0;
        int size = items.size();
        while (idx < size) {
            if (isDivider(idx)) {
                i = idx;
                break;
            }
            idx++;
        }


        int targetPos = 4;
        if (-1 == i) {
            return;
        }

        if (i != targetPos) {
            moveItem(i, targetPos, true);
        }

    }


}
