/*
 * Draws a polyline through a list of points, with a filled dot on each point, over whatever the
 * rounded parent layout draws. setPoints swaps in the list and requests a redraw, and onDraw
 * rebuilds the path from that list on every pass.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.List;

public final class LineChartView extends RoundedRelativeLayout {
    public int dotRadius;
    public Paint dotPaint;
    public Paint linePaint;
    public Path path;
    public List<Point> points;

    public LineChartView(Context context) {
        super(context);
    }

    /**
     * linePaint must already be assigned, because both this method and onDraw use it without a
     * null check.
     */
    public void setLineColor(int color) {
        this.linePaint.setColor(color);
    }

    /**
     * The list is kept by reference, so edits made to it later appear whenever the view next
     * draws.
     */
    public void setPoints(List<Point> list) {
        this.points = list;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reset first so the previous frame's segments are not appended to. For the
        // points (0,0), (10,5), (20,0) the path becomes moveTo(0,0), lineTo(10,5), lineTo(20,0).
        this.path.reset();
        if (this.points != null) {
            for (int i = 0; i < this.points.size(); i++) {
                Point point = this.points.get(i);
                if (i == 0) {
                    this.path.moveTo((float) point.x, (float) point.y);
                } else {
                    this.path.lineTo((float) point.x, (float) point.y);
                }
            }
        }
        canvas.drawPath(this.path, this.linePaint);
        // The dots are drawn after the line so they sit on top of it. A null list draws only the
        // empty path.
        if (this.points != null) {
            for (int i2 = 0; i2 < this.points.size(); i2++) {
                Point point2 = this.points.get(i2);
                canvas.drawCircle((float) point2.x, (float) point2.y, (float) this.dotRadius, this.dotPaint);
            }
        }
    }
}
