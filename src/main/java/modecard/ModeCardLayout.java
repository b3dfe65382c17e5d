package modecard;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

// Card of the system message mode in WTMessageActivity.
public final class ModeCardLayout extends RoundedRelativeLayout {
    public ModeCardLayout(Context context) {
        super(context);
    }
}
