/*
 * Renders one saved cup as a grid tile and can switch it to an edit look with a wobble and a
 * delete button. The constructor builds the view tree once. setCup then fills the icon, amount,
 * unit and pro badge from the cup and from shared profile, purchase and drink-type state.
 * setEditMode toggles the delete button and the animation. The layout mirrors CupAddItemView: an
 * inset rounded card, plus two 20dp views stacked in the same top-right spot.
 */
package cup;

import android.content.Context;
import android.util.Size;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import app.clicks.ClickDispatcher;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.model.WTDrinkTypeModel;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import app.dispatch.MultiTypeCallback;
import image.RoundImageView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.NumberUnitView;

public final class CupItemView extends RoundedRelativeLayout {
    // Wobbles the item endlessly while in edit mode.
    private void setAnimation(boolean value) {
        // Clearing first means turning edit mode off stops the wobble, and turning it on twice
        // does not stack two animations.
        clearAnimation();
        if (!value) return;
        // Swings between +1 and -1 degrees around the view's centre, 150ms each way, reversing
        // forever.
        RotateAnimation rotate = new RotateAnimation(1, -1,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(150);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.REVERSE);
        startAnimation(rotate);
    }

    public void setEditMode(boolean editMode, boolean showDelete) {
        // The two flags are independent, so a tile can wobble with its delete button still hidden.
        deleteButton.setHidden(!showDelete);
        setAnimation(editMode);
    }

    /**
     * Assigned by CupListAdapter on each bind.
     */
    public MultiTypeCallback callback;

    public void setCup(WTAppCupData cup) {
        this.cup = cup;
        amountText.setUnit(WTProfileData.getInstance().unit);
        // drinkNum is converted to a water amount before display, shown in the profile's unit.
        amountText.setNumber(WTAppOneDrinkData.convertToWater(cup.drinkNum));
        // The badge shows only for cups that are not free, and only while the user is not pro.
        proBadge.setHidden(cup.free || WTIAPManager.instance.isProUser());

        WTDrinkTypeModel drinkTypeModel = WTDrinkAllDaysData.getInstance().getDrinkTypeModel(cup.drinkType);
        // The icon follows the cup's drink type, looked up in the shared drink data.
        drinkIcon.setImageResource(WTIdUtils.getDrinkIconRes(getContext(), drinkTypeModel));
    }

    public CupItemView(Context context, Size itemSize) {
        super(context);
        setLayoutParams(new DpRelativeLayoutParams(itemSize.getWidth(), itemSize.getHeight(), 0));

        cardContainer = new RoundedRelativeLayout(getContext());
        LayoutParams params = new DpRelativeLayoutParams();
        int margin = ScreenUtils.dpToPx(8);
        params.setMargins(margin, margin, margin, margin);
        addView(cardContainer, params);

        cardBackground = new RoundedRelativeLayout(getContext());
        cardBackground.setBackgroundColor(getContext().getColor(R.color.bg_item));
        cardBackground.setRadius(12);
        cardContainer.addView(cardBackground, new DpRelativeLayoutParams());

        drinkIcon = new RoundImageView(getContext(), 0);
        LayoutParams iParams = new DpRelativeLayoutParams(36, 36);
        iParams.leftMargin = ScreenUtils.dpToPx(16);
        iParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cardContainer.addView(drinkIcon, iParams);

        amountText = new NumberUnitView(getContext());
        amountText.setNumberFont(WTTypefaceUtils.Font.RoundedSemiBold, 24);
        amountText.setUnitFont(WTTypefaceUtils.Font.RoundedSemiBold, 20);
        amountText.setTextColor(getContext().getColor(R.color.text_b1));
        amountText.setAlignment(4);
        amountText.setNumber(999);
        LayoutParams tParams2 = new DpRelativeLayoutParams();
        // Starts the amount after the 36dp icon: 16 + 36 = 52dp.
        tParams2.leftMargin = ScreenUtils.dpToPx(52);
        tParams2.rightMargin = ScreenUtils.dpToPx(16);
        cardContainer.addView(amountText, tParams2);

        proBadge = new RoundImageView(getContext(), 0);
        proBadge.setImageResource(R.drawable.setting_img_vip);
        LayoutParams pParams = new DpRelativeLayoutParams(20, 20);
        pParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pParams.topMargin = ScreenUtils.dpToPx(2);
        pParams.rightMargin = ScreenUtils.dpToPx(2);
        addView(proBadge, pParams);

        // Uses the same 20dp top-right slot as the badge. It is added later, so it is drawn over
        // the badge, and it stays hidden until setEditMode shows it.
        deleteButton = new RoundImageView(getContext(), 0);
        deleteButton.setImageResource(R.drawable.setting_btn_cup_delete);
        deleteButton.setHidden(true);
        deleteButton.setOnClickListener(new ClickDispatcher(this, 29));
        LayoutParams dParams = new DpRelativeLayoutParams(20, 20);
        dParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dParams.topMargin = ScreenUtils.dpToPx(2);
        dParams.rightMargin = ScreenUtils.dpToPx(2);
        addView(deleteButton, dParams);
    }


    public final RoundedRelativeLayout cardContainer;
    public final RoundedRelativeLayout cardBackground;
    public final RoundImageView drinkIcon;
    public final NumberUnitView amountText;
    public final RoundImageView proBadge;
    public final RoundImageView deleteButton;

    /**
     * The cup last passed to setCup; null before the first bind.
     */
    public WTAppCupData cup;


}
