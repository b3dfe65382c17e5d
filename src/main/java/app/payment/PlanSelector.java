/*
 * Coordinates the one-time and yearly plan tiles: each select call marks one tile selected and the
 * other not, copies the choice into selectionState.owner (selectOneTimeIap plus a buy-button text
 * refresh) when a binding is set, and shows or hides the three priceButtons rows. The constructor
 * assigns none of the fields, so the tiles and the rows array must be set before any select or
 * setter runs.
 */
package app.payment;

import android.content.Context;

import app.ownerbinding.OwnerBinding;

import com.lanratix.brirora.common.view.layout.WTLinearLayout;

/**
 * Plan picker holding the one-time purchase tile, the yearly tile and three
 * extra label rows. Selecting a plan updates the owning paywall, if bound.
 */
public final class PlanSelector extends WTLinearLayout {

    /**
     * Read by selectYearly to decide whether rows 0 and 2 are shown; set it through setFreeTrial
     * before selecting.
     */
    public boolean freeTrial;

    public YearlyPriceView yearlyView;

    public PriceButton oneTimeView;

    public OwnerBinding selectionState;

    public static final int DEFAULT_MODE = 0;

    public void selectOneTime() {
        if(null != selectionState) {
            selectionState.owner.selectOneTimeIap = true;
            selectionState.owner.updateBuyButtonText();
        }

        oneTimeView.setSelected(true);
        yearlyView.setSelected(false);

        // hidden 3
        for(int i = 0; i < 3; ++i) {
            // One-time mode hides all three rows; priceButtons needs at least three entries.
            priceButtons[i].setHidden(true);
        }
    }

    public void selectYearly() {
        if(null != selectionState) {
            selectionState.owner.selectOneTimeIap = false;
            selectionState.owner.updateBuyButtonText();
        }

        oneTimeView.setSelected(false);
        yearlyView.setSelected(true);

        // hidden 3
        for(int i = 0; i < 3; ++i) {
            // Row 1 is always shown for the yearly plan; rows 0 and 2 are shown only when
            // freeTrial is true.
            if(0 != i && 2 != i) {
                priceButtons[i].setHidden(false);
            }
            else {
                priceButtons[i].setHidden(!freeTrial);
            }
        }
    }

    public void selectYearlyPlan() {
        selectYearly();
    }

    public TextLabel[] priceButtons;

    public PlanSelector(final Context context) {
        super(context);
    }

    public void setFreeTrial(boolean freeTrial) {
        // Only the stored flag and the badge change here; row visibility follows on the next
        // select call.
        this.freeTrial = freeTrial;
        yearlyView.setFreeTrial(freeTrial);
    }

    public void setOnetimeDiscountedPrice(String price) {
        oneTimeView.setDiscountedPrice(price);
    }

    public void setOnetimePrice(String price) {
        oneTimeView.setPrice(price);
    }

    public void setOnlyShowOneTimeIap(boolean onlyShowOneTimeIap) {
        // Hides only the yearly tile; the current selection is left unchanged.
        yearlyView.setHidden(onlyShowOneTimeIap);
    }

    public void setSelectOneTimeIap(boolean selectOneTimeIap) {
        if(selectOneTimeIap) {
            selectOneTime();
        }
        else {
            selectYearly();
        }
    }

    public void setYearPrice(String price) {
        yearlyView.setPrice(price);
    }
}
