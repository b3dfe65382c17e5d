/*
 * Shows a row of achievement steps, one item per entry in targets, all sharing one
 * achievementType. onBindViewHolder reads the reached index and current value for that type from
 * the achievement store and works out each item's state. Steps up to the reached index are shown
 * opaque with no badge, and later steps are dimmed with a current/target badge. Callers fill
 * targets, set the type, then call refresh.
 */
package achievement;

import android.annotation.SuppressLint;
import android.util.Size;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import config.DrinkConfigHolder;

import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.utils.AppUtils;

import java.util.ArrayList;

public final class AchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<Integer> targets;
    public final Size size;
    /**
     * Read on every bind, so it must be set before refresh, and changing it needs another refresh
     * to take effect.
     */
    public WTAchievementData.WTAchievementType achievementType;

    public AchievementAdapter(Size size) {
        this.size = size;
        this.targets = new ArrayList<>();
    }

    @Override
    public final @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AchievementItemView achievementItemView = new AchievementItemView(parent.getContext(), size);
        return new AchievementViewHolder(achievementItemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AchievementViewHolder achievementViewHolder = (AchievementViewHolder) holder;
        WTAchievementData.WTAchievementType type = achievementType;
        // position indexes targets, so this list fixes both the item count and the order of the
        // steps.
        int target = targets.get(position);

        AchievementItemView view = achievementViewHolder.view;
        view.value = target;
        view.position = position;
        view.type = type;

        WTHomeTypeModel model = DrinkConfigHolder.instance.getRewardModel(type, position);
        int reachedIndex = WTAchievementData.getInstance().getReachedIndex(type);
        // Example: with reachedIndex 2, positions 0 to 2 count as reached and position 3 is the
        // next goal.
        boolean hadReach = position <= reachedIndex;

        view.coverImage.setAlpha(hadReach ? 1f : 0.3f);
        view.descriptionView.setAlpha(hadReach ? 1f : 0.3f);
        view.medalImage.setHidden(hadReach || model == null || WTIAPManager.isProUser());
        view.badgeView.setHidden(hadReach);
        // Shown only when position equals reachedIndex + 1, so just the next unreached step gets a
        // progress bar.
        view.progressBar.setHidden(hadReach || reachedIndex < position - 1);

        int currentValue = WTAchievementData.getInstance().getCurrentValue(type);
        view.badgeView.setText(currentValue + "/" + target);
        // Multiplying by 1f forces float division, so 3 of 5 gives 0.6 rather than the integer 0.
        view.progressBar.setProgress(currentValue / ((target) * 1f));
        view.descriptionView.setText(AppUtils.getAchievementText(view.getContext(), type, target));

        view.coverImage.setImageResource(
                WTAchievementData.getInstance().getMedalImageResource(view.getContext(), type, position)
        );
    }

    @Override
    public final int getItemCount() {
        return targets.size();
    }

    /** Rebinds every medal after the row's targets or type changed. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    public static final class AchievementViewHolder extends RecyclerView.ViewHolder {

        public AchievementViewHolder(@NonNull AchievementItemView itemView) {
            super(itemView);
            this.view = itemView;
        }

        public final AchievementItemView view;
    }
}
