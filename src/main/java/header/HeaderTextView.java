/*
 * A rounded header row that shows one line of text in a 17-size medium font, inset 16dp on both
 * sides. Its text is changed only through setText.
 */
package header;

import android.content.Context;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

public final class HeaderTextView extends RoundedRelativeLayout {
	
	public final TextLabelView label;

	public HeaderTextView(Context context) {
		super(context);
		
		this.label = new TextLabelView(getContext(), 0);
		this.label.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 17);
		this.label.setTextColor(getContext().getColor(R.color.text_b1));
		this.label.setAlignment(4);
		
		DpRelativeLayoutParams labelLP = new DpRelativeLayoutParams(false, 44);
		labelLP.leftMargin = ScreenUtils.dpToPx(16);
		labelLP.rightMargin = ScreenUtils.dpToPx(16);
		addView(this.label, labelLP);
	}
	
	/**
	 * Forwards straight to the inner label; the view keeps no copy of the text.
	 */
	public void setText(String string) {
		this.label.setText(string);
	}

}
