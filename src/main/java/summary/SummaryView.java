/*
 * Shows how many days in a week, month or year met the drinking goal, as a message, an x/total
 * count, a percent and a progress bar. Setting dateType triggers refresh. Refresh works out the
 * total day count from the type, picks a localized message by the share of days achieved, and
 * clamps the displayed percent to between 0 and 100. Refresh reads count and selectedMode each
 * time, so they should be set before dateType.
 */
package summary;

import android.content.Context;

import app.widget.TextLabelView;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import progress.SplitProgressLayout;

public final class SummaryView extends WTLinearLayout {
    public WTEnumUtils.WTHistoryDateType dateType;
    public TextLabelView messageText;
    public TextLabelView countText;
    public TextLabelView percentText;
    public SplitProgressLayout progressBar;
    public boolean selectedMode;
    public int count;

    public SummaryView(Context context) {
        super(context);
    }

    public final void refresh() {
        // The total stays 0 when dateType is none of the three types. In that case messageKey also
        // stays empty and no message is shown.
        int totalDays = 0;
        if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek == dateType) {
            totalDays = 7;
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth == dateType) {
            totalDays = 30;
        } else if (WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear == dateType) {
            totalDays = 365;
        }

        // Picks one of five message variants by the share of goal-reached days
        float percent = count * 1.0f / totalDays;
        int index;
        // Each band includes its lower bound and excludes its upper one. For example, 3 of 7 days
        // is about 0.43, which gives index 1, and reaching or exceeding the total gives index 4.
        if (percent < 0.25f) {
            index = 0;
        } else if (percent < 0.5f) {
            index = 1;
        } else if (percent < 0.75f) {
            index = 2;
        } else if (percent < 1.0f) {
            index = 3;
        } else {
            index = 4;
        }

        String messageKey = "";
        if (dateType == WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeWeek) {
            messageKey = "goal_reached_days";
        } else if (dateType == WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeMonth) {
            messageKey = "goal_reached_month";
        } else if (dateType == WTEnumUtils.WTHistoryDateType.WTHistoryDateTypeYear) {
            messageKey = "goal_reached_year";
        }

        String message = "";
        if (!messageKey.isEmpty()) {
            // The resource id is resolved from the key together with the band index, so each band
            // has its own variant, and count fills the string's format argument.
            int messageId = WTIdUtils.getResourceId(getContext(), messageKey, null, index, WTIdUtils.WTIdType.WTIdTypeString);
            message = getContext().getString(messageId, String.valueOf(count));
            // In selected mode, Chinese messages that speak of the selected 7, 30 or 365 days are
            // reworded to the recent 7 days, the recent 30 days or the past year. Simplified or
            // traditional script is chosen by the current language.
            if (selectedMode) {
                if (WTLanguageUtils.instance.isSimplifiedChinese()) {
                    message = message.replace("选中的7天", "最近7天")
                            .replace("选中的30天", "最近30天")
                            .replace("选中的365天", "最近一年");
                } else {
                    message = message.replace("選中的7天", "最近7天")
                            .replace("選中的30天", "最近30天")
                            .replace("選中的365天", "最近一年");
                }
            }
        }
        messageText.setText(message);
        countText.setText(count + "/" + totalDays);

        // The ratio is clamped to 0..1 before scaling, so 8 of 7 shows 100% while countText still
        // reads 8/7. The int cast truncates, so 3 of 7 shows 42%.
        int progress = (int) (Math.max(Math.min(count * 1.0f / (totalDays * 1.0f), 1), 0) * 100);
        percentText.setText(progress + "%");
        progressBar.setProgress(Math.max(Math.min(1.0f, count / (totalDays * 1.0f)), 0));
    }

    public void setDateType(WTEnumUtils.WTHistoryDateType dateType) {
        this.dateType = dateType;
        refresh();
    }
}
