/*
 * Draws a fitness totals panel: duration, distance, calories and steps, each as a number with a
 * unit suffix and an icon, plus a title naming the period. initComponent loads the four icons,
 * five layout positions and the paints, then applies the configured text color, so it must run
 * before any draw. On each interactive draw, the view option in ConfigData picks the source:
 * today's current values, or the week or month summary. The values are stored in fields, then
 * formatted and laid out around the watch center. Ambient mode draws nothing.
 */
package com.ixmelia.richface.delta.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ColorUtil;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.fit.TotalDataSummary;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.time.TimeUtil;

/**
 * 健身数据统计组件
 */

public class TotalViewComponent extends BaseComponent {


    /**
     * Layout anchors read from PositionUtil in initComponent, in unscaled units; each value,
     * suffix and icon is offset from one of these.
     */
    private Position durationValuePosition;
    private Position  distanceValuePosition;
    private Position  caloriesValuePosition;
    private Position  stepsValuePosition;
    private Position  totalTitlePosition;

    /**
     * Icons taken by index 0 to 3 from one image set; drawBitmap skips any that are null.
     */
    private Bitmap durationBitmap;
    private Bitmap distanceBitmap;
    private Bitmap caloriesBitmap;
    private Bitmap stepsBitmap;

    private Paint valuePaint;
    private Paint suffixValuePaint;
    private Paint titlePaint;
    private Paint imagePaint;

    /**
     * Last values shown; they persist across draws, so a period whose summary is missing shows
     * what the previous draw left, or zero before any.
     */
    private float duration;
    private float distance;
    private float calories;
    private int steps;

    public TotalViewComponent(Context context) {
        super(context);
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {

        // Only an exact match with the KM name selects kilometres; any other setting, including
        // null, falls to miles.
        boolean isKM = DistanceUnit.KM.toString().equals(ConfigData.get().distanceUnit);
        String typeTitle;
        // The default branch titles the panel as today but leaves the four values as they were.
        switch (ConfigData.get().viewOption) {
            case TODAY_VIEW:
                typeTitle = context.getString(R.string.today);
                duration = ConfigData.get().currentDuration;

                distance = DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance);
                if (isKM) {
                    distance = DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance);
                } else {
                    distance = DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
                }

                calories = ConfigData.get().currentCalories;
                steps = ConfigData.get().currentSteps;
                break;
            case WEEK_VIEW:
                typeTitle = context.getString(R.string.week);

                // Both the summary holder and the week summary must exist; otherwise the values
                // are left untouched.
                if (null != ConfigData.get().fitnessDataSummary && null != ConfigData.get().fitnessDataSummary.getWeekDataSummary()) {
                    TotalDataSummary weekSummaryData = ConfigData.get().fitnessDataSummary.getWeekDataSummary();
                    duration = weekSummaryData.getDuration();

                    if (isKM) {
                        distance = DistanceUtil.convertDistanceInKm(weekSummaryData.getDistance());
                    } else {
                        distance = DistanceUtil.convertDistanceInMiles(weekSummaryData.getDistance());
                    }
                    calories = weekSummaryData.getCalories();
                    steps = weekSummaryData.getSteps();
                }

                break;
            case MONTH_VIEW:
                typeTitle = context.getString(R.string.month);

                // Same guard as the week case, applied to the month summary.
                if (null != ConfigData.get().fitnessDataSummary && null != ConfigData.get().fitnessDataSummary.getMonthDataSummary()) {
                    TotalDataSummary monthSummaryData = ConfigData.get().fitnessDataSummary.getMonthDataSummary();
                    duration = monthSummaryData.getDuration();

                    if (isKM) {
                        distance = DistanceUtil.convertDistanceInKm(monthSummaryData.getDistance());
                    } else {
                        distance = DistanceUtil.convertDistanceInMiles(monthSummaryData.getDistance());
                    }
                    calories = monthSummaryData.getCalories();
                    steps = monthSummaryData.getSteps();
                }
                break;
            default:
                typeTitle = context.getString(R.string.today);
                break;
        }

        // Duration is cut to a whole number before formatting, so 90.9 becomes 90.
        String durationValue = TimeUtil.formatTimeUnit((long)duration);
        setValues(canvas, durationValuePosition, durationValue);
        // The suffix is placed after the measured width of the value, so it follows numbers of any
        // length.
        setSuffixValue(canvas,valuePaint.measureText(durationValue),durationValuePosition,context.getString(R.string.hours));

        // No rounding is applied; the float's full string form is drawn.
        String distanceValue = String.valueOf(distance);
        setValues(canvas, distanceValuePosition, distanceValue);
        float distanceMeasureText = valuePaint.measureText(distanceValue);
        setSuffixValue(canvas,distanceMeasureText,distanceValuePosition,isKM?context.getString(R.string.km):context.getString(R.string.miles));

        // Rounded to whole calories in the default locale, so 123.6 shows as 124.
        String caloriesValue = String.format("%.0f", calories);
        setValues(canvas, caloriesValuePosition, caloriesValue);
        setSuffixValue(canvas,valuePaint.measureText(caloriesValue),caloriesValuePosition,context.getString(R.string.calories));

        String stepsValue = String.valueOf(steps);
        setValues(canvas, stepsValuePosition, stepsValue);
        setSuffixValue(canvas,valuePaint.measureText(stepsValue),stepsValuePosition,context.getString(R.string.steps));

        // Icons share the value anchors; the distance and calories icons sit 20 right and 25 down,
        // and the steps icon 5 down, in units that drawBitmap then scales.
        drawBitmap(canvas, durationBitmap ,durationValuePosition.getX() ,durationValuePosition.getY(),imagePaint);
        drawBitmap(canvas, distanceBitmap ,distanceValuePosition.getX() +20 ,distanceValuePosition.getY() +25,imagePaint);
        drawBitmap(canvas, caloriesBitmap ,caloriesValuePosition.getX() +20 ,caloriesValuePosition.getY() +25,imagePaint);
        drawBitmap(canvas, stepsBitmap ,stepsValuePosition.getX() ,stepsValuePosition.getY() + 5,imagePaint);

        canvas.save();
        // Shifting left by half the title width centers it on the watch center; vertically it sits
        // at the title anchor plus 30, scaled.
        canvas.translate(0f - getHalfTextLength(titlePaint, typeTitle), getScaledSize(totalTitlePosition.getY() + 30));
        canvas.drawText(typeTitle, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), titlePaint);
        canvas.restore();
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {

    }
    @Override
    public void initComponent(Position position) {
        durationBitmap = ImageUtil.get().getBitmap("fit_statistic_images",0);
        distanceBitmap = ImageUtil.get().getBitmap("fit_statistic_images",1);
        caloriesBitmap = ImageUtil.get().getBitmap("fit_statistic_images",2);
        stepsBitmap = ImageUtil.get().getBitmap("fit_statistic_images",3);

        durationValuePosition = PositionUtil.getInstance().getPosition("durationValue");
        distanceValuePosition = PositionUtil.getInstance().getPosition("distanceValue");
        caloriesValuePosition = PositionUtil.getInstance().getPosition("caloriesValue");
        stepsValuePosition = PositionUtil.getInstance().getPosition("stepsValue");
        totalTitlePosition = PositionUtil.getInstance().getPosition("totalTitle");


        // Value and title text are 30 units scaled to the screen, and the suffix uses the watch's
        // primary size; the white set here is replaced when onColorChange runs below.
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(30 * WatchModel.get().getScale());
        valuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        valuePaint.setColor(Color.WHITE);

        suffixValuePaint = new Paint();
        suffixValuePaint.setAntiAlias(true);
        suffixValuePaint.setTextSize(WatchModel.get().getPrimaryTextSize() * WatchModel.get().getScale());
        suffixValuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        suffixValuePaint.setColor(Color.WHITE);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(30 * WatchModel.get().getScale());
        titlePaint.setColor(Color.WHITE);

        imagePaint = new Paint();

        // Applies the interactive text color; it must come after all paints exist, since
        // onColorChange sets each one.
        onColorChange(false);
    }

    @Override
    public void onColorChange(boolean ambient) {
        // super tints the complication overlay paint with the preset color; the rest give text the
        // configured text color and tint the icons through a color filter built from it.
        super.onColorChange(ambient);
        int textColor = getTextColor(ambient);
        valuePaint.setColor(textColor);
        suffixValuePaint.setColor(textColor);
        titlePaint.setColor(textColor);
        imagePaint.setColorFilter(ColorUtil.getSimpleColorFilter(textColor));
    }

    /**
     * Draws a unit just after a value drawn by setValues at the same anchor. The value starts at
     * centerX minus scaled(x + 160), and the suffix at centerX - 10 minus scaled(x + 130) plus the
     * value width. The gap after the value is therefore scaled(30) minus 10 pixels, which is 20 px
     * at scale 1. Both share the baseline scaled(y + 50) below center.
     */
    private void setSuffixValue(Canvas canvas, float valueWidth, Position valuePosition, String valueSuffix){
        canvas.save();
        canvas.translate(0f - getScaledSize( valuePosition.getX() +130) + valueWidth , getScaledSize( valuePosition.getY() +50));
        canvas.drawText(valueSuffix, WatchModel.get().getCenterX() - 10, WatchModel.get().getCenterY(), suffixValuePaint);
        canvas.restore();
    }

    /**
     * Draws the value with its left edge scaled(x + 160) left of the watch center and its baseline
     * scaled(y + 50) below it; at scale 1 with x 0 and y 0, that is 160 px left and 50 px down.
     */
    private void setValues(Canvas canvas, Position valuePosition, String value){
        canvas.save();
        canvas.translate(0f - getScaledSize( valuePosition.getX() +160) , getScaledSize( valuePosition.getY() +50));
        canvas.drawText(value, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), valuePaint);
        canvas.restore();
    }
}
