/*
 * Static wrappers around RemoteViews layout setters from API 31 and two other API 31 calls, used
 * to size and place widget views in dp. Most methods fix the view id so callers pass only the
 * value. The content view gets a width of 170, 320 or 340 dp and a height of 170 or 320 dp,
 * depending on which method runs; width and height are set by separate methods and must both be
 * called to fix both.
 */
package widget;

import android.content.ClipData;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.util.TypedValue;
import android.view.ContentInfo;
import android.widget.RemoteViews;

import com.lanratix.brirora.R;

public final class WidgetHelper {

    /**
     * ContentInfo and RenderEffect exist only from API 31, so callers reach them only through
     * these wrappers.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static void setRenderEffect(RenderNode node, RenderEffect effect) {
        node.setRenderEffect(effect);
    }

    public static void setCupMargin(final RemoteViews views, float marginLeft) {
        int cupId = R.id.widget_cup_view_4_id;
        // 0 is RemoteViews.MARGIN_LEFT, unlike the start margins below, so this margin does not
        // flip in right-to-left layouts.
        int marginType = 0;
        views.setViewLayoutMargin(cupId,marginType,marginLeft,TypedValue.COMPLEX_UNIT_DIP);
    }

    // API 31 layout of widget views, all values in dp

    public static void setViewMarginStart(RemoteViews views, int viewId, int marginDp) {
        // The int dp value is widened to float and read as dp through COMPLEX_UNIT_DIP.
        views.setViewLayoutMargin(viewId, RemoteViews.MARGIN_START, marginDp, TypedValue.COMPLEX_UNIT_DIP);
    }

    public static void setViewMarginTop(RemoteViews views, int viewId, int marginDp) {
        views.setViewLayoutMargin(viewId, RemoteViews.MARGIN_TOP, marginDp, TypedValue.COMPLEX_UNIT_DIP);
    }

    // the free slot after the last cup of the large widgets' cup grid
    public static void setLastSlotMarginStart(RemoteViews views, int marginDp) {
        setViewMarginStart(views, R.id.wt_large_widget_add_button, marginDp);
    }

    public static void setLastSlotMarginTop(RemoteViews views, int marginDp) {
        setViewMarginTop(views, R.id.wt_large_widget_add_button, marginDp);
    }

    public static void setSlotOffsetX(RemoteViews views, int marginDp) {
        setViewMarginStart(views, R.id.add_water_btn, marginDp);
    }

    public static void setSlotOffsetY(RemoteViews views, int marginDp) {
        setViewMarginTop(views, R.id.add_water_btn, marginDp);
    }

    // height of a bar of the week chart
    public static void setProgressValue(RemoteViews views, int viewId, float heightDp) {
        // The height is in dp, so a bar given 40 is 40 dp tall on any screen density.
        views.setViewLayoutHeight(viewId, heightDp, TypedValue.COMPLEX_UNIT_DIP);
    }

    // fixed content size on tablets, where the launcher reports no useful widget size
    public static void applyTabletWidth(RemoteViews views) {
        views.setViewLayoutWidth(R.id.widget_widget_content_id, 320, TypedValue.COMPLEX_UNIT_DIP);
    }

    public static void applyTabletHeight(RemoteViews views) {
        // Paired with applyTabletWidth, this gives a 320 by 320 dp content area.
        views.setViewLayoutHeight(R.id.widget_widget_content_id, 320, TypedValue.COMPLEX_UNIT_DIP);
    }

    public static void applyLayoutDefaults(RemoteViews views) {
        // Sets width only, to 340 dp, twice the 170 dp of resetDefaults; the height keeps whatever
        // was last set.
        views.setViewLayoutWidth(R.id.widget_widget_content_id, 340, TypedValue.COMPLEX_UNIT_DIP);
    }

    public static void resetDefaults(RemoteViews views) {
        // Sets the content width to 170 dp; with resetMargins, which sets the height to 170 dp, it
        // gives a 170 by 170 dp content area.
        views.setViewLayoutWidth(R.id.widget_widget_content_id, 170, TypedValue.COMPLEX_UNIT_DIP);
    }

    public static void resetMargins(RemoteViews views) {
        views.setViewLayoutHeight(R.id.widget_widget_content_id, 170, TypedValue.COMPLEX_UNIT_DIP);
    }
}
