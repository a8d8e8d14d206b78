/*
 * Posts the reminder: it creates the channel on Android 8 and later, wraps an intent for
 * CategoryScreen in a PendingIntent, and posts an auto-cancelling notification that opens it.
 */
package com.zenvodor.labsappz.learnto.figetspinner;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import unnamed.AlarmScheduler;

/**
 * Fired by the alarm that AlarmScheduler sets: posts a reminder that opens the home screen.
 */
public class ReminderReceiver extends BroadcastReceiver {

    /**
     * Must match the channel id that the builder below posts under.
     */
    static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = AlarmScheduler.getNotificationManager(context);
        // Channels exist only from API 26; recreating one with the same id on every alarm keeps a
        // single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, CategoryScreen.class);
        // NEW_TASK is required when starting an activity from a receiver; CLEAR_TOP drops screens
        // above an existing CategoryScreen.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, AlarmScheduler.requestCode, open,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Time to colour a picture")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // Posting under requestCode each time replaces a reminder that is still showing instead of
        // adding another.
        notificationManager.notify(AlarmScheduler.requestCode, notification);
    }
}
