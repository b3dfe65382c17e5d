/*
 * Builds one calendar cell for the history grid. It holds a day-number label above two indicators
 * that share the same spot: a progress ring and a placeholder image. The constructor lays out all
 * the children once. Each bindDay call then fills the label, looks up that date's stored progress
 * in WTDrinkAllDaysData and shows exactly one of the two indicators. A null day hides the whole
 * container instead, so one cell can be reused for any position.
 */
package history2;

import android.content.Context;
import android.util.Size;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import image.RoundImageView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.Date;

import progress.DualRingProgressView;

public final class DayCell extends RoundedRelativeLayout {

    public final RoundedRelativeLayout container;
    public final TextLabelView dayLabel;
    public final RoundImageView emptyImage;
    public final DualRingProgressView progressRing;

    public DayCell(@NonNull Context context, @NonNull Size size) {
        super(context);

        // The outer cell takes whatever size the caller passes, so the adapter decides the cell's
        // dimensions.
        setLayoutParams(new DpRelativeLayoutParams(size.getWidth(), size.getHeight(), 0));

        container = new RoundedRelativeLayout(getContext());
        RelativeLayout.LayoutParams containerParams = new DpRelativeLayoutParams(34, false);
        // The container is centred horizontally in the cell whatever cell size is supplied.
        containerParams.addRule(CENTER_HORIZONTAL);
        addView(container, containerParams);

        dayLabel = new TextLabelView(getContext(), 0);
        dayLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 12);
        dayLabel.setTextColor(getContext().getColor(R.color.text_b1));
        dayLabel.setAlignment(4);
        // The label starts empty, and bindDay sets the day number.
        dayLabel.setText("");

        container.addView(dayLabel, new DpRelativeLayoutParams(false, 24));

        emptyImage = new RoundImageView(getContext(), new Size(24, 24));
        emptyImage.setImageResource(R.drawable.history_img_date_none);
        emptyImage.setBackgroundColor(getContext().getColor(R.color.system_placeholder_gray));
        emptyImage.setRadius(0.0f);

        RelativeLayout.LayoutParams imageParams = new DpRelativeLayoutParams(34, 34);
        imageParams.addRule(CENTER_HORIZONTAL);
        // The top margin places the image below the day label, at the top of the container.
        imageParams.topMargin = ScreenUtils.dpToPx(28.0f);
        container.addView(emptyImage, imageParams);

        progressRing = new DualRingProgressView(getContext());
        progressRing.setProgressColor(getContext().getColor(R.color.system_primary));
        progressRing.setStrokeWidth(4);
        progressRing.setBarColor(getContext().getColor(R.color.system_placeholder_gray));
        progressRing.setRadius(32);
        progressRing.fillProgress();
        // The 0.7 is only an initial value, and bindDay overwrites it on every non-null bind.
        progressRing.setProgress(0.7f);

        RelativeLayout.LayoutParams progressParams = new DpRelativeLayoutParams(34, 34);
        progressParams.addRule(CENTER_HORIZONTAL);
        // The ring gets the same size, centring and margin as the image, so the two sit in one
        // place and are swapped only by visibility.
        progressParams.topMargin = ScreenUtils.dpToPx(28.0f);
        container.addView(progressRing, progressParams);
    }

    /**
     * Binds the cell to a date, and dayIndex is the number shown. A null day only hides the
     * container, which leaves the previous label and ring values in place underneath.
     */
    public void bindDay(Date day, int dayIndex) {
        if (day != null) {
            dayLabel.setText(String.valueOf(dayIndex));

            // The container must be unhidden here because a reused cell may have been hidden by an
            // earlier null bind.
            container.setHidden(false);

            // Day data is keyed by a yyyy-MM-dd string, so the time part of the date does not
            // affect the lookup.
            String dayString = DateUtils.formatDate(day, "yyyy-MM-dd");
            WTDrinkOneDayData data = WTDrinkAllDaysData.getInstance().getDayData(dayString);
            if (data == null) {
                // A date with no stored data shows an empty ring rather than keeping the value
                // from the cell's previous bind.
                progressRing.setProgress(0.0f);
            } else {
                progressRing.setProgress(data.getProgress(true));
            }

            // Days after today show the placeholder image instead of progress
            boolean unavailable = DateUtils.daysBetween(new Date(), day) > 0;
            // Exactly one indicator is visible. For example, tomorrow gives a daysBetween of 1, so
            // the ring hides and the placeholder shows.
            progressRing.setHidden(unavailable);
            emptyImage.setHidden(!unavailable);
        } else {
            container.setHidden(true);
        }
    }
}
