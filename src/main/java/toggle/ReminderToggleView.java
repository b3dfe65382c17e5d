/*
 * Rounded container for the reminder card's button. The constructor adds no children, so label has
 * to be set from outside.
 */
package toggle;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;

// 首页提醒卡片上的“打开喝水提醒”按钮
public final class ReminderToggleView extends RoundedRelativeLayout {
    public TextLabelView label;

    public ReminderToggleView(Context context) {
        super(context);
    }
}
