/*
 * Feeds a RecyclerView a fixed row of seven day cells. Each cell shows a ring with that day's
 * drink progress, or a placeholder image for days after today. A cell's date comes from baseDate,
 * its position, todayOffset and a week shift. That date, formatted as yyyy-MM-dd, is the key into
 * the WTDrinkAllDaysData singleton. baseDate must be set before binding, and each click is passed
 * to a DayClickListener with the cell's position.
 */
package ui.history;

import android.util.Size;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DpRelativeLayoutParams;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkAllDaysData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTDrinkOneDayData;
import com.lanratix.brirora.common.model.utils.DateUtils;

import app.listener.DayClickListener;

import image.RoundImageView;

import progress.DualRingProgressView;

import java.util.Date;

public final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * offsetWeeks shifts the row back by whole weeks only while it is below maxWeeks; todayOffset
     * is the position whose date falls one day after baseDate.
     */
    public int offsetWeeks, todayOffset, maxWeeks;
    public Date baseDate;
    public HistoryDayView.DaySelectListener dayClickListener;

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryDayView dayView = new HistoryDayView(parent.getContext());
        dayView.setLayoutParams(new DpRelativeLayoutParams(34, 34));
        dayView.progressView = new DualRingProgressView(dayView.getContext());
        dayView.progressView.setProgressColor(dayView.getContext().getColor(R.color.system_primary));
        dayView.progressView.setStrokeWidth(4);
        dayView.progressView.setBarColor(dayView.getContext().getColor(R.color.system_gray));
        dayView.progressView.setRadius(32);
        dayView.progressView.fillProgress();
        dayView.addView(dayView.progressView, new DpRelativeLayoutParams());
        dayView.image = new RoundImageView(dayView.getContext(), new Size(24, 24));
        dayView.image.setImageResource(R.drawable.history_img_date_none);
        dayView.image.setBackgroundColor(dayView.getContext().getColor(R.color.system_placeholder_gray));
        dayView.image.setRadius(0);
        // Added after the ring, so the placeholder draws on top of it; it starts hidden until
        // binding decides which of the two shows.
        dayView.addView(dayView.image, new DpRelativeLayoutParams());
        dayView.image.setHidden(true);
        return new HistoryViewHolder(dayView);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Worked example: position 0 with todayOffset 3 gives (0 - 3 + 1) days = -172800 s; with
        // offsetWeeks 2 below maxWeeks, another 604800 s comes off, giving -777600 s, nine days
        // before baseDate. Once offsetWeeks reaches maxWeeks, no week shift applies.
        long offsetSecond = (long) (position - todayOffset + 1) * 86400L;
        if (offsetWeeks < maxWeeks) {
            offsetSecond -= (long) (offsetWeeks - 1) * 604800L;
        }
        Date date = DateUtils.addSeconds(baseDate, (int) offsetSecond);
        String dateString = DateUtils.formatDate(date, "yyyy-MM-dd");
        WTDrinkOneDayData oneDayData = WTDrinkAllDaysData.getInstance().getOneDayData(dateString);
        final HistoryDayView dayView = holder.dayView;
        // Days with no stored record show an empty ring.
        if (oneDayData == null) {
            dayView.progressView.setProgress(0);
        } else {
            dayView.progressView.setProgress(oneDayData.getProgress(true));
        }
        // A positive day count from now to the cell's date marks a later day: its ring is hidden
        // and the placeholder image is shown instead.
        final boolean isFeature = DateUtils.daysBetween(new Date(), date) > 0;
        dayView.progressView.setHidden(isFeature);
        dayView.image.setHidden(!isFeature);
        // A new listener is made on each bind, so it carries this holder's current position.
        dayView.setOnClickListener(new DayClickListener(position, 3, this));
    }

    @Override
    public int getItemCount() {
        // Always seven cells, one per day of the row.
        return 7;
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final HistoryDayView dayView;

        public HistoryViewHolder(HistoryDayView view) {
            super(view);
            this.dayView = view;
        }
    }
}
