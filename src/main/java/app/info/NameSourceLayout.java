/*
 * Shows a name plus an optional source label with its icon.
 */
package app.info;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.widget.TextLabelView;
import image.RoundImageView;

public final class NameSourceLayout extends WTLinearLayout {
    public TextLabelView nameView;
    public TextLabelView sourceView;
    public RoundImageView sourceIcon;

    public NameSourceLayout(Context context) {
        super(context);
    }

    public void setName(String str) {
        this.nameView.setText(str);
    }

    public void setSource(String str) {
        // A null source hides both the icon and the label. The text is still set, to null.
        this.sourceIcon.setHidden(str == null);
        this.sourceView.setHidden(str == null);
        this.sourceView.setText(str);
    }
}
