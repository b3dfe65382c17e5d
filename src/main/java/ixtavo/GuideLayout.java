/*
 * A rounded layout that only declares public slots for a container, divider, icon, value label and
 * switch; the constructor creates none of them, so each stays null until other code assigns it.
 */
package ixtavo;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.ui.switcher.SwitchView;

import app.widget.TextLabelView;

import image.RoundImageView;

public final class GuideLayout extends RoundedRelativeLayout {

    public static final int defaultIndex = 0;
    public WTLinearLayout container;
    public RoundedRelativeLayout divider;
    public RoundImageView iconView;
    public TextLabelView valueView;
    public SwitchView progressView;

    public GuideLayout(Context context) {
        super(context);
    }
}
