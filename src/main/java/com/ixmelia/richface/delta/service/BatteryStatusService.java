/*
 * Schedules a periodic job that, on each run, reads the sticky battery status broadcast, turns
 * level and scale into a percent and sends it with Sender under KEY_PHONE_BATTERY_LEVEL. Nothing
 * runs until startPeriodic is called, and onStartJob does all its work within the call.
 */
package com.ixmelia.richface.delta.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.util.Sender;

import java.util.concurrent.TimeUnit;

/**
 * Sends the phone's battery level (percent) to the watch every 15 minutes, for the watch face's
 * phone battery complications.
 */
public class BatteryStatusService extends JobService {
    private static final String TAG = "BatteryStatusService";
    private static final int JOB_ID = 4100;

    /**
     * Schedules the job once; a job already scheduled keeps its period.
     */
    public static void startPeriodic(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A pending job with this id means the schedule already exists, so calling again does not
        // reset it.
        if (scheduler.getPendingJob(JOB_ID) != null) {
            return;
        }
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, BatteryStatusService.class))
                .setPeriodic(TimeUnit.MINUTES.toMillis(15))
                .build();
        scheduler.schedule(jobInfo);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        sendBatteryLevel(this);
        // Returning false tells the scheduler the work finished within this call.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    private static void sendBatteryLevel(Context context) {
        // With a null receiver, registerReceiver only returns the last sticky battery intent and
        // keeps no registration.
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is scaled to a percent: level 45 of scale 50 gives round(4500 / 50) = 90.
        int percent = Math.round(100f * level / scale);
        Log.d(TAG, "phone battery " + percent + "%");
        Sender.sendData(context, WatchConstants.KEY_PHONE_BATTERY_LEVEL, percent);
    }
}
