/*
 * Builds a horizontal row of a text label and a small image, with the child order fixed at
 * construction by imageOnLeft. The image starts hidden, and setImageResource shows or hides it
 * depending on the resource id. Each time it does so, updateMargins runs again with the stored
 * padding values. The outer spacing of the row therefore stays the same, and the gap between label
 * and image applies only while both are shown. Text setters forward to the label and image setters
 * forward to the image.
 */
package remind;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.ui.DpLinearLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;
import image.RoundImageView;

public final class IconTextView extends WTLinearLayout {
    public interface OnTextButtonListener {
        void onTextButtonClick(IconTextView view);
    }

    /**
     * When true the label is added first and the image second; when false the image comes first.
     * It also decides which child gets the start and end margins in updateMargins.
     */
    public final boolean imageOnLeft;

    public final RoundImageView imageView;

    public final TextLabelView textView;

    public OnTextButtonListener textButtonListener;

    /** A toggle state kept by the owner (select all / deselect all, a chosen option). */
    public boolean selected;

    /**
     * Together with paddingEnd and paddingMiddle, holds the dp values last passed to
     * updateMargins, so setImageResource can apply them again.
     */
    public int paddingStart;

    public int paddingEnd;

    public int paddingMiddle;

    public IconTextView(Context context, boolean imageOnLeft) {
        super(context);
        this.imageOnLeft = imageOnLeft;
        setOrientation(HORIZONTAL);
        ScreenUtils.setRoundedOutline(this, 0.0F);
        WTTypefaceUtils.Font font = WTTypefaceUtils.Font.RoundedMedium;
        DpLinearLayoutParams layoutParams;

        if (imageOnLeft) {
            textView = new TextLabelView(getContext(), 0);
            textView.setFontSize(font, 17);
            textView.setTextColor(getContext().getColor(R.color.text_w1));
            layoutParams = new DpLinearLayoutParams(true, false);
            layoutParams.leftMargin = ScreenUtils.dpToPx(12.0F);
            layoutParams.rightMargin = ScreenUtils.dpToPx(8.0F);
            addView(textView, layoutParams);
            textView.setFitContent(true);

            imageView = new RoundImageView(getContext(), 0);
            imageView.setHidden(true);
            layoutParams = new DpLinearLayoutParams(20, 20);
            layoutParams.rightMargin = ScreenUtils.dpToPx(8.0F);
            layoutParams.gravity = 16;
            addView(imageView, layoutParams);
        } else {
            imageView = new RoundImageView(getContext(), 0);
            imageView.setHidden(true);
            layoutParams = new DpLinearLayoutParams(20, 20);
            layoutParams.leftMargin = ScreenUtils.dpToPx(8.0F);
            layoutParams.gravity = 16;
            addView(imageView, layoutParams);

            textView = new TextLabelView(getContext(), 0);
            textView.setFontSize(font, 17);
            textView.setTextColor(getContext().getColor(R.color.text_w1));
            layoutParams = new DpLinearLayoutParams(true, false);
            layoutParams.rightMargin = ScreenUtils.dpToPx(12.0F);
            layoutParams.leftMargin = ScreenUtils.dpToPx(8.0F);
            addView(textView, layoutParams);
            textView.setFitContent(true);
        }
        // The image is still hidden here, so the alignment does reach the label and fit-content is
        // turned off. The updateMargins call then replaces the margins set above with 12 dp on
        // each side of the label.
        setAlignment(4);
        updateMargins(12, 12, 0);
    }

    /**
     * Sizes are in dp. The cast holds because the constructor added the image with
     * DpLinearLayoutParams.
     */
    public final void setImageSize(int n, int n2) {
        DpLinearLayoutParams dpLinearLayoutParams = (DpLinearLayoutParams) imageView.getLayoutParams();
        dpLinearLayoutParams.width = ScreenUtils.dpToPx(n);
        dpLinearLayoutParams.height = ScreenUtils.dpToPx(n2);
        imageView.setLayoutParams(dpLinearLayoutParams);
    }

    /**
     * While the image is hidden, only the label gets margins (start and end). Once it is shown,
     * start goes on the first child, end on the last, and middle is the gap on the label's inner
     * side. For example, with 12, 12, 0 and imageOnLeft true: label left 12, label right 0, image
     * left 0, image right 12.
     */
    public final void updateMargins(int n, int n2, int n3) {
        paddingStart = n;
        paddingEnd = n2;
        paddingMiddle = n3;
        DpLinearLayoutParams dpLinearLayoutParams = (DpLinearLayoutParams) imageView.getLayoutParams();
        DpLinearLayoutParams dpLinearLayoutParams2 = (DpLinearLayoutParams) textView.getLayoutParams();
        if (imageView.getHidden()) {
            dpLinearLayoutParams2.leftMargin = ScreenUtils.dpToPx(n);
            dpLinearLayoutParams2.rightMargin = ScreenUtils.dpToPx(n2);
        } else {
            if (imageOnLeft) {
                dpLinearLayoutParams2.leftMargin = ScreenUtils.dpToPx(n);
                dpLinearLayoutParams2.rightMargin = ScreenUtils.dpToPx(n3);
                dpLinearLayoutParams.leftMargin = 0;
                dpLinearLayoutParams.rightMargin = ScreenUtils.dpToPx(n2);
            } else {
                dpLinearLayoutParams.leftMargin = ScreenUtils.dpToPx(n);
                dpLinearLayoutParams.rightMargin = 0;
                dpLinearLayoutParams2.leftMargin = ScreenUtils.dpToPx(n3);
                dpLinearLayoutParams2.rightMargin = ScreenUtils.dpToPx(n2);
            }
        }
        imageView.setLayoutParams(dpLinearLayoutParams);
        textView.setLayoutParams(dpLinearLayoutParams2);
    }

    public final void setFont(WTTypefaceUtils.Font font, int n) {
        textView.setFontSize(font, n);
    }

    public final void refreshTextStyle(boolean n) {
        textView.setFitContent(true);
    }

    public String getText()
    {
        return this.textView.getText();
    }

    /**
     * Acts only while the image is hidden. Once an image is shown the call does nothing.
     */
    public void setAlignment(int n) {
        if (imageView.getHidden()) {
            textView.setAlignment(n);
            textView.setFitContent(false);
        }
    }

    public void setImageRadius(float f) {
        imageView.setRadius(f);
    }

    /**
     * Ids -1 and 0 both mean no image, so the image is hidden and the label loses fit-content. Any
     * other id shows the image. Margins are then recomputed, because their layout depends on
     * visibility.
     */
    public void setImageResource(int n) {
        if (-1 != n && 0 != n) {
            imageView.setImageResource(n);
            imageView.setHidden(false);
            textView.setFitContent(true);
        } else {
            imageView.setHidden(true);
            textView.setFitContent(false);
        }
        updateMargins(paddingStart, paddingEnd, paddingMiddle);
    }

    public void setImageViewBackgroundColor(int n) {
        imageView.setBackgroundColor(n);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }

    public void setTextBackgroundColor(int n) {
        textView.setBackgroundColor(n);
    }

    /**
     * Only the image is given a click handler. A null listener is stored and the method returns
     * early, leaving any handler already set on the image in place.
     */
    public void setTextButtonListener(OnTextButtonListener onTextButtonListener) {
        textButtonListener = onTextButtonListener;
        if (onTextButtonListener == null) {
            return;
        }
        imageView.setOnClickListener(new SharedClickListener(this, 4));
    }

    public void setTextColor(int n) {
        textView.setTextColor(n);
    }

    /**
     * The value is taken in dp.
     */
    public void setTextMinWidth(int n) {
        textView.setMinimumWidth(ScreenUtils.dpToPx(n));
    }

    public void setTextRadius(float radius) {
        textView.setRadius(radius);
    }

    public void setTintColor(int val) {
        imageView.setTintColor(val);
    }
}
