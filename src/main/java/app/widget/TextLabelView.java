/*
 * Wraps a single TextView inside a rounded relative layout and offers setters for text, font,
 * size, colour, width and margins that pass through to it. The constructor makes the text
 * single-line, ellipsized at the end, 15 sp RoundedRegular in text_w1, vertically centred, with
 * optional side margins. Size setters take sp, and most width and margin setters take dp converted
 * to pixels. setText draws the text underlined in system_primary when underline was set
 * beforehand.
 */
package app.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

public final class TextLabelView extends RoundedRelativeLayout {
    public boolean underline;
    public final TextView textView;

    /**
     * horizontalInset is in dp and becomes equal left and right margins; zero or a negative value
     * leaves no margin.
     */
    public TextLabelView(Context context, int horizontalInset) {
        super(context);
        int dpHorizontalInset = ScreenUtils.dpToPx(horizontalInset);
        DpRelativeLayoutParams textParams = new DpRelativeLayoutParams(false, true);
        if (dpHorizontalInset > 0) {
            textParams.leftMargin = dpHorizontalInset;
            textParams.rightMargin = dpHorizontalInset;
        }

        textParams.addRule(15);
        this.textView = new TextView(this.getContext());
        this.textView.setTypeface(WTTypefaceUtils.getTypeface(WTTypefaceUtils.Font.RoundedRegular));
        this.textView.setMaxLines(1);
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        this.textView.setTextColor(this.getContext().getColor(R.color.text_w1));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so sizes here are in sp.
        this.textView.setTextSize(2, 15.0F);
        this.textView.setIncludeFontPadding(false);
        this.addView(this.textView, textParams);
    }

    // Dims the label while it is pressed (buttons made of a label)
    public boolean pressEffect;

    public final void setPressEffect(boolean pressEffect) {
        this.pressEffect = pressEffect;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Runs when the pressed state is passed down. Only when pressEffect is on does it set half
        // alpha while pressed and full alpha on release; otherwise the alpha is left alone.
        super.dispatchSetPressed(pressed);
        if (this.pressEffect) {
            setAlpha(pressed ? 0.5f : 1.0f);
        }
    }

    public String getText() {
        return this.textView.getText().toString();
    }

    /**
     * setFontSize skips a null font, while this passes font straight to getTypeface.
     */
    public final void setFontAndSize(WTTypefaceUtils.Font font, int textSize) {
        this.textView.setTextSize(2, (float)textSize);
        this.textView.setTypeface(WTTypefaceUtils.getTypeface(font));
    }

    public final void setFitContent(boolean fitContent) {
        if (fitContent) {
            // -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
            this.textView.getLayoutParams().width = -2;
        } else {
            this.textView.getLayoutParams().width = -1;
        }

    }

    public final void setFontSize(WTTypefaceUtils.Font font, int textSize) {
        this.textView.setTextSize(2, (float)textSize);
        if (font != null) {
            this.textView.setTypeface(WTTypefaceUtils.getTypeface(font));
        }

    }

    public final void setBold(boolean bold) {
        // Keeps the current typeface and only switches its style.
        this.textView.setTypeface(this.textView.getTypeface(), bold ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    public final void setFont(WTTypefaceUtils.Font font, int textSize) {
        setFontSize(font, textSize);
    }

    public void setAlignment(int alignment) {
        this.textView.setTextAlignment(alignment);
    }

    public void setHasUnderLine(boolean hasUnderLine) {
        this.underline = hasUnderLine;
    }

    /**
     * Makes the text fill the parent's height and puts the same dp margin on all four sides; this
     * only happens when the params are DpRelativeLayoutParams.
     */
    public void setInset(int inset) {
        if (this.textView.getLayoutParams() instanceof DpRelativeLayoutParams) {
            DpRelativeLayoutParams textParams = (DpRelativeLayoutParams)this.textView.getLayoutParams();
            textParams.height = -1;
            textParams.leftMargin = ScreenUtils.dpToPx(inset);
            textParams.rightMargin = ScreenUtils.dpToPx(inset);
            textParams.topMargin = ScreenUtils.dpToPx(inset);
            textParams.bottomMargin = ScreenUtils.dpToPx(inset);
            this.textView.setLayoutParams(textParams);
        }
    }

    public void setMaxLines(int maxLines) {
        // 0 means no line limit.
        if (maxLines == 0) {
            this.textView.setMaxLines(Integer.MAX_VALUE);
        } else {
            this.textView.setMaxLines(maxLines);
        }

    }

    public void setMaxWidth(int maxWidth) {
        this.textView.setMaxWidth(ScreenUtils.dpToPx(maxWidth));
    }

    public void setMinWidth(int minWidth) {
        this.textView.setMinWidth(ScreenUtils.dpToPx(minWidth));
    }

    public void setText(CharSequence text) {
        // underline is read here, so setHasUnderLine must come before setText to have any effect.
        // Underlined text is coloured system_primary, which overrides any colour from setTextColor
        // for that text.
        if (this.underline) {
            SpannableString underlineText = new SpannableString(text);
            underlineText.setSpan(new ForegroundColorSpan(this.getContext().getColor(R.color.system_primary)), 0, underlineText.length(), 33);
            underlineText.setSpan(new UnderlineSpan(), 0, underlineText.length(), 33);
            this.textView.setText(underlineText);
        } else {
            this.textView.setText(text);
        }

    }

    public void setTextBackgroundColor(int color) {
        this.textView.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public void setTextRadius(float cornerRadius) {
        ScreenUtils.setRoundedOutline(this.textView, cornerRadius);
    }

    /**
     * Unlike setMaxWidth and setMinWidth, width is used as given with no dp conversion, so it
     * takes pixels or -1/-2.
     */
    public void setWidth(int width) {
        if (this.textView.getLayoutParams() instanceof DpRelativeLayoutParams) {
            DpRelativeLayoutParams textParams = (DpRelativeLayoutParams)this.textView.getLayoutParams();
            textParams.width = width;
            this.textView.setLayoutParams(textParams);
        }
    }
}
