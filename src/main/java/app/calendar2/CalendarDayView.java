/*
 * One cell of a calendar grid: a fixed-size outer layout holds badgeContainer, which stacks an
 * orange highlightView under the day number. bindDay sets or clears the date and number, and
 * setHighlight shapes the highlight so consecutive selected days join into one band with rounded
 * ends. DayAdapter calls bindDay first and setHighlight second on every bind.
 */
package app.calendar2;

import android.content.Context;
import android.util.Size;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.ui.DpRelativeLayoutParams;
import app.widget.TextLabelView;

import java.util.Date;

public final class CalendarDayView extends RoundedRelativeLayout {

    public final RoundedRelativeLayout badgeContainer;
    public final RoundedRelativeLayout highlightView;
    public final TextLabelView dayText;
    /**
     * Holds the last date passed to bindDay, including null for a padding cell.
     */
    public Date selectedDate;

    public CalendarDayView(Context context, Size cellSize) {
        super(context);

        // 外容器尺寸
        setLayoutParams(new DpRelativeLayoutParams(cellSize.getWidth(), cellSize.getHeight(), 0));

        // 内部徽章布局
        badgeContainer = new RoundedRelativeLayout(getContext());
        addView(badgeContainer, new DpRelativeLayoutParams());

        // ====== 高亮背景 ======
        highlightView = new RoundedRelativeLayout(getContext());
        // The highlight gets the full cell size, so filled cells side by side touch and form a
        // continuous strip.
        badgeContainer.addView(highlightView,
                new DpRelativeLayoutParams(cellSize.getWidth(), cellSize.getHeight(), 0));

        // ====== 数字文本 ======
        dayText = new TextLabelView(getContext(), 0);
        dayText.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        dayText.setTextColor(getContext().getColor(R.color.text_b1));
        dayText.setAlignment(4);
        // Added after highlightView, so the number is drawn on top of the highlight.
        badgeContainer.addView(dayText, new DpRelativeLayoutParams());

        // 点击
        setOnClickListener(new SharedClickListener(this, 21));
    }

    public final void bindDay(Date date, int number) {
        this.selectedDate = date;
        if (date != null) {
            dayText.setText(String.valueOf(number));
            // Unhiding is needed because a recycled cell may have been hidden as padding on an
            // earlier bind.
            badgeContainer.setHidden(false);

            Date now = new Date();
            // A positive daysBetween(now, date) selects text_gray; zero or a negative value keeps
            // text_b1.
            if (DateUtils.daysBetween(now, date) > 0) {
                dayText.setTextColor(getContext().getColor(R.color.text_gray));
            } else {
                dayText.setTextColor(getContext().getColor(R.color.text_b1));
            }
        } else {
            // Number and highlight disappear together because both live inside badgeContainer; the
            // previous text is left in place, only hidden.
            badgeContainer.setHidden(true);
        }
    }

    public final void setHighlight(boolean filled, boolean isFirst, boolean isLast) {
        // Shape rules: a lone selected day (both first and last) gets a 14-radius background on
        // all corners, the first day of a run rounds only its left side, the last only its right,
        // and a day in the middle gets radius 0.
        highlightView.setHidden(!filled);

        if (filled) {
            if (isFirst && isLast) {
                DpRelativeLayoutParams relativeParams = (DpRelativeLayoutParams) highlightView.getLayoutParams();
                highlightView.setLayoutParams(relativeParams);

                highlightView.applyRoundedBackground(
                        14f,
                        getContext().getColor(R.color.system_orange),
                        false
                );
            } else if (isFirst) {
                DpRelativeLayoutParams relativeParams = (DpRelativeLayoutParams) highlightView.getLayoutParams();
                highlightView.setLayoutParams(relativeParams);

                // 左侧是开头，右侧像被切开一样不圆：左侧圆角、右侧 0
                highlightView.applyBackground(
                        14f,
                        getContext().getColor(R.color.system_orange),
                        WTLinearLayout.WTRadiusType.WTRadiusTypeLeft,
                        false
                );
            } else if (isLast) {
                DpRelativeLayoutParams relativeParams = (DpRelativeLayoutParams) highlightView.getLayoutParams();
                highlightView.setLayoutParams(relativeParams);

                // 右侧是结尾，左侧像被切开一样不圆：右侧圆角、左侧 0
                highlightView.applyBackground(
                        14f,
                        getContext().getColor(R.color.system_orange),
                        WTLinearLayout.WTRadiusType.WTRadiusTypeRight,
                        false
                );
            } else {
                // 中间的天，完全不圆角（矩形）
                highlightView.applyRoundedBackground(
                        0f,
                        getContext().getColor(R.color.system_orange),
                        false
                );
            }

            // Both branches set the text color: text_w1 over the fill, otherwise the same
            // date-based color that bindDay chooses.
            dayText.setTextColor(getContext().getColor(R.color.text_w1));
        } else {
            dayText.setTextColor(getContext().getColor(
                    selectedDate != null && DateUtils.daysBetween(new Date(), selectedDate) > 0
                            ? R.color.text_gray : R.color.text_b1));
        }
    }
}
