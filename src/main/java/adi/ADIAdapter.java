/*
 * Rows of a history list of drinks whose amount rose or fell against the period before: icon,
 * name, the change and a bar of its share of the largest change. A "kNoneId" row says there is
 * nothing to show. A tap on a drink row reaches listener.
 */
package adi;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.utils.WTIdUtils;

import java.util.ArrayList;
import java.util.List;

import app.drink.list.DrinkCellView;
import app.drink.list.LannoRoAdapter;

public final class ADIAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<WTAppOneDrinkData> items = new ArrayList<>();
    public WTADIAdapterListener listener;

    public interface WTADIAdapterListener {
        void onItemClick(WTAppOneDrinkData drinkData);
    }

    public void setItems(List<WTAppOneDrinkData> drinks) {
        items.clear();
        if (null != drinks) {
            items.addAll(drinks);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrinkCellView cell = ((LannoRoAdapter.DrinkViewHolder) holder).cell;
        final WTAppOneDrinkData data = items.get(position);
        cell.setShowArrow(false);
        if ("kNoneId".equals(data.id)) {
            cell.setNone(true);
            cell.setOnClickListener(null);
            return;
        }
        WTDrinkTypeModel model = WTDrinkAllDaysData.getInstance().findDrinkType(data.drinkType);
        cell.iconView.setImageResource(WTIdUtils.getIconResId(cell.getContext(), model));
        cell.nameView.setText(null != model ? model.getLocalizedTitle() : "");
        cell.nameView.setTextColor(cell.getContext().getColor(R.color.text_b1));
        String amount = WTAppOneDrinkData.formatAmount(Math.abs(data.drinkNum), false);
        cell.valueView.setText((data.drinkNum < 0.0F ? "-" : "+") + amount);
        cell.valueView.setTextColor(cell.getContext().getColor(R.color.text_b1));
        cell.progressBar.setProgress(data.progress);
        cell.progressBar.setProgressColor(null != model ? model.getColorValue() : cell.getContext().getColor(R.color.system_primary));
        cell.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemClick(data);
            }
        });
    }

    // Rows are built as the drink rows of the most-logged list.
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LannoRoAdapter().onCreateViewHolder(parent, viewType);
    }
}
