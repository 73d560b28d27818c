/*
 * Holds shared state for drawing the watch face in a lazily created singleton. That state covers
 * the face bounds and their center, the round and chin shape flags, a scale, a calendar set to the
 * current time, a date format and typefaces loaded from app assets. Position and image lookups are
 * passed through to PositionUtil and ImageUtil. onDestroy drops the instance, so the next get
 * builds a new one and loads the fonts again. setInstance replaces the instance outright.
 */
package com.ixmelia.richface.delta.model;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ixmelia.richface.delta.application.RichfaceApplication;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WatchModel {

    public final static float DEFAULT_WIDTH = 480.f;

    /**
     * Created on the first get call and cleared by onDestroy.
     */
    private static WatchModel instance;

    /**
     * Starts as an empty rect, so both centers are 0 until setWatchSize is called.
     */
    private RectF sizeRect = new RectF();
    private boolean hasChin = false;

    private boolean roundWatch = true;
    private float scale = 1.0f;
    /**
     * Two-digit day, two-digit month and four-digit year, joined by hyphens. Locale.US keeps the
     * output the same whatever the device language is.
     */
    private SimpleDateFormat longDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    private Calendar calendar;
    private int primaryTextSize = 26;

    /**
     * Typefaces load in field initializers, so RichfaceApplication.getAppContext() must already
     * return a context when get first runs. Fields that name the same font file still each hold
     * their own Typeface object.
     */
    private Typeface primaryTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(),
            "fonts/digital.ttf");
    private Typeface secondaryTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(),
            "fonts/digital.ttf");
    private Typeface thirdTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(),
            "fonts/digital2.ttf");
    private Typeface fourthTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(),
            "fonts/digital.ttf");
    private Typeface germanTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(),
            "fonts/getDigital.ttf");
    private Typeface hourTypeface = Typeface.createFromAsset(RichfaceApplication.getAppContext().getAssets(),
            "fonts/open.ttf");

    /**
     * The calendar uses the default time zone and locale at construction. It is kept current
     * through setNow.
     */
    private WatchModel() {
        calendar = Calendar.getInstance();
    }

    public static WatchModel get() {
        if (instance == null) {
            instance = new WatchModel();
        }
        return instance;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public Typeface getThirdTypeface() {
        return thirdTypeface;
    }

    public Typeface getGermanTypeface() {
        return germanTypeface;
    }

    public Typeface getHourTypeface() {
        return hourTypeface;
    }

    public Position getPosition(String key) {
        return PositionUtil.getInstance().getPosition(key);
    }

    public Bitmap getImage(String key, int resource) {
        return ImageUtil.get().getBitmap(key, resource);
    }

    /**
     * The passed rect is kept by reference, so later changes to it move the center too.
     */
    public void setWatchSize(RectF rectF) {
        sizeRect = rectF;
    }

    public RectF getWatchSize() {
        return sizeRect;
    }

    public void setPrimaryTypeface(Typeface typeface) {
        primaryTypeface = typeface;
    }

    public void setSecondaryTypeface(Typeface typeface) {
        secondaryTypeface = typeface;
    }

    public boolean isRoundWatch() {
        return roundWatch;
    }

    public void setRoundWatch(boolean roundWatch) {
        this.roundWatch = roundWatch;
    }

    /**
     * The center comes from sizeRect; for example, a rect of 0,0 to 480,480 gives 240.
     */
    public float getCenterX() {
        return sizeRect.centerX();
    }

    public float getCenterY() {
        return sizeRect.centerY();
    }

    public static void setInstance(WatchModel instance) {
        WatchModel.instance = instance;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public SimpleDateFormat getLongDateFormat() {
        return longDateFormat;
    }

    /**
     * This changes the shared calendar in place. getCalendar returns that same object, so every
     * caller sees the latest time.
     */
    public void setNow(long timeInMillis) {
        calendar.setTimeInMillis(timeInMillis);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Only the static reference is cleared. Callers that still hold this object can keep using it.
     */
    public void onDestroy() {
        instance = null;
    }

    /**
     * Fixed at 26; there is no setter.
     */
    public int getPrimaryTextSize() {
        return primaryTextSize;
    }

    public boolean isHasChin() {
        return hasChin;
    }

    public void setHasChin(boolean hasChin) {
        this.hasChin = hasChin;
    }

    public Typeface getFourthTypeface() {
        return fourthTypeface;
    }
}
