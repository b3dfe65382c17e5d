/*
 * Shows at most three drink records in a RecyclerView. Each row is a LannoRoView that
 * onCreateViewHolder builds entirely in code. On bind, setDrinkOneData fills the row and a
 * SwitchClickListener of kind 0 is attached. That listener forwards a tap on the row to the
 * adapter's optional listener with the record bound to it. Callers fill items and set listener
 * directly, because the adapter exposes no setters.
 */
package app.drink;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.ArrayList;

import image.RoundImageView;
import app.widget.TextLabelView;
import progress.SplitProgressLayout;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import util.ViewUtils;

public final class LannoRoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the row as a LannoRoView so that bind can reach its sub-views without casting itemView
     * again.
     */
    public static final class DrinkViewHolder extends RecyclerView.ViewHolder {

        public final LannoRoView cell;

        public DrinkViewHolder(LannoRoView lannoRoView) {
            super(lannoRoView);
            cell = lannoRoView;
        }
    }

    /**
     * Raw list in which every element must be a WTAppOneDrinkData, or the cast during bind throws
     * ClassCastException. The adapter never calls notify itself, so whoever changes the list must
     * do it.
     */
    public final ArrayList items = new ArrayList();
    /**
     * May be null, in which case taps are ignored because SwitchClickListener checks for null at
     * click time.
     */
    public OnDrinkSelectedListener listener;

    public interface OnDrinkSelectedListener {
        void onDrinkSelected(WTAppOneDrinkData drink);
    }

    /**
     * With five items the count is 3, so only items 0 to 2 are ever bound and the rest are never
     * shown.
     */
    @Override
    public int getItemCount() {
        // At most three records are listed
        return Math.min(3, items.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DrinkViewHolder viewHolder = (DrinkViewHolder) holder;
        WTAppOneDrinkData data = (WTAppOneDrinkData) items.get(i);
        LannoRoView lannoRoView = viewHolder.cell;
        // Fills the row first, so a recycled row loses any placeholder state before its click
        // target changes.
        lannoRoView.setDrinkOneData(data);
        // A new listener is created on each bind and captures this record. After recycling, a tap
        // therefore reports the record now shown, not the one bound earlier.
        lannoRoView.setOnClickListener(new SwitchClickListener(this, data, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // setDrinkOneData and setNone use all five sub-view fields without null checks, so every
        // field must be assigned here before the first bind.
        LannoRoView lannoRoView = new LannoRoView(recyclerView.getContext());

        DpRelativeLayoutParams params = new DpRelativeLayoutParams(false, 36);
        lannoRoView.setLayoutParams(params);

        lannoRoView.iconView = new RoundImageView(lannoRoView.getContext(), 0);
        DpRelativeLayoutParams iconParams = new DpRelativeLayoutParams(24, 24);
        iconParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        lannoRoView.addView(lannoRoView.iconView, iconParams);

        lannoRoView.rightLayout = new WTLinearLayout(lannoRoView.getContext());
        // The title's layout rule points at this id, which keeps the title from running under the
        // value and arrow.
        lannoRoView.rightLayout.setId(R.id.setting_cell_right_view_id);
        lannoRoView.rightLayout.setGravity(8388613);
        DpRelativeLayoutParams rightParams = new DpRelativeLayoutParams(true, 24);
        rightParams.addRule(11);
        rightParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        lannoRoView.addView(lannoRoView.rightLayout, rightParams);

        lannoRoView.valueView = new TextLabelView(lannoRoView.getContext(), 0);
        lannoRoView.valueView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        lannoRoView.valueView.setTextColor(lannoRoView.getContext().getColor(R.color.text_b1));
        DpRelativeLayoutParams valueParams = new DpRelativeLayoutParams(true, 24);
        lannoRoView.rightLayout.addView(lannoRoView.valueView, valueParams);
        lannoRoView.valueView.setFitContent(true);

        lannoRoView.arrowView = new RoundImageView(lannoRoView.getContext(), 0);
        LinearLayout.LayoutParams enterParams = ViewUtils.imageParams(lannoRoView.arrowView, R.drawable.uni_img_enter, 20, 20);
        enterParams.leftMargin = ScreenUtils.dpToPx(4.0f);
        enterParams.gravity = 16;
        lannoRoView.rightLayout.addView(lannoRoView.arrowView, enterParams);

        lannoRoView.titleView = new TextLabelView(lannoRoView.getContext(), 0);
        lannoRoView.titleView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        lannoRoView.titleView.setTextColor(lannoRoView.getContext().getColor(R.color.text_b1));
        DpRelativeLayoutParams titleParams = new DpRelativeLayoutParams(false, 24);
        // The 46 left margin clears the icon, which sits at 16 plus 24 wide, leaving a gap of 6.
        titleParams.leftMargin = ScreenUtils.dpToPx(46.0f);
        titleParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        titleParams.addRule(0, R.id.setting_cell_right_view_id);
        lannoRoView.addView(lannoRoView.titleView, titleParams);

        lannoRoView.progressView = new SplitProgressLayout(lannoRoView.getContext(), true);
        // Placeholder value only; each bind replaces it with the record's progress.
        lannoRoView.progressView.setProgress(0.7f);
        lannoRoView.progressView.setRadius(4.0f);
        DpRelativeLayoutParams progressParams = new DpRelativeLayoutParams(false, 8);
        progressParams.topMargin = ScreenUtils.dpToPx(28.0f);
        progressParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        progressParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        lannoRoView.addView(lannoRoView.progressView, progressParams);

        return new DrinkViewHolder(lannoRoView);
    }
}
