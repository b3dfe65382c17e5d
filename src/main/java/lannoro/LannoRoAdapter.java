/*
 * Builds and fills a list that has one row per recorded day. onCreateViewHolder assembles each row
 * in code: a summary label on top and a nested list below it, driven by a DrinkListAdapter. Both
 * are stored on the LannoRoCell. onBindViewHolder then gives that cell the day's
 * WTDrinkOneDayData from days, along with the shared recordListener. Binding depends on creation
 * having already filled the cell's summary and chart fields.
 */
package lannoro;

import android.util.Size;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;

import decoration.ItemSpacingDecoration;
import app.lannoro.LannoRoCell.DrinkActionListener;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import java.util.ArrayList;

public final class LannoRoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose elements must be WTDrinkOneDayData, because onBindViewHolder casts each one.
     * Its size is the row count.
     */
    public final ArrayList days = new ArrayList();
    /**
     * Read again on every bind, so a new listener reaches a row only when that row is bound again.
     * It may be null, and it is passed through unchanged.
     */
    public DrinkActionListener recordListener;

    /**
     * Holds the row view so that binding can reach its typed fields without casting the item view.
     */
    public static final class DayViewHolder extends RecyclerView.ViewHolder {
        public final LannoRoCell cell;

        public DayViewHolder(LannoRoCell cell) {
            super(cell);
            this.cell = cell;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.days.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;
        // Position i maps straight to days.get(i), so the display order is the list's own order.
        WTDrinkOneDayData oneDayData = (WTDrinkOneDayData) this.days.get(i);
        LannoRoCell cell = dayViewHolder.cell;
        cell.setOneDayData(oneDayData);
        // The listener is set after the data, and both land on the same inner DrinkListAdapter
        // that was created for this cell.
        cell.setLannoRoCellListener(this.recordListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The view type i is ignored, so every row is built the same way.
        LannoRoCell lannoRoCell = new LannoRoCell(parent.getContext());
        // The summary label is assigned to the cell before anything else, because setOneDayData
        // writes to it with no null check.
        TextLabelView textLabelView = new TextLabelView(lannoRoCell.getContext(), 16);
        lannoRoCell.summary = textLabelView;
        textLabelView.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        lannoRoCell.summary.setTextColor(lannoRoCell.getContext().getColor(R.color.text_b1));
        // The 48dp summary height matches the 48dp top margin given to the inner list below, so
        // the list starts just under the label.
        DpRelativeLayoutParams dpRelativeLayoutParams2 = new DpRelativeLayoutParams(false, 48);
        lannoRoCell.addView(lannoRoCell.summary, dpRelativeLayoutParams2);
        RecyclerView recyclerView2 = new RecyclerView(lannoRoCell.getContext(), null);
        recyclerView2.setBackgroundColor(lannoRoCell.getContext().getColor(R.color.bg_item_sec));
        recyclerView2.setElevation(0.5f);
        ScreenUtils.setRoundedOutline(recyclerView2, 10.0f);
        // With nested scrolling off, the inner list does not take scroll gestures from the outer
        // day list.
        recyclerView2.setNestedScrollingEnabled(false);
        RelativeLayout.LayoutParams dpRelativeLayoutParams3 = new DpRelativeLayoutParams(false, true);
        dpRelativeLayoutParams3.leftMargin = ScreenUtils.dpToPx(16.0f);
        dpRelativeLayoutParams3.rightMargin = ScreenUtils.dpToPx(16.0f);
        // The 16dp left and right margins here are the same 32dp that is subtracted from the
        // screen width for the item size below.
        dpRelativeLayoutParams3.topMargin = ScreenUtils.dpToPx(48.0f);
        lannoRoCell.getContext();
        recyclerView2.setLayoutManager(new LinearLayoutManager(lannoRoCell.getContext(), 1, false));
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        // Item size is the screen width minus both side margins, by 56dp. For example, a screen
        // 360dp wide gives items 328dp wide and 56dp tall.
        Size size = new Size(ScreenUtils.getScreenWidth(lannoRoCell.getContext()) - ScreenUtils.dpToPx(32.0f), ScreenUtils.dpToPx(56.0f));
        app.lannoro.LannoRoAdapter drinkListAdapter = new app.lannoro.LannoRoAdapter(size, true);
        // Stored as the cell's chart, which setOneDayData and setLannoRoCellListener both use
        // without a null check.
        lannoRoCell.chart = drinkListAdapter;
        drinkListAdapter.hideDividers = true;
        recyclerView2.setAdapter(drinkListAdapter);
        recyclerView2.addItemDecoration(new ItemSpacingDecoration(0, 0, 0));
        lannoRoCell.addView(recyclerView2, dpRelativeLayoutParams3);
        return new DayViewHolder(lannoRoCell);
    }
}
