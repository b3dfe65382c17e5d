package widget;

import android.content.ClipData;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.util.TypedValue;
import android.view.ContentInfo;
import android.widget.RemoteViews;

import com.lanratix.brirora.R;

public final class WidgetHelper {

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static void setRenderEffect(RenderNode node, RenderEffect effect) {
        node.setRenderEffect(effect);
    }

    public static void setCupMargin(final RemoteViews views, float marginLeft) {
        int cupId = R.id.widget_cup_view_4_id;
        int marginType = 0;
        views.setViewLayoutMargin(cupId,marginType,marginLeft,TypedValue.COMPLEX_UNIT_DIP);
    }
}
