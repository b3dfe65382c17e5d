/*
 * Feeds a RecyclerView with drink-type rows. The adapter holds a list of models, builds each row
 * view entirely in code, and on bind fills the row from the model at that position. One addMode
 * flag switches every row between two states: an add icon with the sort handle hidden, or a hide
 * icon with the handle shown. The adapter's action listener is handed to each row at bind time, so
 * rows report add and sort actions to whoever set it on the adapter.
 */
package app.drinktype2;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.switcher.ClickHandler;
import app.widget.TextLabelView;
import image.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public final class DrinkTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setDrinkTypes replaces the contents of this list. Code that changes the list directly must
     * then call refreshItem or refreshRange so the rows match.
     */
    public final ArrayList<WTDrinkTypeModel> drinkTypes = new ArrayList<>();
    public DrinkTypeItemView.DrinkTypeActionListener listener;
    /**
     * This flag is read on every bind, so after changing it the caller must notify the adapter
     * before existing rows update.
     */
    public boolean addMode;

    public static final class DrinkTypeViewHolder extends RecyclerView.ViewHolder {
        public final DrinkTypeItemView row;

        public DrinkTypeViewHolder(DrinkTypeItemView drinkTypeItemView) {
            super(drinkTypeItemView);
            this.row = drinkTypeItemView;
        }
    }

    @Override
    public final int getItemCount() {
        return this.drinkTypes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DrinkTypeViewHolder drinkTypeViewHolder = (DrinkTypeViewHolder) viewHolder;
        boolean z = true;
        boolean addMode = this.addMode;
        DrinkTypeItemView row = drinkTypeViewHolder.row;
        // In add mode the sort handle is hidden and the add icon is shown. Otherwise the handle
        // shows and the button carries the hide icon.
        row.sortButton.setHidden(addMode);
        if (addMode) {
            row.addButton.setImageResource(R.drawable.drink_btn_type_add);
        } else {
            row.addButton.setImageResource(R.drawable.drink_btn_type_hide);
        }
        row.setDrinkTypeModel(this.drinkTypes.get(position));
        // The first row hides its divider: position 0 gets setShowLine(false) and every later
        // position gets true.
        if (position == 0) {
            z = false;
        }
        row.setShowLine(z);
        // The listener is reassigned on each bind because holders are recycled and the listener
        // may have changed since the last bind.
        row.listener = this.listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built here rather than inflated. The divider, add button, icon, sort handle and
        // name label are added to the row in that order.
        DrinkTypeItemView drinkTypeItemView = new DrinkTypeItemView(parent.getContext());
        drinkTypeItemView.setLayoutParams(new DpRelativeLayoutParams(false, 44));
        drinkTypeItemView.setBackgroundColor(drinkTypeItemView.getContext().getColor(R.color.bg_item));
        drinkTypeItemView.divider = new RoundedRelativeLayout(drinkTypeItemView.getContext());
        drinkTypeItemView.divider.setBackgroundColor(drinkTypeItemView.getContext().getColor(R.color.system_line));
        drinkTypeItemView.divider.setHidden(true);
        RelativeLayout.LayoutParams dpRelativeLayoutParams = new DpRelativeLayoutParams(-1, 1, 0);
        // The divider and the icon share a left margin of dpToPx(52), the same 52 used for the add
        // button's width, so both line up just past the button.
        dpRelativeLayoutParams.leftMargin = ScreenUtils.dpToPx(52.0f);
        drinkTypeItemView.addView(drinkTypeItemView.divider, dpRelativeLayoutParams);
        drinkTypeItemView.addButton = new RoundImageView(drinkTypeItemView.getContext(), 0);
        drinkTypeItemView.addButton.setImageResource(R.drawable.drink_btn_type_add);
        drinkTypeItemView.addButton.setContinuousClick(false);
        drinkTypeItemView.addButton.setOnClickListener(new SharedClickListener(drinkTypeItemView, 24));
        DpRelativeLayoutParams dpRelativeLayoutParams2 = new DpRelativeLayoutParams(52, 44);
        drinkTypeItemView.addView(drinkTypeItemView.addButton, dpRelativeLayoutParams2);
        drinkTypeItemView.icon = new RoundImageView(drinkTypeItemView.getContext(), 0);
        dpRelativeLayoutParams = new DpRelativeLayoutParams(28, 28);
        dpRelativeLayoutParams.leftMargin = ScreenUtils.dpToPx(52.0f);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL, which centres the icon in the row's height.
        dpRelativeLayoutParams.addRule(15);
        drinkTypeItemView.addView(drinkTypeItemView.icon, dpRelativeLayoutParams);
        drinkTypeItemView.sortButton = new RoundImageView(drinkTypeItemView.getContext(), 0);
        drinkTypeItemView.sortButton.setImageResource(R.drawable.drink_btn_sort);
        // This id lets the name label be placed to the left of the handle with rule 0,
        // RelativeLayout.LEFT_OF.
        drinkTypeItemView.sortButton.setId(R.id.right_view_id);
        RelativeLayout.LayoutParams dpRelativeLayoutParams3 = new DpRelativeLayoutParams(40, 40);
        dpRelativeLayoutParams3.rightMargin = ScreenUtils.dpToPx(8.0f);
        dpRelativeLayoutParams3.addRule(15);
        // Rule 11 is ALIGN_PARENT_RIGHT, which pins the handle to the row's right edge with an
        // inset of dpToPx(8).
        dpRelativeLayoutParams3.addRule(11);
        drinkTypeItemView.addView(drinkTypeItemView.sortButton, dpRelativeLayoutParams3);
        drinkTypeItemView.nameView = new TextLabelView(drinkTypeItemView.getContext(), 0);
        drinkTypeItemView.nameView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        drinkTypeItemView.nameView.setTextColor(drinkTypeItemView.getContext().getColor(R.color.text_b1));
        RelativeLayout.LayoutParams dpRelativeLayoutParams4 = new DpRelativeLayoutParams();
        // The label starts at dpToPx(86) and ends dpToPx(10) short of the sort handle, so long
        // names stop before the handle.
        dpRelativeLayoutParams4.leftMargin = ScreenUtils.dpToPx(86.0f);
        dpRelativeLayoutParams4.rightMargin = ScreenUtils.dpToPx(10.0f);
        dpRelativeLayoutParams4.addRule(0, R.id.right_view_id);
        drinkTypeItemView.addView(drinkTypeItemView.nameView, dpRelativeLayoutParams4);
        drinkTypeItemView.setOnClickListener(new ClickHandler(drinkTypeItemView, 25));
        return new DrinkTypeViewHolder(drinkTypeItemView);
    }

    /**
     * This only notifies the view. The model at that position must already be updated in
     * drinkTypes.
     */
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public final void refreshRange(int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    /**
     * A null list empties the adapter. Otherwise the incoming list is copied, so later changes to
     * it do not reach the rows.
     */
    public final void setDrinkTypes(List<WTDrinkTypeModel> list) {
        this.drinkTypes.clear();
        if (list != null) {
            this.drinkTypes.addAll(list);
        }
        super.notifyDataSetChanged();
    }
}
