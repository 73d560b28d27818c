/*
 * Draws a five-slot weather chart of current conditions plus four forecast days. It shows a line
 * of daily highs and a line of daily lows with icons, day labels and temperatures, or a
 * no-forecast message when too few days are stored. initComponent builds the paints, loads the
 * data and fixes the x positions and chart height once, and onUpdate reloads the per-slot arrays
 * from ConfigData. Each interactive frame recomputes y positions from those arrays, then draws the
 * high series, which alone shows slot 0, followed by the low series. All layout values are
 * unscaled units multiplied by the watch scale.
 */
package com.ixmelia.richface.delta.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.PresetColor;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.time.TimeUtil;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;
import com.ixmelia.richface.shared.weather.model.DayForecast;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ForecastChartComponent extends BaseComponent {

    private Paint mLinePaint;
    private Paint mPointPaint;
    private Paint mTextPaint;
    private Paint noForecastPaint;
    private Paint cityPaint;
    /**
     * Color of the daily-high series; mColorLowerTemp colors the daily-low series.
     */
    private int mColorHeightTemp;
    private int mColorLowerTemp;

    private Position noForecastPosition;
    private Position cityPosition;

    /**
     * Watch scale factor from WatchModel; every size and layout value below is multiplied by it
     * before drawing.
     */
    private float mDensity;

    // point radius
    private float mRadius;
    /**
     * Radius of the point in slot 1, drawn larger than every other point.
     */
    private float mRadiusToday;

    private float mTextSize;

    /**
     * Slot 0 holds current conditions and slots 1 to 4 the first four day forecasts; all per-slot
     * arrays below share this size.
     */
    private static final int LENGTH = 5;
    private float[] mXAxis = new float[LENGTH];
    private float[] mYAxisDay = new float[LENGTH];
    private float[] mYAxisNight = new float[LENGTH];
    /**
     * Chart height in pixels, which is componentHeight times density; y positions are measured up
     * from it.
     */
    private float mHeight;
    private int[] mTempHeightTemps = new int[LENGTH];
    private int[] mTempLowerTemps = new int[LENGTH];
    private String[] mWeekNames = new String[LENGTH];
    private Bitmap[] mWeatherIcons = new Bitmap[LENGTH];

    /**
     * Layout values in unscaled units, converted to pixels by mDensity where they are used.
     */
    private float componentHeight = 310;
    private float lengthBetweenPoints = 60;
    private float paddingGraphLeft = 103;
    /**
     * Unscaled y of the day-label row; the high and low temperature rows sit 32 and 62 units below
     * it.
     */
    private float paddingBetweenTextAndGraph = 270;
    private float paddinTopFromGraph = 60;

    private static final int CITY_NAME_SIZE = 26;
    private static final int NO_FORECAST_SIZE = 32;
    /**
     * Reused for each string drawn in drawInteractiveMode.
     */
    private StringBuilder sbValue = new StringBuilder();

    public ForecastChartComponent(final Context context) {
        super(context);
    }

    @Override
    public void initComponent(final Position point) {
        noForecastPosition = PositionUtil.getInstance().getPosition("noForecast");
        cityPosition = PositionUtil.getInstance().getPosition("city");

        // Read before any size below, since all of them scale with it.
        mDensity = WatchModel.get().getScale();

        mRadius = 4 * mDensity;
        mRadiusToday = 5 * mDensity;
        mTextSize = 24 * mDensity;

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mLinePaint.setStyle(Paint.Style.STROKE);

        cityPaint = new Paint();
        cityPaint.setAntiAlias(true);
        cityPaint.setColor(Color.WHITE);
        cityPaint.setTextSize(getScaledSize(CITY_NAME_SIZE));
        cityPaint.setFakeBoldText(true);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mTextSize);

        noForecastPaint = new Paint();
        noForecastPaint.setAntiAlias(true);
        noForecastPaint.setColor(Color.WHITE);
        noForecastPaint.setFakeBoldText(true);
        noForecastPaint.setTextSize(getScaledSize(NO_FORECAST_SIZE));

        mColorHeightTemp = Color.parseColor("#F44336");
        mColorLowerTemp = Color.parseColor("#42A5F5");

        // The paints must exist before setTextSize runs; reloadData fills the slot arrays, and
        // setHeightAndXAxis fixes mHeight and mXAxis, which computeYAxisValues and drawChart read
        // on every frame.
        setTextSize();
        reloadData();
        setHeightAndXAxis();
    }

    /**
     * Y positions are recomputed each frame from the latest temperatures; textType 0 marks the
     * high series and 1 the low series.
     */
    private void onDraw(final Canvas canvas) {
        computeYAxisValues();
        drawChart(canvas, mColorHeightTemp, mTempHeightTemps, mYAxisDay, 0);
        drawChart(canvas, mColorLowerTemp, mTempLowerTemps, mYAxisNight, 1);
    }

    /**
     * Maps both series onto one shared scale: the lowest value in either array goes to the bottom
     * of a band 70 units tall and the highest to its top. With density 1, min 10 and max 24, range
     * is 14 and each degree is 5 px, so 24 lands at 310 - 70 - 60 = 180 and 10 at 250; higher
     * temperatures get smaller y and appear higher. Slot 0 of the low array also takes part in the
     * min and max.
     */
    private void computeYAxisValues() {
        int minHeightTemp = mTempHeightTemps[0];
        int maxHeightTemp = mTempHeightTemps[0];

        for (int value : mTempHeightTemps) {
            if (value < minHeightTemp) {
                minHeightTemp = value;
            }

            if (value > maxHeightTemp) {
                maxHeightTemp = value;
            }
        }

        int minLowerTemp = mTempLowerTemps[0];
        int maxLowerTemp = mTempLowerTemps[0];
        for (int value : mTempLowerTemps) {
            if (value < minLowerTemp) {
                minLowerTemp = value;
            }

            if (value > maxLowerTemp) {
                maxLowerTemp = value;
            }
        }

        // From here minHeightTemp holds the minimum over both arrays and is the base for both
        // series.
        if (minLowerTemp < minHeightTemp) {
            minHeightTemp = minLowerTemp;
        }

        // The range is the larger of the two maxima minus that shared minimum.
        int range = (maxHeightTemp <= maxLowerTemp ? maxLowerTemp : maxHeightTemp);
        range = range - minHeightTemp;

        // Calculate mYAxis
        float paddingTop = paddinTopFromGraph * mDensity;
        float contentHeight = 70 * mDensity;

        // When every value is equal, range is 0 and dividing by it is avoided by placing all
        // points on one row, in the middle of the plot band.
        if (range == 0) {
            // With density 1 this is 310 - 60 - 35 = 215.
            float mid = mHeight - paddingTop - contentHeight / 2;
            for (int i = 0; i < LENGTH; i++) {
                mYAxisDay[i] = mid;
                mYAxisNight[i] = mid;
            }
        } else {
            float unitLength = contentHeight / range;
            for (int i = 0; i < LENGTH; i++) {
                mYAxisDay[i] = mHeight - ((mTempHeightTemps[i] - minHeightTemp) * unitLength) - paddingTop;
                mYAxisNight[i] = mHeight - ((mTempLowerTemps[i] - minHeightTemp) * unitLength) - paddingTop;
            }
        }
    }

    /**
     * Draws one series as segments from each slot to the next, with a point and texts for each
     * slot. Slot 0 is drawn only for the high series, where a dashed segment joins it to slot 1;
     * the low series starts at slot 1.
     */
    private void drawChart(final Canvas canvas, final int color, final int[] temps, final float[] yAxis, final int textType) {
        // Both paints are shared by the two series, so color, alpha and path effect are set again
        // before each use; the solid branch clears the dash so it does not carry over from the
        // first segment.
        mLinePaint.setColor(color);
        mPointPaint.setColor(color);

        for (int i = 0; i < LENGTH; i++) {
            // draw line
            if (i < LENGTH - 1) {
                if (i == 0 && textType == 0) {
                    mLinePaint.setAlpha(255);
                    // draw dashed line
                    mLinePaint.setPathEffect(new DashPathEffect(new float[] {5 * mDensity, 5 * mDensity}, 0));
                    Path p = new Path();
                    p.moveTo(mXAxis[i], yAxis[i]);
                    p.lineTo(mXAxis[i + 1], yAxis[i + 1]);
                    canvas.drawPath(p, mLinePaint);
                } else if (i != 0) {
                    mLinePaint.setAlpha(255);
                    // draw solid line
                    mLinePaint.setPathEffect(null);
                    canvas.drawLine(mXAxis[i], yAxis[i], mXAxis[i + 1], yAxis[i + 1], mLinePaint);
                }
            }

            // draw point
            if (i == 1) {
                mPointPaint.setAlpha(255);
                canvas.drawCircle(mXAxis[i], yAxis[i], mRadiusToday, mPointPaint);
            } else if (i == 0 && textType == 0) {
                mPointPaint.setAlpha(255);
                canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);
            } else if (i != 0) {
                mPointPaint.setAlpha(255);
                canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);
            }

            // draw text
            if (i == 0 && textType == 0) {
                mTextPaint.setAlpha(255);
                drawText(canvas, mTextPaint, i, temps, yAxis, textType);
            } else if (i != 0) {
                mTextPaint.setAlpha(255);
                drawText(canvas, mTextPaint, i, temps, yAxis, textType);
            }
        }
    }

    /**
     * For the high series this draws the weather icon 20 units left of the point and 40 units
     * above its top edge, the day label on a fixed row and the temperature 32 units lower. Slot 0
     * is labelled with the title_now string instead of its week name. For the low series only the
     * temperature is drawn, 62 units below the label row.
     */
    private void drawText(final Canvas canvas,
                          final Paint textPaint,
                          final int i,
                          final int[] temps,
                          final float[] yAxis,
                          final int textType) {
        switch (textType) {
            case 0:
                if (mWeatherIcons[i] != null) {
                    canvas.drawBitmap(mWeatherIcons[i], mXAxis[i] - 20 * mDensity, yAxis[i] - mRadius - 40 * mDensity, textPaint);
                }

                if (i == 0) {
                    canvas.drawText(context.getString(R.string.title_now), mXAxis[i], paddingBetweenTextAndGraph * mDensity, textPaint);
                } else {
                    canvas.drawText(mWeekNames[i] + "", mXAxis[i], paddingBetweenTextAndGraph * mDensity, textPaint);
                }
                canvas.drawText(temps[i] + "°", mXAxis[i], (paddingBetweenTextAndGraph + 32) * mDensity, textPaint);
                break;
            case 1:
                canvas.drawText(temps[i] + "°", mXAxis[i], (paddingBetweenTextAndGraph + 62) * mDensity, textPaint);
                break;
        }
    }

    /**
     * Spaces the five points evenly from the left padding; at density 1 the x values are 103, 163,
     * 223, 283 and 343.
     */
    private void setHeightAndXAxis() {
        mHeight = componentHeight * mDensity;
        float xItem = lengthBetweenPoints * mDensity;
        float xPixels = paddingGraphLeft * mDensity;
        for (int i = 0; i < mTempHeightTemps.length; i++) {
            mXAxis[i] = xPixels;
            xPixels += xItem;
        }
    }

    /**
     * Reapplies the scaled text sizes of the city and no-forecast paints.
     */
    private void setTextSize() {
        noForecastPaint.setTextSize(getScaledSize(NO_FORECAST_SIZE));
        cityPaint.setTextSize(getScaledSize(CITY_NAME_SIZE));
    }

    /**
     * Rounds a temperature half up to a whole degree, first converting it with 1.8 * t + 32 unless
     * the unit names CELSIUS. For example, 21.5 in Celsius gives 22, and 20 under another unit
     * gives 68. HALF_UP rounds ties away from zero, so -2.5 gives -3.
     */
    private static int getRoundTemp(final String unit, final double temp) {
        BigDecimal bigDecimal;
        if (WeatherUnit.CELSIUS.name().equals(unit)) {
            bigDecimal = new BigDecimal(temp);
        } else {
            bigDecimal = new BigDecimal(1.8 * temp + 32);
        }

        bigDecimal = bigDecimal.setScale(0, RoundingMode.HALF_UP);
        return bigDecimal.intValue();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        reloadData();
    }

    /**
     * Leaves the arrays unchanged when isWeatherDataExists fails. Slot 0 takes the current
     * temperature truncated by intValue rather than rounded (21.7 becomes 21), a low of 0 and the
     * current symbol. Slots 1 to 4 take forecasts 0 to 3, converted and rounded by getRoundTemp in
     * the configured unit.
     */
    public void reloadData() {
        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;
        if (isWeatherDataExists(currentWeatherData)) {
            currentWeatherData.unit = ConfigData.get().weatherUnit;
            // current day
            mTempHeightTemps[0] = Float.valueOf(currentWeatherData.getCurrentTemp()).intValue();
            mTempLowerTemps[0] = 0;
            mWeatherIcons[0] = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);
            mWeekNames[0] = TimeUtil.getWeekName(System.currentTimeMillis(), WatchModel.get().getCalendar());
            // other days
            for (int i = 1; i < LENGTH; i++) {
                DayForecast dayForecast = currentWeatherData.dayForecasts.get(i - 1);
                mTempHeightTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, dayForecast.max);
                mTempLowerTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, dayForecast.min);
                mWeatherIcons[i] = ImageUtil.get().getBitmap("weather_images", dayForecast.symbolIcon);
                mWeekNames[i] = TimeUtil.getWeekName(dayForecast.timestamp, WatchModel.get().getCalendar());
            }
        }
    }

    /**
     * True only for non-null data with at least four day forecasts, the number reloadData reads
     * for slots 1 to 4; the null test runs first, so dayForecasts is never read on null.
     */
    private boolean isWeatherDataExists(final CurrentWeatherData currentWeatherData) {
        return !(currentWeatherData == null || currentWeatherData.dayForecasts.isEmpty() || currentWeatherData.dayForecasts.size() <= 3);
    }

    /**
     * On each frame the no-forecast paint takes the preset text color. Then either the trimmed
     * city name is centered at the city position and the chart drawn, or the no-forecast title is
     * centered at its own position.
     */
    @Override
    public void drawInteractiveMode(final Canvas canvas, final Object... args) {
        PresetColor presetColor = getPresetColor(false);
        noForecastPaint.setColor(presetColor.getTextColor());
        if (isWeatherDataExists(ConfigData.get().currentWeatherData)) {
            if (!TextUtils.isEmpty(ConfigData.get().currentWeatherData.city)) {
                sbValue.setLength(0);
                sbValue.append(ConfigData.get().currentWeatherData.city.trim());
                drawTextInCenterHorizontal(canvas, cityPaint, sbValue.toString(), cityPosition.getX(), cityPosition.getY());
            }
            onDraw(canvas);
        } else {
            sbValue.setLength(0);
            sbValue.append(context.getString(R.string.title_no_forecast));
            drawTextInCenterHorizontal(canvas, noForecastPaint, sbValue.toString(), noForecastPosition.getX(), noForecastPosition.getY());
        }
    }

    /**
     * Draws nothing, so neither the chart nor the messages appear in ambient mode.
     */
    @Override
    protected void drawAmbientMode(final Canvas canvas, final Object... args) {

    }


    /**
     * Drops this component's reference to the icon array after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // free bitmap
        mWeatherIcons = null;
    }
}
