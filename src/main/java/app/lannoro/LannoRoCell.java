/*
 * Draws one drink record as a row showing an icon, the time of day, the drink name and the amount.
 * A delete button sits past the row's right edge inside a horizontal scroll view and comes into
 * view by scrolling. The constructor builds the whole view tree once; setOneDrink then rewrites
 * icon, time, name and amount for each record bound to it, reading the drink type catalogue and
 * the profile's volume unit from their singletons. Two thin lines, divider at the top and
 * bottomDivider at the bottom, are left for the adapter to show or hide. DrinkActionListener
 * declares delete and click callbacks, and its field is assigned from outside.
 */
package app.lannoro;

import android.content.Context;
import android.util.Size;
import android.view.GestureDetector;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.AppHelpers;

import app.anim.PanelTouchListener;
import app.info.NameSourceLayout;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.switcher.ClickHandler;
import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import image.RoundImageView;

import remind.IconTextView;

public final class LannoRoCell extends RoundedRelativeLayout {
    public static final int DEFAULT_INDEX = 0;
    public final IconTextView deleteButton;
    public DrinkActionListener listener;
    public final TextLabelView countView;
    public final RoundedRelativeLayout contentView;
    public final RoundedRelativeLayout divider;
    public final RoundedRelativeLayout bottomDivider;
    public final NameSourceLayout nameView;
    public final TextLabelView timeView;
    public final RoundImageView icon;
    public final HorizontalScrollView scrollView;
    /**
     * The record last passed to setOneDrink; null until the first bind.
     */
    public WTAppOneDrinkData oneDrink;
    public boolean selected;
    // 手指在这一行上移动过（滑动而不是点击）
    public boolean moved;
    public final GestureDetector gestureDetector;
    public final WTLinearLayout rowLayout;

    /**
     * Both callbacks carry the drink record; the adapter copies its own listener into each cell at
     * bind time.
     */
    public interface DrinkActionListener {
        void onItemDelete(WTAppOneDrinkData wTAppOneDrinkData);

        void onItemClick(WTAppOneDrinkData wTAppOneDrinkData);
    }

    public LannoRoCell(Context context, Size cellSize) {
        super(context);
        // The cell takes its width and height from the size given by the adapter, which is the
        // same for every row.
        setLayoutParams(new DpRelativeLayoutParams(cellSize.getWidth(), cellSize.getHeight(), 0));
        this.scrollView = new HorizontalScrollView(getContext());
        this.scrollView.setHorizontalScrollBarEnabled(false);
        addView(this.scrollView, new DpRelativeLayoutParams(false, false));
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        this.scrollView.setOnTouchListener(new PanelTouchListener(this, 2));
        int cellWidth = cellSize.getWidth();
        // Horizontally scrollable row: the cell content followed by the delete button
        this.rowLayout = new WTLinearLayout(getContext());
        // Orientation 0 is LinearLayout.HORIZONTAL, so the content and the delete button sit side
        // by side.
        this.rowLayout.setOrientation(0);
        this.scrollView.addView(this.rowLayout, new DpRelativeLayoutParams(true, false));
        this.contentView = new RoundedRelativeLayout(getContext());
        // The content is exactly as wide as the cell, so at scroll position zero it fills the
        // visible row and the delete button lies just beyond the right edge.
        DpLinearLayoutParams contentParams = new DpLinearLayoutParams(cellWidth, ScreenUtils.dpToPx(48.0F), 0);
        contentParams.gravity = Gravity.CENTER_VERTICAL;
        this.rowLayout.addView(this.contentView, contentParams);
        this.deleteButton = new IconTextView(getContext(), false);
        this.deleteButton.textView.setFontAndSize(WTTypefaceUtils.Font.RoundedMedium, 15);
        this.deleteButton.setTextColor(getContext().getColor(R.color.text_w1));
        this.deleteButton.setAlignment(4);
        this.deleteButton.setText(getContext().getString(R.string.delete));
        this.deleteButton.setBackgroundColor(getContext().getColor(R.color.system_red));
        this.deleteButton.setRadius(-1.0F);
        this.deleteButton.updateMargins(20, 20, 0);
        this.deleteButton.setOnClickListener(new ClickHandler(this, 6));
        this.rowLayout.addView(this.deleteButton, new DpLinearLayoutParams(true, false));
        this.deleteButton.refreshTextStyle(true);
        this.divider = new RoundedRelativeLayout(getContext());
        this.divider.setBackgroundColor(getContext().getColor(R.color.system_line));
        // No vertical rule is added, so RelativeLayout places this line at the top of the cell,
        // opposite bottomDivider.
        addView(this.divider, new DpRelativeLayoutParams(-1, 1, 0));

        this.icon = new RoundImageView(getContext(), 0);
        DpRelativeLayoutParams iconParams = new DpRelativeLayoutParams(32, 32);
        iconParams.leftMargin = ScreenUtils.dpToPx(6.0F);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL, centring the icon within the 48dp content
        // height.
        iconParams.addRule(15);
        this.contentView.addView(this.icon, iconParams);

        this.countView = new TextLabelView(getContext(), 0);
        this.countView.setFontAndSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        this.countView.setTextColor(getContext().getColor(R.color.text_b1));
        // The time and name labels' LEFT_OF rules refer to this id, which makes them stop before
        // the amount instead of running under it.
        this.countView.setId(R.id.drink_record_cell_count_view_id);
        this.countView.setFitContent(true);
        DpRelativeLayoutParams countParams = new DpRelativeLayoutParams(true, false);
        countParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countParams.rightMargin = ScreenUtils.dpToPx(16.0F);
        countParams.addRule(RelativeLayout.CENTER_VERTICAL);
        countParams.leftMargin = ScreenUtils.dpToPx(10.0F);
        this.contentView.addView(this.countView, countParams);

        this.timeView = new TextLabelView(getContext(), 0);
        this.timeView.setFontAndSize(WTTypefaceUtils.Font.RoundedRegular, 15);
        this.timeView.setTextColor(getContext().getColor(R.color.text_b1));
        // Placeholder until setOneDrink writes the record's time.
        this.timeView.setText("00:00");
        DpRelativeLayoutParams timeParams = new DpRelativeLayoutParams(false, 21);
        // Time and name share the 42dp left margin, leaving room for the icon placed 6dp in; time
        // sits 4dp from the top and the name 25dp.
        timeParams.leftMargin = ScreenUtils.dpToPx(42.0F);
        timeParams.topMargin = ScreenUtils.dpToPx(4.0F);
        timeParams.addRule(RelativeLayout.LEFT_OF, R.id.drink_record_cell_count_view_id);
        this.contentView.addView(this.timeView, timeParams);

        this.nameView = new NameSourceLayout(getContext());
        this.nameView.setOrientation(LinearLayout.HORIZONTAL);
        // The three children of NameSourceLayout are created here and stored in its fields.
        // setOneDrink only sets the name, so the source icon and source text keep the hidden state
        // given below.
        this.nameView.nameView = new TextLabelView(this.nameView.getContext(), 0);
        this.nameView.nameView.setFontAndSize(WTTypefaceUtils.Font.RoundedRegular, 13);
        this.nameView.nameView.setTextColor(this.nameView.getContext().getColor(R.color.text_b2));
        this.nameView.nameView.setText("");
        this.nameView.nameView.setFitContent(true);
        DpLinearLayoutParams nameParams = new DpLinearLayoutParams(true, false);
        this.nameView.addView(this.nameView.nameView, nameParams);

        this.nameView.sourceIcon = new RoundImageView(this.nameView.getContext(), 0);
        this.nameView.sourceIcon.setImageResource(R.drawable.record_img_applehealth);
        this.nameView.sourceIcon.setHidden(true);
        DpLinearLayoutParams sourceIconParams = new DpLinearLayoutParams(12, 12);
        sourceIconParams.leftMargin = ScreenUtils.dpToPx(4.0F);
        sourceIconParams.gravity = Gravity.CENTER_VERTICAL;
        this.nameView.addView(this.nameView.sourceIcon, sourceIconParams);

        this.nameView.sourceView = new TextLabelView(this.nameView.getContext(), 0);
        this.nameView.sourceView.setFontAndSize(WTTypefaceUtils.Font.RoundedRegular, 13);
        this.nameView.sourceView.setTextColor(this.nameView.getContext().getColor(R.color.text_b2));
        this.nameView.sourceView.setText("");
        this.nameView.sourceView.setFitContent(true);
        this.nameView.sourceView.setHidden(true);
        DpLinearLayoutParams sourceViewParams = new DpLinearLayoutParams(true, false);
        sourceViewParams.leftMargin = ScreenUtils.dpToPx(4.0F);
        this.nameView.addView(this.nameView.sourceView, sourceViewParams);

        DpRelativeLayoutParams nameParamsRel = new DpRelativeLayoutParams(false, 18);
        nameParamsRel.leftMargin = ScreenUtils.dpToPx(42.0F);
        nameParamsRel.topMargin = ScreenUtils.dpToPx(25.0F);
        nameParamsRel.addRule(RelativeLayout.LEFT_OF, R.id.drink_record_cell_count_view_id);
        this.contentView.addView(this.nameView, nameParamsRel);

        this.bottomDivider = new RoundedRelativeLayout(getContext());
        this.bottomDivider.setBackgroundColor(getContext().getColor(R.color.system_line));
        DpRelativeLayoutParams bottomParams = new DpRelativeLayoutParams(-1, 1, 0);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Added after the scroll view, so this line is drawn over the row content along the bottom
        // edge.
        addView(this.bottomDivider, bottomParams);
    }

    /**
     * Looks up the drink type by the record's drinkType in the WTDrinkAllDaysData singleton. Icon
     * and time are set before the null check, so they update even when no type is found, while
     * name and amount are cleared in that case.
     */
    public void setOneDrink(WTAppOneDrinkData drink) {
        this.oneDrink = drink;
        WTDrinkTypeModel type = WTDrinkAllDaysData.getInstance().findDrinkType(drink.drinkType);
        int iconId = WTIdUtils.getDrinkIconId(getContext(), type);
        this.icon.setImageResource(iconId);
        this.timeView.setText(DateUtils.formatTimeOfDay(drink.timestamp));

        if (type != null) {
            this.nameView.setName(type.getLocalizedTitle());

            // A ratio close to 1 shows a single amount. Any other ratio shows the entered amount
            // followed by its water equivalent in parentheses.
            if (AppHelpers.nearlyEqual(type.waterRatio, 1.0F)) {
                this.countView.setText(WTAppOneDrinkData.formatAmount(drink.drinkNum, true));
            } else {
                float originalAmount = WTAppOneDrinkData.convertToWater(drink.drinkNum);
                float waterAmount = WTAppOneDrinkData.convertToWater(drink.getWaterAmount());
                String unit;

                if (!WTProfileData.getInstance().isPoundOunceUnit()) {
                    unit = AppUtils.getVolumeUnit(WTProfileData.getInstance().unit);
                    // Casting to int truncates: an entered 330.6 with a water equivalent of 297.5
                    // shows as 330(297) followed by the unit.
                    this.countView.setText(((int) originalAmount) + "(" + ((int) waterAmount) + ")" + unit);
                } else {
                    unit = AppUtils.getVolumeUnit(WTProfileData.getInstance().unit);
                    // In pound-ounce units both amounts keep whatever decimals formatNumber gives
                    // instead of being truncated.
                    String origText = AppHelpers.formatNumber(originalAmount);
                    String watText = AppHelpers.formatNumber(waterAmount);
                    this.countView.setText(origText + "(" + watText + ")" + unit);
                }
            }
        } else {
            this.nameView.setName("");
            this.countView.setText("");
        }
    }
}
