/*
 * A bottom-sheet view exposing an icon and two text labels as public fields; the constructor only
 * hands the context to BottomSheetView.
 */
package app.overlay;

import android.content.Context;

import app.anim.BottomSheetView;
import image.RoundImageView;
import app.widget.TextLabelView;

public final class UnlockDialog extends BottomSheetView
{
    public static final int DEFAULT_MODE4 = 0;

    public RoundImageView characterImage;

    public TextLabelView titleView;

    public TextLabelView contentView;

    public UnlockDialog(Context context)
    {
        super(context);
    }
}
