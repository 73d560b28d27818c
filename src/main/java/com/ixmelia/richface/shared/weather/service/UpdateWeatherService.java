/*
 * Fetches the weather once per WorkManager run and spreads the result. startOneTime queues the
 * worker with a flag saying whether it runs on the phone. doWork reads the unit, provider and
 * location type, builds the request by coordinates or by city, runs it synchronously, converts the
 * answer with parseWeather and hands it to storeWeather. A missing location, an IOException or an
 * unsuccessful response ends the run as failure before anything is stored.
 */
package com.ixmelia.richface.shared.weather.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixmelia.richface.shared.event.OnWeatherChangeEvent;
import com.ixmelia.richface.shared.http.RetrofitHttpUtil;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.CommonConstants;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.util.Sender;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;
import com.ixmelia.richface.shared.weather.model.DayForecast;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * {@link Worker} that fetches the weather for the chosen location (the device's, or the selected
 * city) in the chosen unit, stores it in ConfigData (saved for the next ConfigData.init) with
 * LAST_WEATHER_UPDATE_TIME, and posts
 * {@link OnWeatherChangeEvent}. Run on the phone it sends the weather to the watch; run on the
 * watch it tells the phone the update time.
 */
public class UpdateWeatherService extends Worker {

    private static final String TAG = "UpdateWeatherService";
    /**
     * Input-data key of the flag that startOneTime sets and doWork reads to choose where the
     * result goes.
     */
    private static final String FROM_PHONE = "FROM_PHONE";

    public UpdateWeatherService(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        // A request queued without this key counts as running on the watch.
        boolean fromPhone = getInputData().getBoolean(FROM_PHONE, false);
        // The literal keys equal WeatherConstants.KEY_WEATHER_UNIT and KEY_WEATHER_PROVIDER; the
        // registered defaults are the fallbacks, and getUnitByName turns any unknown name into
        // CELSIUS.
        WeatherUnit unit = WeatherUnit.getUnitByName(PreferencesUtil.getPrefs(context, "WEATHER_UNIT",
                (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_UNIT")));
        String provider = PreferencesUtil.getPrefs(context, "WEATHER_PROVIDER",
                (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_PROVIDER"));
        Call<JsonObject> call;
        // AUTOMATIC asks by device coordinates; the other location type asks by the saved city
        // name.
        if (WeatherLocation.AUTOMATIC.equals(WeatherConstants.getLocationType(context))) {
            Location location = getLastLocation(context);
            if (location == null) {
                Log.w(TAG, "doWork: no device location, weather not updated");
                // failure() ends the work without a retry, so a later update has to be queued
                // again.
                return ListenableWorker.Result.failure();
            }
            // The city is null when coordinates are sent, and the coordinates are null when a city
            // is sent, so the server gets one form of location.
            call = RetrofitHttpUtil.getService().getWeather(null, location.getLatitude(), location.getLongitude(),
                    getUnits(unit), provider);
        } else {
            // With no city saved, the empty string is sent as the city.
            call = RetrofitHttpUtil.getService().getWeather(PreferencesUtil.getPrefs(context, "SELECTED_CITY", ""),
                    null, null, getUnits(unit), provider);
        }
        try {
            // execute() blocks, which doWork may do because WorkManager runs it on a background
            // thread.
            Response<JsonObject> response = call.execute();
            // A non-2xx status or an empty body ends the run before anything is stored, so the
            // previous weather stays in ConfigData.
            if (!response.isSuccessful() || response.body() == null) {
                Log.w(TAG, "doWork: weather server answered " + response.code());
                return ListenableWorker.Result.failure();
            }
            // The unit read above is passed on, so the stored data is shown in the unit that was
            // asked for.
            CurrentWeatherData weatherData = parseWeather(response.body(), unit);
            storeWeather(context, weatherData);
            // On the phone the whole data goes to the watch as JSON; on the watch only the update
            // time goes back to the phone.
            if (fromPhone) {
                Sender.sendWeatherDataToWear(context, new Gson().toJson(weatherData));
            } else {
                Sender.sendDataToPhone(context, "LAST_WEATHER_UPDATE_TIME", weatherData.updateTime);
            }
            Log.d(TAG, "doWork: weather updated " + weatherData);
            return ListenableWorker.Result.success();
        } catch (IOException e) {
            // An IOException from the call ends the run as failure.
            e.printStackTrace();
            return ListenableWorker.Result.failure();
        }
    }

    /**
     * Keeps the weather in ConfigData (saved for the next ConfigData.init) with
     * LAST_WEATHER_UPDATE_TIME, and posts OnWeatherChangeEvent: the device's own update, and the
     * weather the phone sends the watch.
     */
    public static void storeWeather(Context context, CurrentWeatherData weatherData) {
        // Set first so the ConfigData JSON saved on the next line already carries the new weather.
        ConfigData.get().currentWeatherData = weatherData;
        PreferencesUtil.savePrefs(context, CommonConstants.KEY_CONFIG_DATA, new Gson().toJson(ConfigData.get()));
        // The cast unboxes updateTime, so weather passed in must carry a non-null time;
        // parseWeather always sets one.
        PreferencesUtil.savePrefs(context, "LAST_WEATHER_UPDATE_TIME", (long) weatherData.updateTime);
        // Posted last, after both saves, so subscribers that react to the event read the stored,
        // current data.
        EventBus.getDefault().post(new OnWeatherChangeEvent());
    }

    /**
     * The server's name for the unit: imperial gives Fahrenheit, metric Celsius.
     */
    static String getUnits(WeatherUnit unit) {
        // Any unit other than FAHRENHEIT, null included, asks for metric.
        return WeatherUnit.FAHRENHEIT.equals(unit) ? "imperial" : "metric";
    }

    /**
     * The server's answer as the face holds it: temperatures in Celsius whatever unit they came in,
     * the unit to show, today's weather and the days after it.
     */
    static CurrentWeatherData parseWeather(JsonObject json, WeatherUnit unit) {
        // The conversion follows the units the server reports, not the unit requested, so
        // temperatures end up in Celsius either way.
        boolean imperial = "imperial".equals(json.get("units").getAsString());
        List<DayForecast> dayForecasts = new ArrayList<>();
        JsonArray daily = json.getAsJsonArray("daily");
        // Each entry of daily becomes one DayForecast in the same order; an empty array gives an
        // empty list.
        for (JsonElement element : daily) {
            JsonObject day = element.getAsJsonObject();
            dayForecasts.add(new DayForecast(day.get("time").getAsLong(),
                    toCelsius(day.get("min").getAsDouble(), imperial),
                    toCelsius(day.get("max").getAsDouble(), imperial),
                    day.get("symbol").getAsInt()));
        }
        // The current temp stays a float, while min and max are rounded to whole degrees, e.g. an
        // imperial min of 70 becomes (70 - 32) / 1.8 ≈ 21.1 and then 21; the update time is the
        // device clock at parsing.
        return new CurrentWeatherData((float) toCelsius(json.get("temp").getAsDouble(), imperial),
                (int) Math.round(toCelsius(json.get("min").getAsDouble(), imperial)),
                (int) Math.round(toCelsius(json.get("max").getAsDouble(), imperial)),
                json.get("humidity").getAsInt(), json.get("pressure").getAsInt(), json.get("windSpeed").getAsInt(),
                unit.name(), json.get("symbol").getAsInt(), json.get("city").getAsString(), dayForecasts,
                System.currentTimeMillis());
    }

    private static double toCelsius(double value, boolean fahrenheit) {
        // E.g. 212 °F gives (212 - 32) / 1.8 = 100 °C; with fahrenheit false the value passes
        // through.
        return fahrenheit ? (value - 32) / 1.8 : value;
    }

    /**
     * The newest location any provider knows, or null without the location permission.
     */
    private static Location getLastLocation(Context context) {
        // Without fine location permission no provider is asked, and doWork then fails the run.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked; getLastKnownLocation returns a cached fix and starts
        // no new one, so the result can be old or null.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the fix with the latest timestamp, e.g. a network fix from a minute ago beats
            // a GPS fix from an hour ago.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public static void startOneTime(boolean fromPhone) {
        Log.d(TAG, "startOneTime() called with fromPhone = [" + fromPhone + "]");
        // The flag travels in the work's input data because WorkManager builds the worker and
        // passes it no arguments from here.
        Data data = new Data.Builder().putBoolean(FROM_PHONE, fromPhone).build();
        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(UpdateWeatherService.class)
                        .addTag(TAG)
                        .setInputData(data)
                        .build();
        // Unique work under TAG with REPLACE: a request still pending or running is cancelled and
        // replaced, so at most one weather update is queued at a time.
        WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request);
    }
}
