/*
 * Draws a polyline through a list of integer points. setPoints stores the list and calls
 * invalidate. onDraw then clears the shared Path, moves to the first point, adds a straight
 * segment to each following point in list order, and draws the result with linePaint. setLineColor
 * changes the paint without invalidating, so a new colour appears only on the next redraw.
 */
package ui.path;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.List;

/**
 * A custom view for drawing a path line on the layout
 */
public final class PathLineView extends RoundedRelativeLayout {

    /**
     * Kept by reference from setPoints, so edits to the caller's list show on the next draw; a
     * null or empty list leaves the path empty.
     */
    public List<Point> points; // The list of points to build a path from
    /**
     * Reused by every onDraw and reset first, so segments never build up across frames.
     */
    public Path linePath; // The path line to be drawn
    public Paint linePaint; // The paint to be used for drawing the line

    /**
     * Constructor to create a new instance of PathLineView
     */
    public PathLineView(Context context) {
        // The constructor leaves linePath and linePaint unassigned, so callers must set both
        // before setLineColor or the first draw.
        super(context);
    }

    /**
     * Method to set the color of the line
     * @param color The color to be set for the line (ARGB)
     */
    public void setLineColor(int color) {
        // Set the color for the line paint
        linePaint.setColor(color);
    }

    /**
     * Method to set the list of points for creating the path line
     * @param points The list of points to be used for drawing the path line
     */
    public void setPoints(List<Point> points) {
        // Set the list of points to be used for drawing the path line
        this.points = points;
        // Invalidate the view to trigger the onDraw method for redrawing the line
        invalidate();
    }

    /**
     * Method to draw the path line on the canvas
     * @param canvas The canvas on which the line will be drawn
     */
    @Override public final void onDraw(Canvas canvas) {
        // Call the superclass method to draw the view
        super.onDraw(canvas);
        // Reset the linePath to start fresh for drawing a new path
        linePath.reset();
        // Check if the list of points is not null
        if (points != null) {
            // Loop through the list of points to create the path line
            for (int i = 0; i < points.size(); i++) {
                // Get the current point from the list
                Point currentPoint = points.get(i);
                // Check if it's the first point, then move the path to the first point
                if (i == 0) { linePath.moveTo(currentPoint.x, currentPoint.y); }
                // For subsequent points, draw a line from the previous point to the current point
                else { linePath.lineTo(currentPoint.x, currentPoint.y); }
            }
        }
        // Draw the line path on the canvas with the specified paint
        canvas.drawPath(linePath, linePaint);
    }
}
