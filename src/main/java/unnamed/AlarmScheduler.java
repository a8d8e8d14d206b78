/*
 * Registers repeating wake-up alarms that broadcast to ReminderReceiver: a daily one from a given
 * calendar date and time, and a half-hourly one from a given epoch time. Both schedulers build the
 * same Intent with the same requestCode and FLAG_UPDATE_CURRENT, so their PendingIntents match. A
 * later call therefore replaces the alarm set by an earlier one, whichever method set it. The
 * static alarmManager and pendingIntent fields hold whatever the last call created.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zenvodor.labsappz.learnto.figetspinner.BootReceiver;
import com.zenvodor.labsappz.learnto.figetspinner.ReminderReceiver;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmScheduler {

    private static AlarmManager alarmManager ;
    private static PendingIntent pendingIntent;
    /**
     * Shared by both schedulers; giving one of them another value would give it a distinct
     * PendingIntent, and its alarm would no longer replace the other's.
     */
    public static int requestCode = 100 ;

    public static void  scheduleDailyAlarm(Context mContext , int _year, int _month, int _date
            ,int _h , int _m) {

        Calendar cal_notification_alarm = Calendar.getInstance();
        cal_notification_alarm.setTimeInMillis(System.currentTimeMillis());
        // Calendar months are zero-based, so _month 0 is January. Seconds and milliseconds keep
        // the current time's values: calling set(..., 9, 0) at 10:15:42.300 gives 09:00:42.300.
        cal_notification_alarm.set(_year, _month, _date ,_h, _m);
        // MONTH is printed zero-based too, so a March date logs as month 2.
        String date = cal_notification_alarm.get(Calendar.DAY_OF_MONTH) + "-" + cal_notification_alarm.get(Calendar.MONTH)
                + "-" + cal_notification_alarm.get(Calendar.YEAR) +  "- at " + cal_notification_alarm.get(Calendar.HOUR_OF_DAY) + ":"
                + cal_notification_alarm.get(Calendar.MINUTE);
        Log.w("msg", "scheduleRepeatingRTCN " + date);

        Log.w("msg" , "calendar.getTimeInMillis()  " +cal_notification_alarm.getTimeInMillis());

        Intent intent = new Intent(mContext, ReminderReceiver.class);

        pendingIntent =  PendingIntent.getBroadcast(mContext,
                requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager = (AlarmManager) mContext
                .getSystemService(Context.ALARM_SERVICE);


        // Inexact repeating lets the system shift each daily firing. RTC_WAKEUP counts in
        // wall-clock time and wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
        cal_notification_alarm.getTimeInMillis() , AlarmManager.INTERVAL_DAY, pendingIntent);


    }

    public static void  scheduleHalfHourlyAlarm(Context mContext , long milliSeconds) {

        Calendar cal_notification_alarm = Calendar.getInstance(TimeZone.getDefault());
        // The argument is an epoch time in milliseconds; here the Calendar only formats it for the
        // log.
        cal_notification_alarm.setTimeInMillis(milliSeconds);


        String date = cal_notification_alarm.get(Calendar.DAY_OF_MONTH) + "-" + cal_notification_alarm.get(Calendar.MONTH)
                + "-" + cal_notification_alarm.get(Calendar.YEAR) +  "- at " + cal_notification_alarm.get(Calendar.HOUR_OF_DAY) + ":"
                + cal_notification_alarm.get(Calendar.MINUTE);
        Log.w("msg", "scheduleRepeatingRTCN " + date);

        Log.w("msg" , "calendar.getTimeInMillis()  " +cal_notification_alarm.getTimeInMillis());

        Intent intent = new Intent(mContext, ReminderReceiver.class);

        pendingIntent =  PendingIntent.getBroadcast(mContext,
                requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager = (AlarmManager) mContext
                .getSystemService(Context.ALARM_SERVICE);

        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                cal_notification_alarm.getTimeInMillis() , AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);



    }

    public static NotificationManager getNotificationManager(Context mContext) {

        return (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void enableBootReceiver(Context context) {

        ComponentName receiver = new ComponentName(context,
                BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // DONT_KILL_APP keeps the app process running while the component's enabled state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }


}
