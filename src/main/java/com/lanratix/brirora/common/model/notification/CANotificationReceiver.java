/*
 * Broadcast receiver that turns an intent carrying a timestamp, title and message into a
 * high-importance, vibrating, ongoing notification with a custom expanded view. It reads the
 * extras, then builds the channel, the view and the notification. Next it calls
 * WTUnitUtils.onNotificationReceived, cancels the app's existing notifications, registers the
 * channel and posts the new notification.
 */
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

import androidx.core.app.NotificationCompat;

import widget2.WidgetUtils;

public class CANotificationReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing timestamp falls back to the current time, and the value also serves as the
        // notification id.
        long whenTimeStamp = intent.getLongExtra("kNotificationTimestampKey", System.currentTimeMillis());

        // Missing extras yield null title or message.
        String title = intent.getStringExtra("kNotificationTitleKey");
        String message = intent.getStringExtra("kNotificationMessageKey");

        //Prepare building notification
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationCh = new NotificationChannel("kNotificationChannelID", "Water Tracker", NotificationManager.IMPORTANCE_HIGH);
        // Vibration starts after 0 ms, runs 500 ms, pauses 1000 ms, then runs 500 ms.
        notificationCh.setVibrationPattern(new long[]{0, 500, 1000, 500});
        notificationCh.enableVibration(true);
        // The sound is addressed as an android.resource URI built from the package name and a
        // numeric resource id.
        notificationCh.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131755008"), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());

        RemoteViews notificationDismissedView = new RemoteViews(context.getPackageName(), 2131427489);
        notificationDismissedView.setTextViewText(2131231113, message);
        // The two buttons get pending intents built with arguments (0, true) and (1, false).
        notificationDismissedView.setOnClickPendingIntent(2131231108, WidgetUtils.createOpenHomePendingIntent(context, 0, true));
        notificationDismissedView.setOnClickPendingIntent(2131231109, WidgetUtils.createOpenHomePendingIntent(context, 1, false));

        // Ongoing, not auto-cancelled: the custom view's buttons dismiss it
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "kNotificationChannelID");
        builder.setSmallIcon(2131165856);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        // 1 is NotificationCompat.PRIORITY_HIGH, which matches the channel's high importance on
        // older platforms.
        builder.setPriority(1);
        builder.setStyle(new NotificationCompat.BigTextStyle());
        builder.setCustomBigContentView(notificationDismissedView);
        Notification notification = builder.build();

        //Building notification
        WTUnitUtils.onNotificationReceived();
        // Clears every notification this app has posted, so only the new notification remains.
        notificationManager.cancelAll();
        notificationManager.createNotificationChannel(notificationCh);

        // The cast keeps only the low 32 bits of the millisecond timestamp, so two broadcasts with
        // the same timestamp share an id and the second replaces the first.
        notificationManager.notify((int) whenTimeStamp, notification);
    }
}
