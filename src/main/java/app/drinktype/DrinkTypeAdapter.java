/*
 * Feeds a RecyclerView with drink types held in an untyped list. Each cell, an icon above a
 * two-line label, is built in code in onCreateViewHolder. onBindViewHolder puts the model in the
 * cell, highlights the cell whose position equals selectedIndex, and attaches a click dispatcher
 * that carries that position.
 */
package app.drinktype;

import android.annotation.SuppressLint;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;

import image.RoundImageView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.ClickDispatcher;
import app.widget.TextLabelView;

import java.util.ArrayList;

public final class DrinkTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The highlight is only applied during binding, so after this changes, the old and new
     * positions must be re-bound before the cells show the new selection.
     */
    public int selectedIndex = 0;
    /**
     * Elements are cast to WTDrinkTypeModel when bound, so any other element type throws a
     * ClassCastException there.
     */
    public final ArrayList items = new ArrayList();

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final DrinkTypeItemView itemView;

        public ViewHolder(DrinkTypeItemView view) {
            super(view);
            this.itemView = view;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DrinkTypeItemView itemView = new DrinkTypeItemView(parent.getContext());
        // Each cell is 56x98dp. The 56dp icon fills the top, and the label starts 60dp down,
        // leaving a 4dp gap below the icon.
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(56.0f), ScreenUtils.dpToPx(98.0f)));
        itemView.icon = new RoundImageView(itemView.getContext(), new Size(40, 40));
        itemView.icon.setBackgroundColor(itemView.getContext().getColor(R.color.special_drink_bg));
        ScreenUtils.setRoundedOutline(itemView.icon, 0.0f);
        DpRelativeLayoutParams iconParams = new DpRelativeLayoutParams(56, 56);
        itemView.addView(itemView.icon, iconParams);
        itemView.label = new TextLabelView(itemView.getContext(), 0);
        itemView.label.setFontAndSize(WTTypefaceUtils.Font.RoundedRegular, 13);
        itemView.label.setTextColor(itemView.getContext().getColor(R.color.text_w1));
        itemView.label.setAlignment(4);
        itemView.label.setMaxLines(2);
        DpRelativeLayoutParams labelParams = new DpRelativeLayoutParams(false, true);
        labelParams.topMargin = ScreenUtils.dpToPx(60.0f);
        itemView.addView(itemView.label, labelParams);
        return new ViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        WTDrinkTypeModel drinkTypeModel = (WTDrinkTypeModel) this.items.get(position);
        DrinkTypeItemView itemView = ((ViewHolder) holder).itemView;
        itemView.setDrinkTypeModel(drinkTypeModel);
        itemView.setSelected(this.selectedIndex == position);
        itemView.setOnClickListener(new ClickDispatcher(position, 2, this));
    }
}
