/*
 * Shows the check-in streak. refresh stamps today's date on the embedded calendar and reads the
 * completed count and streak days for the check-in streak type from the shared WTAchievementData.
 * It then works out how many more streak days the next level needs and writes both numbers into
 * the labels. The constructor assigns none of the view fields, so titleLabel, goalLabel and
 * calendar must be set before refresh is called.
 */
package achievement2;

import android.content.Context;
import android.widget.ScrollView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import remind.IconTextView;
import app.widget.TextLabelView;

import java.util.Date;
import java.util.List;

public final class AchievementStreakView extends RoundedRelativeLayout {
    public static final int DEFAULT_TYPE = 0;
    public TextLabelView titleLabel;
    public IconTextView goalLabel;
    public CheckinCalendarView calendar;
    public int daysToNext;
    public int completedCount;
    public int streakDays;
    public ScrollView scrollView;
    public WTAchievementData.WTAchievementType achievementType;

    public AchievementStreakView(Context context) {
        super(context);
    }

    public void refresh() {
        calendar.setDate(new Date());

        achievementType = WTAchievementData.WTAchievementType.WTAchievementTypeCheckInStreak;
        completedCount = WTAchievementData.getInstance().getCompletedCount(achievementType);
        streakDays = WTAchievementData.getInstance().getStreakDays(achievementType);

        int nextCount = completedCount + 1;
        WTAchievementData achievementData = WTAchievementData.getInstance();
        WTAchievementData.WTAchievementType type = achievementType;

        // Number of achievements listed for this type in the map keyed by ordinal, or 0 when
        // hasAchievements reports none, which sends the code below to daysToNext = 0.
        int achievementCount = !WTAchievementData.hasAchievements(type, 0) ? 0 : ((List) WTAchievementData.getAchievementMap().get(type.ordinal())).size();
        // Past the last level there is nothing to reach: with 5 listed achievements and
        // completedCount 4, nextCount is 5 and daysToNext becomes 0.
        if (nextCount >= achievementCount) {
            daysToNext = 0;
        } else {
            achievementData = WTAchievementData.getInstance();
            type = achievementType;
            achievementData.getClass();

            int requiredDays = WTAchievementData.getRequiredDays(type, nextCount);
            // Example: 14 required days with a 10-day streak leaves 4; a 20-day streak gives
            // max(-6, 0) = 0, so the count never goes negative.
            daysToNext = Math.max(requiredDays - streakDays, 0);
        }

        String streakLabel = getContext().getString(R.string.achievement_continuous_punch_text, String.valueOf(streakDays));
        titleLabel.setText(streakLabel);

        if (daysToNext == 0) {
            goalLabel.setText(getContext().getString(R.string.next_achievement_days, String.valueOf(0)));
        } else {
            goalLabel.setText(getContext().getString(R.string.next_achievement_days, String.valueOf(daysToNext)));
        }
    }
}
