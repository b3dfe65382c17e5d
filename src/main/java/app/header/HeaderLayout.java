/*
 * A rounded container holding one text label, styled as a 22-size rounded semibold title with 16
 * dp side margins, whose text is set through setText.
 */
package app.header;

import android.content.Context;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

public final class HeaderLayout extends RoundedRelativeLayout {

    public final TextLabelView titleView = new TextLabelView(getContext(), 0);

    public HeaderLayout(Context context) {
        super(context);

        titleView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 22);
        titleView.setTextColor(getContext().getColor(R.color.text_b1));

        // No alignment rule is added, so the label sits at the layout's top-left inside its
        // margins.
        RelativeLayout.LayoutParams textLp = new DpRelativeLayoutParams();
        textLp.leftMargin = ScreenUtils.dpToPx(16.0F);
        textLp.rightMargin = ScreenUtils.dpToPx(16.0F);
        this.addView(titleView, textLp);
    }

    public void setText(String text) {
        titleView.setText(text);
    }
}
