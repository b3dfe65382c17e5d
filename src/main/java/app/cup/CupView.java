/*
 * Draws one cup as a rounded tile: a 36dp icon on the left, then either a name label or an amount
 * with its unit. The constructor builds all three children. setCupData fills them from the cup and
 * from shared singletons: the drink type lookup and the profile's unit. setDrinkBraleZa only
 * chooses which children are visible. The two setters are independent, so the adapter calls both
 * on every bind.
 */
package app.cup;

import android.content.Context;
import android.util.Size;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.NumberUnitView;
import app.widget.TextLabelView;

public final class CupView extends RoundedRelativeLayout {
    public final RoundImageView icon;
    public final TextLabelView nameLabel;
    public final NumberUnitView amountView;

    /**
     * The icon resource comes from the drink type model found for the cup's drinkType. Both the
     * name and the amount are filled whichever one is visible, so switching modes later needs no
     * reload. The number shown is drinkNum after WTAppOneDrinkData.convertToWater, paired with the
     * profile's unit.
     */
    public void setCupData(WTAppCupData cupData) {
        WTDrinkTypeModel drinkTypeModel = WTDrinkAllDaysData.getInstance().getDrinkTypeModel(cupData.drinkType);
        int drinkIconResId = WTIdUtils.getDrinkIconRes(getContext(), drinkTypeModel);
        this.icon.setImageResource(drinkIconResId);
        this.nameLabel.setText(cupData.name);
        this.amountView.setUnit(WTProfileData.getInstance().unit);
        this.amountView.setNumber(WTAppOneDrinkData.convertToWater(cupData.drinkNum));
    }

    /**
     * Only Name mode hides the icon. ML mode shows the amount and hides the name; every other mode
     * shows the name and hides the amount. For example, Name mode gives a name with no icon, while
     * ML gives an icon plus the amount.
     */
    public void setDrinkBraleZa(WTEnumUtils.WTDrinkBraleZa braleZa) {
        this.icon.setHidden(WTEnumUtils.WTDrinkBraleZa.WTDrinkBraleZaName == braleZa);
        if (WTEnumUtils.WTDrinkBraleZa.WTDrinkBraleZaML == braleZa) {
            this.nameLabel.setHidden(true);
            this.amountView.setHidden(false);
        } else {
            this.nameLabel.setHidden(false);
            this.amountView.setHidden(true);
        }
    }

    public CupView(Context context, Size cellSize) {
        super(context);

        // The tile takes the exact cell size handed down by the adapter.
        setLayoutParams(new DpRelativeLayoutParams(cellSize.getWidth(), cellSize.getHeight(), 0));
        setBackgroundColor(getContext().getColor(R.color.system_placeholder_gray));
        setRadius(12f);

        // The icon sits 16dp from the left edge and is vertically centred, so it covers 16dp to
        // 52dp.
        this.icon = new RoundImageView(getContext(), 0);
        DpRelativeLayoutParams params1 = new DpRelativeLayoutParams(36, 36);
        params1.leftMargin = ScreenUtils.dpToPx(16.0f);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(this.icon, params1);

        // The name starts hidden and uses the same 16dp left inset as the icon, which fits Name
        // mode, where the icon is hidden.
        this.nameLabel = new TextLabelView(getContext(), 0);
        this.nameLabel.setFontAndSize(WTTypefaceUtils.Font.RoundedSemiBold, 20);
        this.nameLabel.setTextColor(getContext().getColor(R.color.text_b1));
        this.nameLabel.setAlignment(4);
        this.nameLabel.setText("");
        this.nameLabel.setHidden(true);
        DpRelativeLayoutParams params2 = new DpRelativeLayoutParams();
        params2.leftMargin = ScreenUtils.dpToPx(16.0f);
        params2.rightMargin = ScreenUtils.dpToPx(16.0f);
        addView(this.nameLabel, params2);

        this.amountView = new NumberUnitView(getContext());
        this.amountView.setNumberFont(WTTypefaceUtils.Font.RoundedSemiBold, 24);
        this.amountView.setUnitFont(WTTypefaceUtils.Font.RoundedSemiBold, 20);
        this.amountView.setTextColor(getContext().getColor(R.color.text_b1));
        this.amountView.setAlignment(4);
        // The amount shows 0 until setCupData supplies a real value.
        this.amountView.setNumber(0.0f);
        DpRelativeLayoutParams params3 = new DpRelativeLayoutParams();
        // The 52dp left margin is the 16dp inset plus the 36dp icon, so the amount starts just
        // right of the icon.
        params3.leftMargin = ScreenUtils.dpToPx(52.0f);
        params3.rightMargin = ScreenUtils.dpToPx(16.0f);
        addView(this.amountView, params3);
    }
}
