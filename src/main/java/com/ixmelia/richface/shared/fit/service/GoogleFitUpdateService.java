/*
 * Enqueues and runs a one-time background job that turns a Google Fit history read into a
 * FitnessDataSummary. start puts a phone flag into the request. doWork waits for the read,
 * converts each daily bucket with toDailySummary, and trims and totals the days in
 * getFitnessDataSummary. storeSummary then writes today's values and the summary into the shared
 * ConfigData singleton and saves all of ConfigData as JSON. When the flag is set, the same summary
 * is also sent to the watch as a JSON string.
 */
package com.ixmelia.richface.shared.fit.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;
import com.ixmelia.richface.shared.fit.ActivitiesData;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.FitnessDataSummary;
import com.ixmelia.richface.shared.fit.TotalDataSummary;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.preference.TypeUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.CommonConstants;
import com.ixmelia.richface.shared.util.Sender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * {@link Worker} that reads the Google Fit history, day by day from the start of the month (or of
 * the week, if earlier), into ConfigData (saved for the next ConfigData.init): today's values, the
 * last 7 days for the charts, and the week and month totals. Run on the phone it also sends the
 * summary to the watch.
 */
public class GoogleFitUpdateService extends Worker {

    private static final String TAG = "GoogleFitUpdateService";
    /**
     * Key of the input-data flag. doWork reads it with a default of false, so a request without it
     * acts like startServiceFromWear.
     */
    private static final String FROM_PHONE = "FROM_PHONE";
    /**
     * Only the chart list is cut to this many days; both totals still use every day that was read.
     */
    private static final int CHART_DAYS = 7;

    public GoogleFitUpdateService(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        GoogleSignInAccount account = GoogleSignIn.getAccountForScopes(context, Fitness.SCOPE_ACTIVITY_READ,
                Fitness.SCOPE_LOCATION_READ);
        long now = System.currentTimeMillis();
        // The range starts at a local midnight and is split into one-day buckets. Each bucket
        // carries aggregated steps, calories, distance and an activity summary.
        DataReadRequest request = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
                .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_ACTIVITY_SEGMENT, DataType.AGGREGATE_ACTIVITY_SUMMARY)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(getStartTime(now), now, TimeUnit.MILLISECONDS)
                .build();
        DataReadResponse response;
        try {
            // Blocks the worker's background thread until the read finishes. Tasks.await is not
            // allowed on the main thread.
            response = Tasks.await(Fitness.getHistoryClient(context, account).readData(request));
        } catch (ExecutionException | InterruptedException e) {
            Log.w(TAG, "doWork: reading the fitness history failed", e);
            // A failed or interrupted read returns before anything is stored, so the previously
            // saved summary stays in place.
            return ListenableWorker.Result.failure();
        }
        List<DailyFitnessDataSummary> days = new ArrayList<>();
        for (Bucket bucket : response.getBuckets()) {
            days.add(toDailySummary(bucket));
        }
        FitnessDataSummary summary = getFitnessDataSummary(days, now);
        // Stored on whichever device runs the work, and before the optional send.
        storeSummary(context, summary);
        if (getInputData().getBoolean(FROM_PHONE, false)) {
            DataMap dataMap = new DataMap();
            // The whole summary goes as one JSON string, which TypeUtil puts with putString.
            TypeUtil.saveObject(dataMap, CommonConstants.FIT_DATA_FROM_PHONE, new Gson().toJson(summary));
            Sender.sendGoogleFitDataToWear(context, dataMap);
        }
        Log.d(TAG, "doWork: fitness data updated " + summary);
        return ListenableWorker.Result.success();
    }

    /**
     * Keeps the summary and today's values (its last day) in ConfigData, saved for the next
     * ConfigData.init: the device's own sync, and the summary the phone sends the watch.
     */
    public static void storeSummary(Context context, FitnessDataSummary summary) {
        List<DailyFitnessDataSummary> days = summary.getDataSummaries();
        // The last day is taken as today, so the list needs at least one element. With an empty
        // list, get(-1) throws before ConfigData changes.
        storeToday(days.get(days.size() - 1));
        ConfigData.get().fitnessDataSummary = summary;
        // Saves all of ConfigData, not only the fitness fields, so any other change made to the
        // singleton is written too.
        PreferencesUtil.savePrefs(context, CommonConstants.KEY_CONFIG_DATA, new Gson().toJson(ConfigData.get()));
    }

    /**
     * Midnight of the first day of the month, or of the first day of the week when the week began
     * in the month before.
     */
    static long getStartTime(long now) {
        // Example with Monday-first weeks: on the 2nd, a Thursday, the week began on a Monday of
        // the previous month, which is earlier than the 1st, so that Monday is returned. On the
        // 20th, the 1st is earlier and is returned.
        Calendar month = startOfDay(now);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar week = startOfDay(now);
        // Moves back within the current week to the first day set by the default locale, Sunday or
        // Monday.
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        return Math.min(month.getTimeInMillis(), week.getTimeInMillis());
    }

    private static Calendar startOfDay(long time) {
        // Uses the default time zone and locale, so midnight and the week's first day follow the
        // device settings.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * One day's bucket: steps, calories and distance when the day has them, and the time in each
     * activity (in milliseconds).
     */
    private static DailyFitnessDataSummary toDailySummary(Bucket bucket) {
        DailyFitnessDataSummary day = new DailyFitnessDataSummary(bucket.getStartTime(TimeUnit.MILLISECONDS));
        // An empty data set leaves the field null. If there is more than one point, the last one
        // set wins; the same holds for calories and distance below.
        for (DataPoint point : bucket.getDataSet(DataType.AGGREGATE_STEP_COUNT_DELTA).getDataPoints()) {
            day.setSteps(new DailyFitnessDataSummary.Steps(point.getValue(Field.FIELD_STEPS).asInt()));
        }
        for (DataPoint point : bucket.getDataSet(DataType.AGGREGATE_CALORIES_EXPENDED).getDataPoints()) {
            day.setCalories(new DailyFitnessDataSummary.Calories(point.getValue(Field.FIELD_CALORIES).asFloat()));
        }
        for (DataPoint point : bucket.getDataSet(DataType.AGGREGATE_DISTANCE_DELTA).getDataPoints()) {
            day.setDistance(new DailyFitnessDataSummary.Distance(point.getValue(Field.FIELD_DISTANCE).asFloat()));
        }
        // One point per activity type. asActivity gives its name, such as "walking", and its total
        // duration in milliseconds becomes the float value.
        for (DataPoint point : bucket.getDataSet(DataType.AGGREGATE_ACTIVITY_SUMMARY).getDataPoints()) {
            day.getActivities().add(new ActivitiesData(point.getValue(Field.FIELD_ACTIVITY).asActivity(),
                    point.getValue(Field.FIELD_DURATION).asInt()));
        }
        return day;
    }

    /**
     * The last 7 days for the charts (oldest first) and the totals of the days since the week's
     * and the month's first day.
     */
    static FitnessDataSummary getFitnessDataSummary(List<DailyFitnessDataSummary> days, long now) {
        // Same week and month starts as in getStartTime, computed from the same now so the totals
        // match the range that was read.
        Calendar week = startOfDay(now);
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        Calendar month = startOfDay(now);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Copies the last seven days or fewer into a new list rather than keeping a view of days.
        // For example, 12 days read gives indices 5 to 11, while 4 days read keeps all 4.
        List<DailyFitnessDataSummary> chart =
                new ArrayList<>(days.subList(Math.max(0, days.size() - CHART_DAYS), days.size()));
        // The week total can include days from the previous month, since the read starts at the
        // earlier of the two starts. The month total's later start leaves those days out.
        return new FitnessDataSummary(chart, getTotal(days, week.getTimeInMillis()),
                getTotal(days, month.getTimeInMillis()));
    }

    private static TotalDataSummary getTotal(List<DailyFitnessDataSummary> days, long from) {
        long duration = 0;
        float distance = 0;
        float calories = 0;
        int steps = 0;
        for (DailyFitnessDataSummary day : days) {
            // Earlier days are skipped rather than ending the loop, so this does not depend on the
            // days being in order.
            if (day.getStartTime() < from) {
                continue;
            }
            // Adds the time of every activity type the summary returned, not only walking, running
            // and biking.
            duration += getDuration(day);
            distance += day.getDistance() != null ? day.getDistance().getDistance() : 0;
            calories += day.getCalories() != null ? day.getCalories().getCalories() : 0;
            steps += day.getSteps() != null ? day.getSteps().getStepsCount() : 0;
        }
        return new TotalDataSummary(duration, distance, calories, steps);
    }

    private static long getDuration(DailyFitnessDataSummary day) {
        long duration = 0;
        for (ActivitiesData activity : day.getActivities()) {
            // The float value is cast back to whole milliseconds before adding.
            duration += (long) activity.getValue();
        }
        return duration;
    }

    private static void storeToday(DailyFitnessDataSummary today) {
        ConfigData config = ConfigData.get();
        // Any kind that is missing for today is stored as 0.
        config.currentSteps = today.getSteps() != null ? today.getSteps().getStepsCount() : 0;
        config.currentCalories = today.getCalories() != null ? today.getCalories().getCalories() : 0;
        config.currentDistance = today.getDistance() != null ? today.getDistance().getDistance() : 0;
        config.currentDuration = getDuration(today);
        // Each call takes the first entry of that type, or 0 when today lists none.
        config.currentWalkingDuration = getActivityDuration(today, "walking");
        config.currentRunningDuration = getActivityDuration(today, "running");
        config.currentBikingDuration = getActivityDuration(today, "biking");
    }

    private static long getActivityDuration(DailyFitnessDataSummary day, String type) {
        for (ActivitiesData activity : day.getActivities()) {
            if (activity.getType().equals(type)) {
                return (long) activity.getValue();
            }
        }
        return 0;
    }

    public static void startServiceFromWear() {
        start(false);
    }

    public static void startServiceFromPhone() {
        start(true);
    }

    private static void start(boolean fromPhone) {
        Log.d(TAG, "start() called with fromPhone = [" + fromPhone + "]");
        // FROM_PHONE carries the flag that doWork checks before sending to the watch.
        Data data = new Data.Builder().putBoolean(FROM_PHONE, fromPhone).build();
        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(GoogleFitUpdateService.class)
                        .addTag(TAG)
                        .setInputData(data)
                        .build();
        // REPLACE swaps any pending or running work with the unique name TAG for this request, so
        // the flag of the latest start is the one that counts.
        WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request);
    }
}
