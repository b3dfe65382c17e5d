/*
 * Shows an integer percentage as two labels: a number view, and a symbol view placed to its right.
 * setPercent and animatePercent update the number view; the animated path goes through
 * setNumberAnimation and updates percent only at the end. setAlignment moves the number view
 * horizontally, and the symbol follows because it is laid out relative to it. The symbol and the
 * two colours each have a setter that keeps the field and the matching view in step.
 */
package app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

public final class PercentView extends RoundedRelativeLayout {
    /**
     * Shown in the number view until a percent is set.
     */
    public final String defaultText = "0";
    public final TextLabelView symbolView;
    public final TextLabelView numberView;
    public String symbol = "%";
    public int percent = 0;
    public int numberSize = 48;
    public int symbolSize = 24;
    public WTTypefaceUtils.Font numberFont;
    public WTTypefaceUtils.Font symbolFont;
    public int numberColor;
    public int symbolColor;

    @SuppressLint("AnimatorKeep")
    public void setNumberAnimation(int animatedValue) {
        this.numberView.setText(String.valueOf(animatedValue));
    }

    public PercentView(Context context) {
        super(context);
        this.numberFont = WTTypefaceUtils.Font.RoundedMedium;
        this.symbolFont = WTTypefaceUtils.Font.RoundedRegular;
        this.numberColor = this.getContext().getColor(R.color.text_w1);
        this.symbolColor = this.getContext().getColor(R.color.text_w2);
        this.numberView = new TextLabelView(this.getContext(), 0);
        this.numberView.setFontSize(this.numberFont, this.numberSize);
        this.numberView.setTextColor(this.numberColor);
        this.numberView.setFitContent(true);
        this.numberView.setText(this.defaultText);
        // This id lets the symbol view be laid out to the right of the number view.
        this.numberView.setId(R.id.percent_number_view_id);
        DpRelativeLayoutParams numberParams = new DpRelativeLayoutParams(true, true);
        this.addView(this.numberView, numberParams);
        this.symbolView = new TextLabelView(this.getContext(), 0);
        this.symbolView.setFontSize(this.symbolFont, this.symbolSize);
        this.symbolView.setTextColor(this.symbolColor);
        this.symbolView.setText(this.symbol);
        this.symbolView.setFitContent(true);
        DpRelativeLayoutParams symbolParams = new DpRelativeLayoutParams(true, true);
        // Rule 1 is RIGHT_OF, so the symbol stays beside the number wherever setAlignment moves
        // it.
        symbolParams.addRule(1, R.id.percent_number_view_id);
        // Puts a 4 dp gap after the number and drops the symbol 6 dp from the top, both converted
        // to pixels.
        symbolParams.leftMargin = ScreenUtils.dpToPx(4.0F);
        symbolParams.topMargin= ScreenUtils.dpToPx(6.0F);
        this.addView(this.symbolView, symbolParams);
    }

    public void setAlignment(int alignment) {
        // Only the number view moves. The three horizontal rules are cleared first so exactly one
        // applies: alignment 4 centres it horizontally, 2 aligns it to the parent's left, and any
        // other value aligns it to the right. Params of any other type leave the layout as it is.
        if (this.numberView.getLayoutParams() instanceof DpRelativeLayoutParams) {
            DpRelativeLayoutParams numberParams = (DpRelativeLayoutParams)this.numberView.getLayoutParams();
            numberParams.removeRule(14);
            numberParams.removeRule(9);
            numberParams.removeRule(11);
            if (4 == alignment) {
                numberParams.addRule(14);
            } else if (2 == alignment) {
                numberParams.addRule(9);
            } else {
                numberParams.addRule(11);
            }

            this.numberView.setLayoutParams(numberParams);
        }
    }

    public void setPercent(int percent) {
        this.animatePercent(percent, false);
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
        this.symbolView.setText(symbol);
    }

    public void setSymbolColor(int color) {
        this.symbolColor = color;
        this.symbolView.setTextColor(color);
    }

    public void setTextColor(int color) {
        this.numberColor = color;
        this.numberView.setTextColor(color);
    }

    public final void animatePercent(int percent, boolean isAnimation) {
        if (isAnimation) {
            // Runs from the last committed percent to the new one over 500 ms; percent itself
            // changes only when the animation ends.
            ObjectAnimator animator = ObjectAnimator.ofInt(this, "numberAnimation", this.percent, percent);
            animator.setDuration(500L);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    PercentView.this.percent = percent;
                }
            });
        } else {
            this.percent = percent;
            this.numberView.setText(String.valueOf(percent));
        }

    }
}
