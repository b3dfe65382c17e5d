/*
 * Displays a number followed by a unit suffix as one spannable string, with the number and the
 * unit styled separately. Every setter that changes content or style rebuilds the text in two
 * steps. getString formats value (or the override text) and appends unit, then setSpannableText
 * styles the trailing unit.length() characters apart from the rest. animateNumber either sets
 * value directly or drives an ObjectAnimator through the setNumberAnimation setters, which render
 * the values in between without touching value.
 */
package app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import androidx.activity.AppHelpers;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.AppUtils;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;

public final class NumberUnitView extends RoundedRelativeLayout {
    public final TextLabelView textView;
    /**
     * Last committed number; during an animation it keeps the old number until the animation ends.
     */
    public float value = 0.0F;
    public String unit = "ml";
    /**
     * When non-null, this is shown in place of the formatted number and is still followed by unit.
     */
    public String text;
    public int numberSize = 40;
    public int unitSize = 28;
    /**
     * True formats value as an int; false uses the decimal path, in which very small values show
     * as "0".
     */
    public boolean integerMode = true;
    public WTTypefaceUtils.Font numberFont;
    public WTTypefaceUtils.Font unitFont;
    public int numberColor;
    public int unitColor;

    @SuppressLint("AnimatorKeep")
    public void setNumberAnimation(int animatedValue) {
        String displayValue;
        if (animatedValue > 999) {
            String valueString = String.valueOf(animatedValue);
            String wholePart = valueString.substring(0, valueString.length() - 3);
            String fractionalPart = valueString.substring(valueString.length() - 3);
            displayValue = (new StringBuilder(wholePart + "," + fractionalPart)).append(this.unit).toString();
        } else {
            displayValue = animatedValue + this.unit;
        }

        this.setSpannableText(displayValue);
    }

    @SuppressLint("AnimatorKeep")
    public void setNumberAnimation(float animatedValue) {
        // Any value below about 0.0001, negatives included, shows as "0" plus the unit.
        double epsilon = animatedValue - 0.0;
        String displayValue;
        if (epsilon < 9.999999747378752E-5) {
            displayValue = "0" + this.unit;
        } else {
            displayValue = AppHelpers.formatNumber(animatedValue) + this.unit;
        }

        this.setSpannableText(displayValue);
    }

    public NumberUnitView(Context context) {
        super(context);
        this.unitFont = this.numberFont = WTTypefaceUtils.Font.RoundedSemiBold;
        this.numberColor = this.getContext().getColor(R.color.text_w1);
        this.unitColor = this.getContext().getColor(R.color.text_w1);
        this.textView = new TextLabelView(this.getContext(), 0);
        this.textView.setAlignment(4);
        this.textView.setFontAndSize(this.numberFont, 40);
        DpRelativeLayoutParams textParams = new DpRelativeLayoutParams(false, true);
        textParams.addRule(13);
        this.addView(this.textView, textParams);
        // With the default fields this renders "0ml".
        this.setSpannableText(this.getString());
    }

    private String getString() {
        String displayText;
        if (this.integerMode) {
            // The cast truncates, so 250.7 shows as "250ml".
            displayText = (int)this.value + this.unit;
        } else {
            double epsilon = this.value - 0.0;
            if (epsilon < 9.999999747378752E-5) {
                displayText = "0" + this.unit;
            } else {
                displayText = AppHelpers.formatNumber(this.value) + this.unit;
            }
        }

        // Override text wins over both number modes.
        if (this.text != null) {
            displayText = this.text + this.unit;
        }

        return displayText;
    }

    public final void setNumberFont(WTTypefaceUtils.Font font, int textSize) {
        this.numberFont = font;
        this.numberSize = textSize;
        this.setSpannableText(this.getString());
    }

    private void setSpannableText(String input) {
        SpannableString spannableString = new SpannableString(input);
        Typeface numberTypeface = WTTypefaceUtils.getTypeface(this.numberFont);
        // Span flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The number font, size and colour go on the
        // whole string first, and the unit spans are then laid over the tail.
        spannableString.setSpan(new TypefaceSpan(numberTypeface), 0, input.length(), 33);
        spannableString.setSpan(new AbsoluteSizeSpan(this.numberSize, true), 0, input.length(), 33);
        spannableString.setSpan(new ForegroundColorSpan(this.numberColor), 0, input.length(), 33);
        // The unit is the suffix, so its spans start unit.length() characters before the end: for
        // "1,234ml" that is 7 - 2 = 5, which covers "ml". Sizes are in dp because the size spans
        // pass true for dip.
        int unitStart = input.length() - this.unit.length();
        spannableString.setSpan(new AbsoluteSizeSpan(this.unitSize, true), unitStart, input.length(), 33);
        Typeface unitTypeface = WTTypefaceUtils.getTypeface(this.unitFont);
        spannableString.setSpan(new TypefaceSpan(unitTypeface), unitStart, input.length(), 33);
        spannableString.setSpan(new ForegroundColorSpan(this.unitColor), unitStart, input.length(), 33);
        this.textView.setText(spannableString);
    }

    public void setAlignment(int alignment) {
        this.textView.setAlignment(alignment);
    }

    public void setInt(boolean integerMode) {
        // Only stored; the text on screen keeps its old format until another setter renders it
        // again.
        this.integerMode = integerMode;
    }

    public void setNumber(float number) {
        this.animateNumber(number, false);
    }

    public void setText(String text) {
        this.text = text;
        this.setSpannableText(this.getString());
    }

    public void setTextColor(int color) {
        this.numberColor = color;
        this.unitColor = color;
        this.setSpannableText(this.getString());
    }

    public void setUnit(WTEnumUtils.WTUnit unit) {
        // Integer mode comes from the profile's pound/ounce setting, not from the unit argument:
        // when pound/ounce is on, values are shown with decimals.
        this.integerMode = !WTProfileData.getInstance().isPoundOunceUnit();
        this.setUnitString(AppUtils.getVolumeUnit(unit));
    }

    public void setUnitString(String unit) {
        this.unit = unit;
        this.setSpannableText(this.getString());
    }

    public final void animateNumber(float number, boolean isAnimation) {
        // Animates from the current value to number over 500 ms, with both ends truncated in
        // integer mode. Frames come from setNumberAnimation, which ignores text. value only
        // changes in onAnimationEnd, so a setter that renders during the animation shows the old
        // value.
        if (isAnimation) {
            ObjectAnimator animator;
            if (this.integerMode) {
                animator = ObjectAnimator.ofInt(this, "numberAnimation", (int)this.value, (int)number);
            } else {
                animator = ObjectAnimator.ofFloat(this, "numberAnimation", this.value, number);
            }

            animator.setDuration(500L);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    NumberUnitView.this.value = number;
                }
            });
        } else {
            this.value = number;
            this.setSpannableText(this.getString());
        }

    }

    public final void setUnitFont(WTTypefaceUtils.Font font, int textSize) {
        this.unitFont = font;
        this.unitSize = textSize;
        this.setSpannableText(this.getString());
    }
}
