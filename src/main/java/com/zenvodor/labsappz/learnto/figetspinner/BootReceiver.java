package com.zenvodor.labsappz.learnto.figetspinner;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AlarmScheduler;

/**
 * Alarms do not survive a reboot: on BOOT_COMPLETED this arms the reminder again. It is disabled
 * in the manifest until AlarmScheduler.enableBootReceiver enables it.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AlarmScheduler.scheduleHalfHourlyAlarm(context, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR);
        }
    }
}
