/*
 * Adapter for a horizontal ruler. Each cell is a tick for startValue plus position times unit,
 * with count cells in all. Multiples of ten get a long line and their number. The three fields are
 * plain state read at bind time, so change them and then call refresh.
 */
package app.rulerlist;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

// 刻度尺的刻度：每格一个值，逢十画长刻度并标出数值
public final class RulerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Value of position 0.
     */
    public int startValue;
    /**
     * Step between neighbouring ticks; defaults to 1.
     */
    public int unit = 1;
    /**
     * Number of ticks shown; 0 gives an empty ruler.
     */
    public int count;

    public static final class TickHolder extends RecyclerView.ViewHolder {
        public final RoundedRelativeLayout cell;
        public final RoundedRelativeLayout line;
        public final TextLabelView label;

        public TickHolder(RoundedRelativeLayout cell, RoundedRelativeLayout line, TextLabelView label) {
            super(cell);
            this.cell = cell;
            this.line = line;
            this.label = label;
        }
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RoundedRelativeLayout cell = new RoundedRelativeLayout(parent.getContext());
        // The 40 dp label is wider than the 15 dp cell; without this it would be clipped.
        cell.setClipChildren(false);
        cell.setLayoutParams(new RecyclerView.LayoutParams(
                ScreenUtils.dpToPx(15.0f), ViewGroup.LayoutParams.MATCH_PARENT));
        RoundedRelativeLayout line = new RoundedRelativeLayout(cell.getContext());
        line.setBackgroundColor(cell.getContext().getColor(R.color.text_b2));
        RelativeLayout.LayoutParams lineParams = new DpRelativeLayoutParams(1, 20);
        lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cell.addView(line, lineParams);
        TextLabelView label = new TextLabelView(cell.getContext(), 0);
        label.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
        label.setTextColor(cell.getContext().getColor(R.color.text_b2));
        label.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams labelParams = new DpRelativeLayoutParams(40, 20);
        labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cell.addView(label, labelParams);
        return new TickHolder(cell, line, label);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TickHolder tick = (TickHolder) holder;
        // Example: startValue 95, unit 1, position 5 gives 100, a major tick with a 40 dp line and
        // label "100". Position 6 gives 101, a 20 dp line and no text.
        int value = startValue + position * unit;
        // Negative multiples of ten such as -10 also give remainder 0, so they are major too.
        boolean major = value % 10 == 0;
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) tick.line.getLayoutParams();
        // Height is set on every bind because recycled cells may carry the other tick length.
        lineParams.height = ScreenUtils.dpToPx(major ? 40.0f : 20.0f);
        tick.line.setLayoutParams(lineParams);
        // Minor ticks clear the text so a reused cell does not keep an old number.
        tick.label.setText(major ? String.valueOf(value) : "");
    }
}
