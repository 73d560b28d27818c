// Stand-in for play-services-fitness's HistoryClient (not served here). Google Fit's history lives
// in Google Play services and the user's account, neither of which is on these machines: this one
// holds the history of the days in the file the system property "richface.fit.history" names
// (default stubs/data/fit-history.json; one row a day, daysAgo from today) and answers readData
// by summing that history into the buckets and aggregates the request asks for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HistoryClient {
    private static final String[] ACTIVITIES = {"walking", "running", "biking"};

    /**
     * The task is already complete when it is returned, either with the result or with the
     * IOException from reading the history file, whereas the library's task completes later, once
     * Google Fit answers.
     */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<JsonObject> days;
        try {
            days = readHistory();
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        List<Bucket> buckets = new ArrayList<>();
        for (long start = request.startMillis; start < request.endMillis; start += request.bucketMillis) {
            long end = Math.min(start + request.bucketMillis, request.endMillis);
            List<DataSet> dataSets = new ArrayList<>();
            for (DataType type : request.aggregates) {
                dataSets.add(aggregate(type, days, start, end));
            }
            buckets.add(new Bucket(start, dataSets));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }

    private static DataSet aggregate(DataType type, List<JsonObject> days, long start, long end) {
        double sum = 0;
        Map<String, Long> durations = new LinkedHashMap<>();
        boolean any = false;
        for (JsonObject day : days) {
            // Each day's whole total is placed at that day's local midnight, so it counts only in
            // the bucket holding that midnight; the library splits data by the times it was
            // recorded.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, -day.get("daysAgo").getAsInt());
            long time = calendar.getTimeInMillis();
            if (time < start || time >= end) {
                continue;
            }
            // Only the walking, running and biking columns, in minutes, become activity segments
            // here; other activities are never reported.
            if (type == DataType.AGGREGATE_ACTIVITY_SUMMARY) {
                for (String activity : ACTIVITIES) {
                    if (day.has(activity) && day.get(activity).getAsInt() > 0) {
                        long millis = TimeUnit.MINUTES.toMillis(day.get(activity).getAsInt());
                        Long before = durations.get(activity);
                        durations.put(activity, before == null ? millis : before + millis);
                    }
                }
            } else if (day.has(type.getName())) {
                sum += day.get(type.getName()).getAsDouble();
                any = true;
            }
        }
        List<DataPoint> points = new ArrayList<>();
        if (type == DataType.AGGREGATE_ACTIVITY_SUMMARY) {
            for (Map.Entry<String, Long> entry : durations.entrySet()) {
                DataPoint point = new DataPoint();
                // The activity goes in as its name string, whereas the library stores an integer
                // activity code in this field.
                point.set(Field.FIELD_ACTIVITY, entry.getKey());
                point.set(Field.FIELD_DURATION, entry.getValue());
                points.add(point);
            }
        } else if (any) {
            DataPoint point = new DataPoint();
            point.set(type.getField(), sum);
            points.add(point);
        }
        return new DataSet(type, points);
    }

    private static List<JsonObject> readHistory() throws IOException {
        List<JsonObject> days = new ArrayList<>();
        try (Reader reader = new FileReader(System.getProperty("richface.fit.history", "stubs/data/fit-history.json"))) {
            for (JsonElement element : new JsonParser().parse(reader).getAsJsonArray()) {
                days.add(element.getAsJsonObject());
            }
        }
        return days;
    }
}
