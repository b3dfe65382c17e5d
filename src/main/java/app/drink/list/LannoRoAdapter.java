/*
 * Shows drink records as rows whose views are built in code. onCreateViewHolder lays out an icon,
 * a name, a value and arrow aligned to the right, and a progress bar below; onBindViewHolder fills
 * them from each WTAppOneDrinkData. A record with id "kNoneId" becomes a placeholder row. Other
 * records look up their drink type to get the icon, title and bar colour. showArrow both shows the
 * arrow and adds a percentage to the value text. Every tap is sent as mode 0 through
 * ActionClickListener to callback.
 */
package app.drink.list;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.AppHelpers;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;
import image.RoundImageView;
import progress.SplitProgressLayout;
import util.ViewUtils;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.ArrayList;

/**
 * Adapter that displays drink records as rows.
 * <p>
 * Each row is a {@link DrinkCellView} with an optional trailing arrow; taps are
 * routed to the callback.
 */
public final class LannoRoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // region Internal state

    public final ArrayList items;
    /**
     * ActionClickListener mode 0 reads this and expects a ConsentUpdateListener. When it is null,
     * taps on rows do nothing.
     */
    public DrinkCallback callback;
    /**
     * Controls both whether the arrow is visible and whether the value text includes a percentage.
     */
    public boolean showArrow;

    // endregion

    /**
     * Visual holder that displays a single drink row.
     */
    public static final class DrinkViewHolder extends RecyclerView.ViewHolder {
        public final DrinkCellView cell;

        public DrinkViewHolder(DrinkCellView cell) { super(cell); this.cell = cell; }
    }

    /**
     * Callback notified when a drink row is tapped.
     */
    public interface DrinkCallback {
    }

    public LannoRoAdapter() { super(); items = new ArrayList(); }

    @Override public final int getItemCount() { return items.size(); }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrinkViewHolder viewHolder = (DrinkViewHolder) holder;
        WTAppOneDrinkData data = (WTAppOneDrinkData) items.get(position);
        boolean hideArrow = !showArrow;
        DrinkCellView cell = viewHolder.cell;
        // Placeholder records skip the drink type lookup. After setNone, only the arrow visibility
        // and the click listener below are applied.
        if (data.id.equals("kNoneId")) {
            cell.setNone(true);
        } else {
            // The lookup may return null, which is handled further down; the icon lookup receives
            // the same model, possibly null.
            WTDrinkTypeModel model = WTDrinkAllDaysData.getInstance().findDrinkType(data.drinkType);
            cell.iconView.setImageResource(WTIdUtils.getIconResId(cell.getContext(), model));
            // Colours are reset to text_b1 because a recycled row may have been a placeholder with
            // muted colours.
            cell.nameView.setTextColor(cell.getContext().getColor(R.color.text_b1));
            cell.valueView.setTextColor(cell.getContext().getColor(R.color.text_b1));
            cell.progressBar.setProgress(data.progress);
            if (!hideArrow) {
                // The text is the formatted amount, then " · ", then the percent times 100
                // formatted with a "%". A percent of 0.25 is passed to formatNumber as 25.
                String s = WTAppOneDrinkData.formatAmount(data.drinkNum, false) + " · " + AppHelpers.formatNumber(data.percent * 100.0F) + "%";
                cell.valueView.setText(s);
            } else {
                cell.valueView.setText(WTAppOneDrinkData.formatAmount(data.drinkNum, false));
            }
            if (model != null) {
                cell.nameView.setText(model.getLocalizedTitle());
                cell.progressBar.setProgressColor(model.getColorValue());
            } else {
                // For an unknown drink type, the name is blank and the bar uses the system primary
                // colour.
                cell.nameView.setText("");
                cell.progressBar.setProgressColor(cell.getContext().getColor(R.color.system_primary));
            }
            cell.progressBar.setRadius(4.0F);
        }
        cell.setShowArrow(showArrow);
        // A new listener is made on each bind so that it holds this row's current record.
        cell.setOnClickListener(new ActionClickListener(this, data, 0));
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int position) {
        // The second argument is the view type and is not used; every row is built the same way.
        DrinkCellView cell = new DrinkCellView(view.getContext());
        cell.setLayoutParams(new DpRelativeLayoutParams(false, 52));
        cell.iconView = new RoundImageView(cell.getContext(), 0);
        RelativeLayout.LayoutParams params = new DpRelativeLayoutParams(24, 24);
        params.leftMargin = ScreenUtils.dpToPx(16.0F);
        cell.addView(cell.iconView, params);
        cell.rightContainer = new WTLinearLayout(cell.getContext());
        cell.rightContainer.setId(R.id.setting_cell_right_view_id);
        // 8388613 is Gravity.END, so the value and the arrow pack toward the end of the container.
        cell.rightContainer.setGravity(8388613);
        RelativeLayout.LayoutParams params1 = new DpRelativeLayoutParams(true, 24);
        // Rule 11 is ALIGN_PARENT_RIGHT, which pins the container to the row's right edge with a
        // 16dp margin.
        params1.addRule(11);
        params1.rightMargin = ScreenUtils.dpToPx(16.0F);
        cell.addView(cell.rightContainer, params1);
        cell.valueView = new TextLabelView(cell.getContext(), 0);
        cell.valueView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        cell.valueView.setTextColor(cell.getContext().getColor(R.color.text_b1));
        DpRelativeLayoutParams textParams = new DpRelativeLayoutParams(true, 24);
        cell.rightContainer.addView(cell.valueView, textParams);
        cell.valueView.setFitContent(true);
        RoundImageView arrow = new RoundImageView(cell.getContext(), 0);
        cell.arrowView = arrow;
        LinearLayout.LayoutParams lp = ViewUtils.imageParams(arrow, R.drawable.uni_img_enter, 20, 20);
        lp.leftMargin = ScreenUtils.dpToPx(4.0F);
        // Gravity 16 is CENTER_VERTICAL, which centres the arrow against the value text.
        lp.gravity = 16;
        cell.rightContainer.addView(cell.arrowView, lp);
        cell.nameView = new TextLabelView(cell.getContext(), 0);
        cell.nameView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        cell.nameView.setTextColor(cell.getContext().getColor(R.color.text_b1));
        RelativeLayout.LayoutParams params3 = new DpRelativeLayoutParams(false, 24);
        params3.leftMargin = ScreenUtils.dpToPx(46.0F);
        params3.rightMargin = ScreenUtils.dpToPx(16.0F);
        // Rule 0 is LEFT_OF, so the name stops before the right container and long titles do not
        // run under the value.
        params3.addRule(0, R.id.setting_cell_right_view_id);
        cell.addView(cell.nameView, params3);
        cell.progressBar = new SplitProgressLayout(cell.getContext(), true);
        cell.progressBar.setRadius(4.0F);
        RelativeLayout.LayoutParams params4 = new DpRelativeLayoutParams(false, 24);
        // The top margin moves the bar down from the top of the row, below the name.
        params4.topMargin = ScreenUtils.dpToPx(28.0F);
        params4.leftMargin = ScreenUtils.dpToPx(16.0F);
        params4.rightMargin = ScreenUtils.dpToPx(16.0F);
        cell.addView(cell.progressBar, params4);
        return new DrinkViewHolder(cell);
    }
}
