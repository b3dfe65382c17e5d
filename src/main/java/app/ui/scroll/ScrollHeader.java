/*
 * Holds an achievements RecyclerView with its AchievementsAdapter and a rounded background layer,
 * which ScrollListener fades in as the list scrolls.
 */
package app.ui.scroll;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.achievements.AchievementsAdapter;

public final class ScrollHeader extends RoundedRelativeLayout {
    public RecyclerView recyclerView;

    public AchievementsAdapter adapter;
    public RoundedRelativeLayout background;

    public ScrollHeader(Context context) {
        super(context);
    }
}
