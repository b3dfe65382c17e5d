/*
 * RecyclerView adapter for the achievements screen. Position 0 shows a header with the screen
 * title. Every later position shows one AchievementLayout: a row title above a nested grid of that
 * achievement type's targets. onCreateViewHolder builds both kinds of view entirely in code.
 * onBindViewHolder fills only achievement rows, using the entry in items at the same position and
 * the type at position minus one.
 */
package app.achievements;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import achievement.AchievementAdapter;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import decoration.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public final class AchievementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final class AchievementFooterHolder extends RecyclerView.ViewHolder {
        public AchievementFooterHolder(View view) {
            super(view);
        }

    }

    public static final class AchievementHolder extends RecyclerView.ViewHolder {
        public final AchievementLayout achievementLayout;

        public AchievementHolder(AchievementLayout view) {
            super(view);
            achievementLayout = view;
        }
    }

    /**
     * One entry per adapter position, each read as a List of targets. Index 0 belongs to the
     * header, because the item count is items.size().
     */
    public final ArrayList items;

    public AchievementsAdapter() {
        super();
        items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 0 marks the header, and type 1 marks every achievement row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder is not an AchievementHolder, so nothing is bound for position 0.
        if (holder instanceof AchievementHolder) {
            AchievementHolder achievementHolder = (AchievementHolder) holder;
            List list = (List) items.get(position);
            // Position 0 is the title header, so achievement types start at position 1
            WTAchievementData.WTAchievementType type = WTAchievementData.typeAt(position - 1);
            AchievementLayout layout = achievementHolder.achievementLayout;

            TextLabelView textLabelView = layout.titleView;
            Context context = layout.getContext();
            // A type not matched here gets an empty title.
            String titleText = WTAchievementData.WTAchievementType.WTAchievementTypeCheckInStreak == type ? context.getString(R.string.check_in_streak) : WTAchievementData.WTAchievementType.WTAchievementTypeDrinkCountTotal == type ? context.getString(R.string.achievement_accumulative_count_title) : WTAchievementData.WTAchievementType.WTAchievementTypeBravoTorTotal == type ? context.getString(R.string.achievement_accumulative_day_title) : WTAchievementData.WTAchievementType.WTAchievementTypeGoalReachedTotal == type ? context.getString(R.string.achievement_accumulative_goal_reached_title) : WTAchievementData.WTAchievementType.WTAchievementTypeGoalReachedStreak == type ? context.getString(R.string.achievement_continuous_goal_reached_title) : "";
            textLabelView.setText(titleText);

            AchievementAdapter adapter = layout.adapter;
            // Targets are cleared before refilling because recycled rows still hold the previous
            // row's list; a null entry leaves the grid empty.
            adapter.targets.clear();
            adapter.achievementType = type;
            if (list != null) {
                adapter.targets.addAll(list);
            }
            adapter.refresh();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            Context context = parent.getContext();
            AchievementTitleView title = new AchievementTitleView(context);

            // The header is 108dp tall plus the status bar height, so its content starts below the
            // status bar.
            int headerHeight = ScreenUtils.dpToPx(108);
            headerHeight += ScreenUtils.getStatusBarHeight(title.getContext());
            DpRelativeLayoutParams layoutParams = new DpRelativeLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, 0);
            title.setLayoutParams(layoutParams);

            Context textContext = title.getContext();
            TextLabelView textLabelView = new TextLabelView(textContext, 0);
            textLabelView.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 34);
            textLabelView.setTextColor(title.getContext().getColor(R.color.text_b1));
            textLabelView.setText(title.getContext().getString(R.string.achievement_title));

            DpRelativeLayoutParams textLayoutParams = new DpRelativeLayoutParams();
            // The title's top margin also adds the status bar height, keeping it 44dp below the
            // status bar at any bar size.
            int topMargin = ScreenUtils.dpToPx(44);
            topMargin += ScreenUtils.getStatusBarHeight(title.getContext());
            textLayoutParams.topMargin = topMargin;
            textLayoutParams.leftMargin = ScreenUtils.dpToPx(16);
            textLayoutParams.rightMargin = ScreenUtils.dpToPx(16);

            title.addView(textLabelView, textLayoutParams);

            // The header is returned in AchievementFooterHolder, which onBindViewHolder skips.
            return new AchievementFooterHolder(title);
        }

        Context achievementContext = parent.getContext();
        AchievementLayout achievementLayout = new AchievementLayout(achievementContext);
        DpRelativeLayoutParams achievementLayoutParams = new DpRelativeLayoutParams(false, true);
        achievementLayout.setLayoutParams(achievementLayoutParams);

        Context titleContext = achievementLayout.getContext();
        achievementLayout.titleView = new TextLabelView(titleContext, 0);
        achievementLayout.titleView.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        achievementLayout.titleView.setTextColor(achievementLayout.getContext().getColor(R.color.text_b1));
        // This placeholder title is replaced in onBindViewHolder with the title for the bound
        // type.
        achievementLayout.titleView.setText(achievementLayout.getContext().getString(R.string.check_in_streak));
        DpRelativeLayoutParams titleLayoutParams = new DpRelativeLayoutParams(false, 48);
        titleLayoutParams.leftMargin = ScreenUtils.dpToPx(16);
        titleLayoutParams.rightMargin = ScreenUtils.dpToPx(16);
        achievementLayout.addView(achievementLayout.titleView, titleLayoutParams);

        achievementLayout.recyclerView = new RecyclerView(achievementLayout.getContext(), null);
        DpRelativeLayoutParams recyclerViewParams = new DpRelativeLayoutParams(false, true);
        // Places the grid 48dp down, the same figure given to the title's params, so the grid sits
        // below the title.
        recyclerViewParams.topMargin = ScreenUtils.dpToPx(48);

        // getGridColumnCount and getGridCellSize below take the same three arguments, so the
        // column count and cell width come from the same layout figures.
        int numberOfColumns = ScreenUtils.getGridColumnCount(106, 16, 0);
        achievementLayout.getContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(achievementLayout.getContext(), numberOfColumns);
        achievementLayout.recyclerView.setLayoutManager(gridLayoutManager);
        achievementLayout.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        Size cellSize = ScreenUtils.getGridCellSize(106, 16, 0);
        // Keeps the cell width and makes the height the width plus 46dp. For example, a width of
        // 300 with dpToPx(46) giving 138 makes the cell 300 by 438.
        cellSize = new Size(cellSize.getWidth(), cellSize.getWidth() + ScreenUtils.dpToPx(46));
        achievementLayout.adapter = new AchievementAdapter(cellSize);
        achievementLayout.recyclerView.setAdapter(achievementLayout.adapter);
        // The decoration is given the same column count as the GridLayoutManager, so spacing lines
        // up with the grid's columns.
        GridSpacingDecoration decoration = new GridSpacingDecoration(numberOfColumns);
        decoration.horizontalSpacing = ScreenUtils.dpToPx(16);
        decoration.verticalSpacing = ScreenUtils.dpToPx(8);
        // Zero top spacing and zero last-row bottom spacing keep the grid flush with the row's
        // edges.
        decoration.topSpacing = 0;
        decoration.bottomSpacingLast = 0;
        achievementLayout.recyclerView.addItemDecoration(decoration);

        achievementLayout.addView(achievementLayout.recyclerView, recyclerViewParams);

        return new AchievementHolder(achievementLayout);
    }
}
