/*
 * Rounded relative layout container that adds nothing beyond its superclass constructor.
 */
package app.achievements;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class AchievementTitleView extends RoundedRelativeLayout {
    public AchievementTitleView(Context context) {
        super(context);
    }
}
