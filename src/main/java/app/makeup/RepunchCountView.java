/*
 * Shows a make-up count as text in a bottom sheet: setRepunchCount formats the number into the
 * makeup_text resource and puts the result in repunchLabel, so that label must be assigned before
 * the method is called.
 */
package app.makeup;

import android.content.Context;

import com.lanratix.brirora.R;

import app.anim.BottomSheetView;
import app.glue.Callback;
import app.widget.TextLabelView;

public final class RepunchCountView extends BottomSheetView {
    
    public TextLabelView repunchLabel;

    public Callback pickerView;

    public static final int NO_OFFSET = 0;

    public RepunchCountView(Context context) {
        super(context);
    }

    /**
     * 设置补卡次数
     */
    public void setRepunchCount(int repunchCount) {
        // The count is converted to a string and passed as the format argument, so 3 fills the
        // resource's placeholder with "3".
        String text = getContext().getString(R.string.makeup_text, String.valueOf(repunchCount));
        repunchLabel.setText(text);
    }
}
