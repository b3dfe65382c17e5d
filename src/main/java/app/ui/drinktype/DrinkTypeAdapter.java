/*
 * RecyclerView adapter that lists drink types, one row per WTDrinkTypeModel in drinks.
 * onCreateViewHolder builds each DrinkTypeRowView by hand: a divider, an icon at the left, a ratio
 * label pinned to the right, and a name label that fills the space to the ratio label's left.
 * onBindViewHolder fills these from the model and shows the divider on every row except the first.
 */
package app.ui.drinktype;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import java.util.ArrayList;

public final class DrinkTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list read back as WTDrinkTypeModel in onBindViewHolder. Any other element type fails
     * with a ClassCastException when bound.
     */
    public final ArrayList drinks = new ArrayList();

    @Override
    public final int getItemCount() {
        return this.drinks.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DrinkTypeViewHolder holder = (DrinkTypeViewHolder) viewHolder;
        // The first row hides its divider, so lines appear only between rows.
        holder.row.setShowLine(i != 0);
        holder.row.setDrinkTypeModel((WTDrinkTypeModel) this.drinks.get(i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        DrinkTypeRowView drinkTypeRowView = new DrinkTypeRowView(viewGroup.getContext());
        RelativeLayout.LayoutParams dpRelativeLayoutParams = new DpRelativeLayoutParams(false, 44);
        drinkTypeRowView.setLayoutParams(dpRelativeLayoutParams);
        drinkTypeRowView.setBackgroundColor(drinkTypeRowView.getContext().getColor(R.color.bg_item));
        drinkTypeRowView.dividerView = new RoundedRelativeLayout(drinkTypeRowView.getContext());
        drinkTypeRowView.dividerView.setBackgroundColor(drinkTypeRowView.getContext().getColor(R.color.system_line));
        drinkTypeRowView.dividerView.setHidden(true);
        RelativeLayout.LayoutParams dpRelativeLayoutParams2 = new DpRelativeLayoutParams(-1, 1, 0);
        // The 52 left margin matches the name label's margin below. The icon occupies 16 plus 28,
        // which is 44, so the divider and the text both start 8 past the icon.
        dpRelativeLayoutParams2.leftMargin = ScreenUtils.dpToPx(52.0f);
        drinkTypeRowView.addView(drinkTypeRowView.dividerView, dpRelativeLayoutParams2);
        drinkTypeRowView.iconView = new RoundImageView(drinkTypeRowView.getContext(), 0);
        dpRelativeLayoutParams2 = new DpRelativeLayoutParams(28, 28);
        dpRelativeLayoutParams2.leftMargin = ScreenUtils.dpToPx(16.0f);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL, which centres the icon in the row's height.
        dpRelativeLayoutParams2.addRule(15);
        drinkTypeRowView.addView(drinkTypeRowView.iconView, dpRelativeLayoutParams2);
        drinkTypeRowView.ratioText = new TextLabelView(drinkTypeRowView.getContext(), 0);
        WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedRegular;
        drinkTypeRowView.ratioText.setFontSize(font, 17);
        drinkTypeRowView.ratioText.setTextColor(drinkTypeRowView.getContext().getColor(R.color.text_b2));
        drinkTypeRowView.ratioText.setText("");
        // nameText's LEFT_OF rule below anchors to this id, so the id must stay unique within the
        // row.
        drinkTypeRowView.ratioText.setId(R.id.right_view_id);
        dpRelativeLayoutParams2 = new DpRelativeLayoutParams(true, false);
        // Rule 11 is ALIGN_PARENT_RIGHT. Together with fit-content sizing, this makes the ratio
        // label take only the width its text needs at the right edge.
        dpRelativeLayoutParams2.addRule(11);
        dpRelativeLayoutParams2.rightMargin = ScreenUtils.dpToPx(16.0f);
        drinkTypeRowView.ratioText.setFitContent(true);
        drinkTypeRowView.addView(drinkTypeRowView.ratioText, dpRelativeLayoutParams2);
        drinkTypeRowView.nameText = new TextLabelView(drinkTypeRowView.getContext(), 0);
        drinkTypeRowView.nameText.setFontSize(font, 17);
        drinkTypeRowView.nameText.setTextColor(drinkTypeRowView.getContext().getColor(R.color.text_b1));
        drinkTypeRowView.nameText.setText("");
        dpRelativeLayoutParams = new DpRelativeLayoutParams();
        dpRelativeLayoutParams.leftMargin = ScreenUtils.dpToPx(52.0f);
        dpRelativeLayoutParams.rightMargin = ScreenUtils.dpToPx(10.0f);
        // Rule 0 is LEFT_OF, which ends the name label 10 short of the ratio label, so long titles
        // never overlap it.
        dpRelativeLayoutParams.addRule(0, R.id.right_view_id);
        drinkTypeRowView.addView(drinkTypeRowView.nameText, dpRelativeLayoutParams);
        return new DrinkTypeViewHolder(drinkTypeRowView);
    }

    public static final class DrinkTypeViewHolder extends RecyclerView.ViewHolder {
        public final DrinkTypeRowView row;

        public DrinkTypeViewHolder(DrinkTypeRowView drinkTypeRowView) {
            super(drinkTypeRowView);
            this.row = drinkTypeRowView;
        }
    }

}
