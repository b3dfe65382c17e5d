/*
 * Row layout with a title label; setTitle hides the label for null and otherwise sets its text and
 * shows it. The title field must be assigned before setTitle runs.
 */
package app.ui.premium;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.widget.TextLabelView;

public final class PremiumTitleView extends WTLinearLayout {

    public TextLabelView title;

    public void setTitle(String title) {
        if (title == null) {
            this.title.setHidden(true);
        } else {
            this.title.setText(title);
            this.title.setHidden(false);
        }
    }

    public PremiumTitleView(Context context) {
        super(context);
    }
}
