/*
 * Renders the yearly plan tile: setPrice and setSelected both rebuild the price line through
 * updatePriceText, which draws the price large with a smaller per-year suffix, colored by the
 * selected flag. setFreeTrial only toggles the badge. The constructor leaves every label field
 * null, so they must be assigned before any setter runs.
 */
package app.payment;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

/**
 * The yearly plan tile. Shows a title, the price per year, a free-trial badge
 * and selected state.
 */
public final class YearlyPriceView extends RoundedRelativeLayout {

    public TextLabelView titleLabel;

    public TextLabelView priceLabel;

    public TextLabelView freeTrialLabel;

    /**
     * Null until setPrice; while it is null, updatePriceText leaves priceLabel untouched, so
     * setSelected alone changes the background and title but not the price line.
     */
    public String price;

    public boolean selected;

    public YearlyPriceView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public boolean getSelected() {
        return selected;
    }

    public void setPrice(final String price) {
        this.price = price;
        updatePriceText();
    }


    @Override
    public void setSelected(final boolean selected) {
        this.selected = selected;
        // Background, title color and price spans all follow the same flag, so they stay in step.
        this.setBackgroundResource(selected ? R.drawable.board_payment_price_button_selected : R.drawable.board_payment_price_button);
        titleLabel.setTextColor(this.getContext().getColor(selected?R.color.system_primary:R.color.payment_b3));
        updatePriceText();
    }

    public final void updatePriceText() {
        if(null == price) {
            return;
        }

        // Example: price "$29.99" (length 6) gives "$29.99 " plus the per-year text; all of it is
        // first styled 24dp heavy, then index 6 onward, the space and the suffix, is restyled.
        final String text = price + " " + this.getContext().getString(R.string.per_year);
        final SpannableString string = new SpannableString(text);
        {
            // set price font

            final Typeface typeface = WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedHeavy);

            string.setSpan(new TypefaceSpan(typeface),0,text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new AbsoluteSizeSpan(24,true),0,text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            string.setSpan(new ForegroundColorSpan(this.getContext().getColor(selected?R.color.system_primary:R.color.payment_b2)),0,text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        {
            // set "per year" font
            final Typeface typeface = WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedBold);

            string.setSpan(new TypefaceSpan(typeface),price.length(),text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(new AbsoluteSizeSpan(13,true),price.length(),text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Unselected, the suffix is greyed; selected, it keeps the primary color from the
            // whole-text span.
            if(!selected) {
                string.setSpan(new ForegroundColorSpan(this.getContext().getColor(R.color.payment_b3)), price.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        priceLabel.setText(string);
    }

    public void setFreeTrial(boolean freeTrial) {
        freeTrialLabel.setHidden(!freeTrial);
    }
}
