/*
 * Keeps the watch face's bitmaps in one process-wide cache, grouped by string key, each group a
 * SparseArray filled from a resource array of images. Callers run initImages first, then
 * scaleImages once the watch diameter is known, then read with getBitmap, and finally onDestroy to
 * recycle everything. onDestroy drops the singleton, so the next get() builds a fresh, empty cache
 * that needs initImages again.
 */
package com.ixmelia.richface.delta.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.bitmap.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

public class ImageUtil {
    public static final String BACKGROUND_IMAGES = "background_images";
    public static final String COMPLICATION_IMAGES = "complication_images";
    public static final String WEATHER_IMAGES = "weather_images";
    public static final String SMALL_WEATHER_IMAGES = "small_weather_images";
    public static final String ADDITIONAL_IMAGES = "additional_images";
    public static final String HOUR_IMAGES = "hour_images";
    public static final String MINUTES_IMAGES = "minutes_images";
    public static final String SECONDS_IMAGES = "seconds_images";
    public static final String PLACEHOLDER_IMAGES = "placeholder_images";
    public static final String PHONE_BATTERY_IMAGES = "phone_battery_images";
    public static final String WATCH_BATTERY_IMAGES = "watch_battery_images";
    public static final String PLACEHOLDER_SMALL_IMAGES = "placeholder_small_images";
    public static final String FIT_STATISTIC_IMAGES = "fit_statistic_images";
    public static final String MUSIC_IMAGES = "music_images";
    public static final String STOPWATCH_IMAGES = "stopwatch_images";
    public static final String MENU_EXIT_BACK_IMAGES = "menu_exit_back_images";
    public static final String LOCKER_IMAGES = "locker_images";
    public static final String DATE_IMAGES = "date_images";
    public static final String PROGRESS_IMAGES = "progress_images";

    /**
     * Created eagerly but reset to null by onDestroy, in which case get() builds a new one.
     */
    private static ImageUtil ourInstance = new ImageUtil();

    /**
     * Maps each group key to its bitmaps; onDestroy sets it to null, so only an instance fetched
     * from get() afterwards can be used.
     */
    private Map<String, SparseArray<Bitmap>> imagesMap;

    public static ImageUtil get() {
        if (ourInstance == null) {
            ourInstance = new ImageUtil();
        }
        return ourInstance;
    }

    private ImageUtil() {
        imagesMap = new HashMap<>();
    }

    /**
     * Each call loads every listed group and replaces any earlier entry under the same key.
     * DATE_IMAGES and PROGRESS_IMAGES are not loaded here, so getBitmap returns null for them.
     */
    public void initImages(Resources resources) {
        imagesMap.put(BACKGROUND_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.bgImages, resources)));
        imagesMap.put(COMPLICATION_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.bgComplicationImages, resources)));
        imagesMap.put(WEATHER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.weatherIconIds, resources)));
        imagesMap.put(SMALL_WEATHER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.weatherIconIdsSmall, resources)));
        imagesMap.put(ADDITIONAL_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.additionalImages, resources)));
        imagesMap.put(HOUR_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.hourImages, resources)));
        imagesMap.put(MINUTES_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.minuteImages, resources)));
        imagesMap.put(SECONDS_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.secondsImages, resources)));
        imagesMap.put(PLACEHOLDER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.placeholderImages, resources)));
        imagesMap.put(PLACEHOLDER_SMALL_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.placeholderSmallImages, resources)));
        imagesMap.put(MUSIC_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.musicImages, resources)));
        imagesMap.put(STOPWATCH_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.stopwatchControlImages, resources)));
        imagesMap.put(MENU_EXIT_BACK_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.menuExitBackImages, resources)));
        imagesMap.put(PHONE_BATTERY_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.phoneBatteryImages, resources)));
        imagesMap.put(WATCH_BATTERY_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.watchBatteryImages, resources)));
        imagesMap.put(LOCKER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.lockerImages, resources)));
        imagesMap.put(FIT_STATISTIC_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.statisticFitImages, resources)));
    }

    /**
     * Returns null for a group that was never loaded, and SparseArray.get returns null for an
     * index it doesn't hold.
     */
    public Bitmap getBitmap(String group, int index) {
        if (imagesMap.containsKey(group)) {
            return imagesMap.get(group).get(index);
        }
        return null;
    }

    /**
     * Passes each loaded group to BitmapUtil.scaleBitmaps with the same diameter; groups put in by
     * a later initImages call are not covered by an earlier call.
     */
    public void scaleImages(float watchDiameter) {
        for (SparseArray<Bitmap> array : imagesMap.values()) {
            BitmapUtil.scaleBitmaps(array, watchDiameter);
        }
    }

    /**
     * Recycles the bitmaps group by group before clearing the map, then nulls the map and the
     * singleton; callers must fetch a new instance with get() and call initImages before reading
     * bitmaps again.
     */
    public void onDestroy() {
        for (String groupKey : imagesMap.keySet()) {
            BitmapUtil.recycleBitmapsFromArray(imagesMap.get(groupKey));
        }
        imagesMap.clear();
        imagesMap = null;
        ourInstance = null;
    }
}
