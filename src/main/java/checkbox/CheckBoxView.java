package checkbox;

import android.content.Context;

import image.RoundImageView;

// Check mark image of an agreement row.
public final class CheckBoxView extends RoundImageView {
    public CheckBoxView(int style, Context context) {
        super(context, style);
    }
}
