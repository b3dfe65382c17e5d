/*
 * Rounded relative layout for one achievement row. It keeps its title label, nested RecyclerView
 * and AchievementAdapter in public fields. The constructor leaves these fields null for
 * AchievementsAdapter to fill in.
 */
package app.achievements;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import achievement.AchievementAdapter;
import app.widget.TextLabelView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class AchievementLayout extends RoundedRelativeLayout {
    public TextLabelView titleView;

    public RecyclerView recyclerView;

    public AchievementAdapter adapter;

    public AchievementLayout(Context context) {
        super(context);
    }
}
