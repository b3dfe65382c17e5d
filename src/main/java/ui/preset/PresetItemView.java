/*
 * Holds one preset row whose child views PresetAdapter creates and assigns; setLocked shows
 * exactly one of its two icons and setShowLine toggles the divider, and both expect those fields
 * to be set already.
 */
package ui.preset;

import android.content.Context;

import app.widget.TextLabelView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import image.RoundImageView;

public final class PresetItemView extends RoundedRelativeLayout {
    public RoundedRelativeLayout divider;

    public TextLabelView titleText;

    public RoundImageView logoImage;
    public RoundImageView lockedIcon, unlockedIcon;

    public void setLocked(boolean locked) {
        lockedIcon.setHidden(locked);
        unlockedIcon.setHidden(!locked);
    }

    public void setShowLine(boolean showLine) {
        divider.setHidden(!showLine);
    }

    public PresetItemView(Context context) {
        super(context);
    }
}
