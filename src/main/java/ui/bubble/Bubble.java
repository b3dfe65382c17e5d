/*
 * A speech-bubble view with message text, a time label, a card and an arrow. setCenterXpos hands
 * the horizontal placement to a PositionTask that runs later.
 */
package ui.bubble;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class Bubble extends RoundedRelativeLayout {
    public TextLabelView text;
    public TextLabelView timeText;
    public RoundedRelativeLayout arrow;
    public RoundedRelativeLayout card;

    public void setCenterXpos(final float x) {
        final int m = ScreenUtils.dpToPx(16.0f);
        // post delays the placement to a later pass on the UI thread, by which point the card
        // usually has a measured width to center with. The 16 dp margin is converted to pixels
        // first.
        post(new PositionTask(this, x, m));
    }

    public void setText(final String t) {
        this.text.setText(t);
    }

    public void setTimeString(final String t) {
        this.timeText.setText(t);
    }

    public Bubble(@NonNull final Context context) {
        super(context);
    }
}
