package com.lanratix.brirora.common.model.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.widget.RemoteViews;

import com.lanratix.brirora.common.model.utils.WTUnitUtils;

import widget.WidgetIdResolver;

import compat.NotificationBuilder;
import compat.BigTextStyle;

public class CANotificationReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        long whenTimeStamp = intent.getLongExtra("kNotificationTimestampKey", System.currentTimeMillis());

        String title = intent.getStringExtra("kNotificationTitleKey");
        String message = intent.getStringExtra("kNotificationMessageKey");

        //Prepare building notification
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationCh = new NotificationChannel("kNotificationChannelID", "Water Tracker", NotificationManager.IMPORTANCE_HIGH);
        notificationCh.setVibrationPattern(new long[]{0, 500, 1000, 500});
        notificationCh.enableVibration(true);
        notificationCh.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131755008"), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());

        RemoteViews notificationDismissedView = new RemoteViews(context.getPackageName(), 2131427489);
        notificationDismissedView.setTextViewText(2131231113, message);
        notificationDismissedView.setOnClickPendingIntent(2131231108, WidgetIdResolver.getDismissPendingIntent(context, 0, true));
        notificationDismissedView.setOnClickPendingIntent(2131231109, WidgetIdResolver.getDismissPendingIntent(context, 1, false));

        // Ongoing, not auto-cancelled: the custom view's buttons dismiss it
        NotificationBuilder builder = new NotificationBuilder(context, "kNotificationChannelID");
        builder.notification.icon = 2131165856;
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.priority = 1;
        builder.setStyle(new BigTextStyle());
        builder.bigContentView = notificationDismissedView;
        Notification notification = builder.build();

        //Building notification
        WTUnitUtils.onNotificationReceived();
        notificationManager.cancelAll();
        notificationManager.createNotificationChannel(notificationCh);

        notificationManager.notify((int) whenTimeStamp, notification);
    }
}
