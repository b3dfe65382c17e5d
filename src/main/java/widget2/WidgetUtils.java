/*
 * Resolves view IDs for the widget's cup slots and builds the PendingIntents those slots and
 * buttons fire. The single-argument lookups use a fixed table for slots 0 to 4. The Context
 * overloads build the resource name from a prefix and the index, so any index is looked up by
 * name. The drink intent goes to the app's broadcast receiver with the cup id, and the open intent
 * starts the home activity with a mode extra.
 */
package widget2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.broadcast.WTBroadcastReceiver;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

public final class WidgetUtils {
    // 根据index获取id - 容器

    public static int getCupViewId(int idx) {
        // Any index other than 0 to 3, including negatives and values above 4, falls through to
        // slot 4.
        int ret;
        if (idx == 0) {
            ret = R.id.widget_cup_view_0_id;
        } else if (1 == idx) {
            ret = R.id.widget_cup_view_1_id;
        } else if (2 == idx) {
            ret = R.id.widget_cup_view_2_id;
        } else if (3 == idx) {
            ret = R.id.widget_cup_view_3_id;
        } else {
            ret = R.id.widget_cup_view_4_id;
        }
        return ret;
    }

    // 根据index获取id - 图片

    public static int getCupImageId(int idx) {
        int ret;
        if (idx == 0) {
            ret = R.id.widget_cup_imageview_0_id;
        } else if (1 == idx) {
            ret = R.id.widget_cup_imageview_1_id;
        } else if (2 == idx) {
            ret = R.id.widget_cup_imageview_2_id;
        } else if (3 == idx) {
            ret = R.id.widget_cup_imageview_3_id;
        } else {
            ret = R.id.widget_cup_imageview_4_id;
        }

        return ret;
    }

    // 根据index获取id - 文本
    public static int getCupTextId(int idx) {
        int ret;
        if (idx == 0) {
            ret = R.id.widget_cup_textview_0_id;
        } else if (1 == idx) {
            ret = R.id.widget_cup_textview_1_id;
        } else if (2 == idx) {
            ret = R.id.widget_cup_textview_2_id;
        } else if (3 == idx) {
            ret = R.id.widget_cup_textview_3_id;
        } else {
            ret = R.id.widget_cup_textview_4_id;
        }

        return ret;
    }


    // 根据index获取id - 大组件的杯子 (容器, 图片, 文本, 单位)

    public static int getCupViewId(int idx, Context context) {
        // Unlike the fixed table, this lookup does not clamp out-of-range indexes.
        return getCupResId(context, "widget_cup_view_", idx);
    }

    public static int getCupImageId(int idx, Context context) {
        return getCupResId(context, "widget_cup_imageview_", idx);
    }

    public static int getCupTextId(int idx, Context context) {
        return getCupResId(context, "widget_cup_textview_", idx);
    }

    public static int getCupUnitTextId(int idx, Context context) {
        return getCupResId(context, "widget_cup_unit_textview_", idx);
    }

    public static int getCupResId(Context context, String prefix, int idx) {
        // Example: prefix widget_cup_view_ with index 2 looks up the id named
        // widget_cup_view_2_id. getIdentifier returns 0 when no such id exists.
        return context.getResources().getIdentifier(prefix + idx + "_id", "id", context.getPackageName());
    }

    public static PendingIntent createDrinkPendingIntent(Context context, WTAppCupData cup, int requestCode) {
        // 添加点击事件
        Intent intent = new Intent(context, WTBroadcastReceiver.class);
        intent.setAction(WTBroadcast.Action.WidgetCupDrink.toString());
        intent.putExtra("kAppCupIDKey", cup.id);

        // Extras do not make intents distinct when PendingIntents are matched, so each cup needs
        // its own requestCode. Otherwise FLAG_UPDATE_CURRENT overwrites the earlier cup id in the
        // shared PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pendingIntent;
    }

    public static PendingIntent createOpenHomePendingIntent(Context context, int requestCode, boolean input) {
        // REORDER_TO_FRONT brings an existing home activity forward instead of stacking a new
        // copy.
        Intent openAppIntent = new Intent(context, WTHomeActivity.class);

        // 设置Intent的标志位为FLAG_ACTIVITY_NEW_TASK，以便在新的任务中启动Activity
        openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (input) {
            openAppIntent.putExtra("kWidgetKey", "kWidgetInputDrinkType");
        } else {
            openAppIntent.putExtra("kWidgetKey", "kWidgetOpenType");
        }

        // 创建PendingIntent来启动应用程序
        PendingIntent openAppPendingIntent = PendingIntent.getActivity(context, requestCode, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Both modes target the same activity and differ only in their extra, so they need
        // different request codes to keep their extras separate.
        return openAppPendingIntent;
    }
}
