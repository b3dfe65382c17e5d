/*
 * Renders the one-time purchase tile: a label, a price line and a countdown badge fed by
 * DiscountManager.remainingDiscountSeconds(). While seconds remain, a periodic timer keeps the
 * badge text current and updatePriceText shows the discounted price beside the struck-through full
 * price. Once the count reaches zero the badge is hidden, only the full price is shown and, if a
 * callback is set, its target PlanSelector is switched to the yearly plan. Each text refresh
 * rereads the remaining seconds, so price, discount and selection changes all go through
 * updatePriceText.
 */
package app.payment;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.widget.RelativeLayout;

import app.brirora.callbacks.ActionRunnable;
import app.timer.PeriodicTimer;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import iap.DiscountManager;

import selection.SelectionHandler;

/**
 * The one-time purchase tile. Shows an (optional) discount countdown label
 * and the price text, and toggles selected state.
 */
public final class PriceButton extends RoundedRelativeLayout {

    /**
     * Its target is cast to PlanSelector when the discount runs out, so any handler set here must
     * target a PlanSelector.
     */
    public SelectionHandler callback;

    /**
     * Created as a field initializer so it already exists when the instance initializer below
     * attaches its listener and may start it; onDetachedFromWindow stops and nulls it.
     */
    public PeriodicTimer countDownTimer = new PeriodicTimer(500);

    public final TextLabelView countDownLabel;

    public final TextLabelView priceLabel;

    public final TextLabelView oneTimeLabel;

    /**
     * The discounted layout is drawn only when both strings are non-null.
     */
    public String price, discountedPrice;

    public boolean selected;

    {
        // listener: refreshes the count down on every timer tick

        countDownTimer.listener = new ActionRunnable(this, 16);
    }

    {
        // Starts with the unselected background; setSelected swaps between the two drawables.
        this.setBackgroundResource(R.drawable.board_payment_price_button);
    }

    {
        // count down label

        countDownLabel = new TextLabelView(this.getContext(), 8);
        countDownLabel.setFontAndSize(WTTypefaceUtils.Font.RoundedBold, 13);
        countDownLabel.setTextColor(this.getContext().getColor(R.color.payment_w1));
        countDownLabel.setAlignment(4);
        countDownLabel.setText("00:00:00");

        // The labels below use LEFT_OF this id, so it must be set before they are added.
        countDownLabel.setId(R.id.right_view_id);

        countDownLabel.setBackgroundColor(this.getContext().getColor(R.color.payment_red));
        countDownLabel.setRadius(0);

        {
            RelativeLayout.LayoutParams layoutParams = new DpRelativeLayoutParams(true, 24);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = ScreenUtils.dpToPx(20);

            countDownLabel.setFitContent(true);

            this.addView(countDownLabel, layoutParams);
        }
    }

    {
        // price label

        oneTimeLabel = new TextLabelView(this.getContext(), 0);
        oneTimeLabel.setFontAndSize(WTTypefaceUtils.Font.RoundedBold, 13);
        oneTimeLabel.setTextColor(this.getContext().getColor(R.color.payment_b3));
        oneTimeLabel.setText(this.getContext().getString(R.string.one_time));

        {
            RelativeLayout.LayoutParams layoutParams = new DpRelativeLayoutParams(false, true);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_view_id);
            layoutParams.topMargin = ScreenUtils.dpToPx(14);
            layoutParams.leftMargin = ScreenUtils.dpToPx(20);
            layoutParams.rightMargin = ScreenUtils.dpToPx(10);

            this.addView(oneTimeLabel, layoutParams);
        }

        priceLabel = new TextLabelView(this.getContext(), 0);
        priceLabel.setFontAndSize(WTTypefaceUtils.Font.RoundedHeavy, 24);
        priceLabel.setTextColor(this.getContext().getColor(R.color.payment_b2));

        {
            RelativeLayout.LayoutParams layoutParams = new DpRelativeLayoutParams(false, true);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_view_id);
            layoutParams.topMargin = ScreenUtils.dpToPx(32);
            layoutParams.leftMargin = ScreenUtils.dpToPx(20);
            layoutParams.rightMargin = ScreenUtils.dpToPx(10);

            this.addView(priceLabel, layoutParams);
        }

        // Decides the initial mode once, at construction: with no discount time left the badge is
        // hidden, otherwise it stays visible and the timer starts ticking.
        if (getCountDown() <= 0) {
            countDownLabel.setHidden(true);
            updatePriceText();

            if (null != callback) {
                final PlanSelector selector = (PlanSelector) callback.target;
                selector.selectYearly();
            }
        } else {
            countDownLabel.setHidden(false);
            countDownTimer.start();
        }
    }

    public PriceButton(final Context context) {
        super(context);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The null check makes a second detach harmless; nothing in this class creates a new
        // timer, so the countdown does not resume after reattach.
        if (null != countDownTimer) {
            countDownTimer.stop();
            countDownTimer = null;
        }
    }

    private int getCountDown() {
        return DiscountManager.remainingDiscountSeconds();
    }

    /**
     * Static and taking the button explicitly; each call reformats the remaining seconds with
     * DateUtils.formatDuration and, at zero or below, runs the same expiry steps as the
     * constructor: stop the timer, hide the badge, redraw the full price and move the selector to
     * yearly.
     */
    public static void refreshCountDown(final PriceButton button) {
        final int countDown = button.getCountDown();
        final String remainingTime = DateUtils.formatDuration(countDown);

        button.countDownLabel.setText(remainingTime);

        // change price to non-discounted one when time is up
        if (countDown <= 0) {

            // Stopping first keeps later ticks from repeating the expiry steps.
            button.countDownTimer.stop();

            button.countDownLabel.setHidden(true);
            button.updatePriceText();

            if (null != button.callback) {
                final PlanSelector selector = (PlanSelector) button.callback.target;
                selector.selectYearly();
            }
        }
    }

    @SuppressWarnings("unused")
    public boolean getSelected() {
        return selected;
    }

    public void setDiscountedPrice(final String price) {
        this.discountedPrice = price;
        updatePriceText();
    }

    public void setPrice(final String price) {
        // Unlike setDiscountedPrice this does not redraw, so the new price appears on the next
        // setSelected, setDiscountedPrice or expiry.
        this.price = price;
    }

    @Override
    public void setSelected(final boolean selected) {
        // Overrides View.setSelected to also swap the background and label color and to redraw the
        // price in the matching color.
        this.selected = selected;

        this.setBackgroundResource(selected ? R.drawable.board_payment_price_button_selected : R.drawable.board_payment_price_button);
        oneTimeLabel.setTextColor(this.getContext().getColor(selected ? R.color.system_primary : R.color.payment_b3));

        updatePriceText();
    }

    public final void updatePriceText() {
        final int countDown = getCountDown();
        // The branch follows the live remaining seconds, not a stored flag, so the same call
        // switches layouts once the discount expires.
        if (countDown <= 0) {
            // non-discounted price

            if (null == price) {
                // With no full price yet, the label is left as it was.
                return;
            }

            final SpannableString string = new SpannableString(price);

            {
                final Typeface typeface = WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedHeavy);

                string.setSpan(new TypefaceSpan(typeface), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new AbsoluteSizeSpan(24, true), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                string.setSpan(new ForegroundColorSpan(this.getContext().getColor(selected ? R.color.system_primary : R.color.payment_b2)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            priceLabel.setText(string);

        } else if (null != this.price && null != this.discountedPrice) {
            // discounted label

            final String fullText = discountedPrice + " " + price + " " + this.getContext().getString(R.string.end_soon);
            // Example: discountedPrice "$4.99" and price "$9.99" give "$4.99 $9.99 " followed by
            // the end-soon text; all of it is first styled as the 24dp heavy price, then index 5
            // onward is restyled below.
            final SpannableString string = new SpannableString(fullText);

            {
                // set price font

                final Typeface typeface = WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedHeavy);

                string.setSpan(new TypefaceSpan(typeface), 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new AbsoluteSizeSpan(24, true), 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                string.setSpan(new ForegroundColorSpan(this.getContext().getColor(selected ? R.color.system_primary : R.color.payment_b2)), 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            {
                // set non-discounted price font

                final Typeface typeface = WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedBold);

                // Restyles from the space after the discounted price to the end, so in the example
                // the full price and end-soon text are drawn bold at 13dp.
                string.setSpan(new TypefaceSpan(typeface), discountedPrice.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new AbsoluteSizeSpan(13, true), discountedPrice.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // When selected, this tail keeps the primary color set above; otherwise it is
                // greyed.
                if (!selected) {
                    string.setSpan(new ForegroundColorSpan(this.getContext().getColor(R.color.payment_b3)), discountedPrice.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The +1 skips the separating space, so in the example the strike covers indices 6
                // to 11, exactly "$9.99", and not the trailing text.
                string.setSpan(new StrikethroughSpan(), discountedPrice.length() + 1, discountedPrice.length() + 1 + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            priceLabel.setText(string);
        }
    }
}
