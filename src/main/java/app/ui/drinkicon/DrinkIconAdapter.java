/*
 * RecyclerView adapter for a grid of drink icon choices. Each cell is a DrinkIconCell, built in
 * onCreateViewHolder with a selection ring and an icon view. Callers set itemCount and
 * selectedIndex and then call refresh, which rebinds every cell. onBindViewHolder shows the ring
 * only at the selected position and lets the cell pick the icon for that position.
 */
package app.ui.drinkicon;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.util.Size;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;

import image.RoundImageView;
import app.ring.RingView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.reminder.ClickHandler;

public final class DrinkIconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Size cellSize;
    /**
     * Number of positions shown. There is no backing list, so each position index itself is passed
     * to DrinkIconCell.setIcon.
     */
    public int itemCount;
    public int selectedIndex;

    public DrinkIconAdapter(Size size) {
        this.cellSize = size;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        DrinkIconViewHolder holder = (DrinkIconViewHolder) viewHolder;
        // The ring shows only on the cell whose position equals selectedIndex. With selectedIndex
        // 3, only position 3 is ringed. A value outside 0 to itemCount minus 1 leaves every ring
        // hidden.
        boolean z = true;
        if (i != this.selectedIndex) {
            z = false;
        }
        holder.cell.setSelected(z);
        holder.cell.setIcon(i);
        // A new ClickHandler is created on each bind and carries the current position, so a
        // recycled cell never reports the position it had before.
        holder.cell.setOnClickListener(new ClickHandler(i, 1, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        DrinkIconCell drinkIconCell = new DrinkIconCell(viewGroup.getContext());
        Size size = this.cellSize;
        drinkIconCell.setLayoutParams(new DpRelativeLayoutParams(size.getWidth(), size.getHeight(), 0));
        drinkIconCell.setRadius(0.0f);
        drinkIconCell.setBackgroundColor(drinkIconCell.getContext().getColor(R.color.system_placeholder_gray));
        RingView ringView = new RingView(drinkIconCell.getContext());
        ringView.strokeWidth = ScreenUtils.dpToPx(4.0f);
        Paint paint = new Paint();
        ringView.strokePaint = paint;
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG, which smooths the ring's round-capped stroke.
        paint.setFlags(1);
        ringView.strokePaint.setColor(ringView.getContext().getColor(R.color.system_gray));
        ringView.strokePaint.setStrokeWidth(ringView.strokeWidth);
        ringView.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        ringView.strokePaint.setStyle(Paint.Style.STROKE);
        ringView.setBackgroundColor(0);
        drinkIconCell.selectionRing = ringView;
        // These calls replace the gray colour and 4 dp width set above with the line colour and a
        // 3 dp width.
        ringView.setStrokeColor(drinkIconCell.getContext().getColor(R.color.system_line));
        drinkIconCell.selectionRing.setStrokeWidth(ScreenUtils.dpToPx(3.0f));
        drinkIconCell.addView(drinkIconCell.selectionRing, new DpRelativeLayoutParams());
        drinkIconCell.iconView = new RoundImageView(drinkIconCell.getContext(), 10);
        drinkIconCell.addView(drinkIconCell.iconView, new DpLinearLayoutParams());
        return new DrinkIconViewHolder(drinkIconCell);
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    public static final class DrinkIconViewHolder extends RecyclerView.ViewHolder {
        public final DrinkIconCell cell;

        public DrinkIconViewHolder(DrinkIconCell drinkIconCell) {
            super(drinkIconCell);
            this.cell = drinkIconCell;
        }
    }
}
