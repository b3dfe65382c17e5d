/*
 * Single drink row whose sub-view fields are assigned by LannoRoAdapter. setDrinkOneData either
 * switches to a placeholder for the "kNoneId" sentinel or fills the row from the record and its
 * drink type model, which it looks up in the WTDrinkAllDaysData singleton. setNone(false) only
 * restores the arrow, so setDrinkOneData also resets the colours that the placeholder dims.
 */
package app.drink;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import image.RoundImageView;
import app.widget.TextLabelView;
import progress.SplitProgressLayout;

public final class LannoRoView extends RoundedRelativeLayout {

    public TextLabelView titleView;
    public TextLabelView valueView;
    public RoundImageView iconView;
    public RoundImageView arrowView;
    public SplitProgressLayout progressView;
    public WTLinearLayout rightLayout;

    public LannoRoView(Context context) {
        super(context);
    }

    public void setDrinkOneData(WTAppOneDrinkData drink) {
        // If id is null, equals throws a NullPointerException here, so every record needs an id.
        if (drink.id.equals("kNoneId")) {
            setNone(true);
            return;
        }

        // Needed for recycled rows that showed the placeholder, because that state hid the arrow.
        setNone(false);

        WTDrinkTypeModel drinkTypeModel = WTDrinkAllDaysData.getInstance().getDrinkTypeModel(drink.drinkType);
        iconView.setImageResource(WTIdUtils.getDrinkIcon(getContext(), drinkTypeModel));
        // Restores the normal colour, since setNone(true) leaves both labels in text_b2.
        titleView.setTextColor(getContext().getColor(R.color.text_b1));
        valueView.setTextColor(getContext().getColor(R.color.text_b1));
        progressView.setProgress(drink.progress);

        // For example, a drinkNum of 250 gets a "+" before the formatted amount, while zero and
        // negatives get no added sign.
        if (drink.drinkNum > 0) {
            valueView.setText("+" + WTAppOneDrinkData.formatAmount(drink.drinkNum, false));
        } else {
            valueView.setText(WTAppOneDrinkData.formatAmount(drink.drinkNum, false));
        }

        // The lookup can return null for an unknown type. The row then shows an empty title and a
        // system_primary bar, while the icon call above still received the null model.
        if (drinkTypeModel != null) {
            titleView.setText(drinkTypeModel.getLocalizedTitle());
            progressView.setProgressColor(drinkTypeModel.getColorValue());
        } else {
            titleView.setText("");
            progressView.setProgressColor(getContext().getColor(R.color.system_primary));
        }
        progressView.setRadius(4.0f);
    }

    public void setNone(boolean none) {
        if (none) {
            iconView.setImageResource(R.drawable.history_img_none);
            titleView.setText(getContext().getString(R.string.no_record));
            titleView.setTextColor(getContext().getColor(R.color.text_b2));
            progressView.setProgress(0);
            valueView.setText("");
            arrowView.setHidden(true);
            valueView.setTextColor(getContext().getColor(R.color.text_b2));
        } else {
            arrowView.setHidden(false);
        }
    }
}
