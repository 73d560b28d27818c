/*
 * Renders a circular complication that shows phone and watch battery levels as two copies of one
 * hand bitmap, rotated over a fixed overlay bitmap around the same center. initComponent must run
 * before any draw or color call, because it stores the position, loads both bitmaps and finishes
 * the paints, then applies colors once. Every draw picks the pill background through
 * ComplicationBgRender and then calls drawWatchAndPhoneBatteryData, which reads both levels from
 * ConfigData on each frame. The overlay and both hands are drawn with textPaint, so the color
 * filter set in onColorChange tints all three.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ColorUtil;
import com.ixmelia.richface.delta.util.ComplicationBgRender;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

/**
 * Complication displaying watch and phone battery level.
 */
public class WatchAndPhoneBatteryComponent extends BaseComponent {

    @SuppressWarnings("FieldCanBeLocal")
    private Bitmap componentOverlay;

    /**
     * Hand image drawn twice per frame, once for each battery level, at different rotations.
     */
    private Bitmap componentHand;

    private Paint textPaint;

    private Paint complicationBgPaint;

    private Paint circlePaint;

    private RectF mRectPosition;

    /**
     * Offset from the watch center, in unscaled units, given to initComponent; it places both the
     * background pill and the gauge.
     */
    private Position batteryPosition;

    public WatchAndPhoneBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        circlePaint = new Paint();
        textPaint = new Paint();
        mRectPosition = new RectF();
    }

    /**
     * Loads the hand from index 3 of additional_images and the overlay from index 4 of
     * watch_battery_images, and stores the offset used by every draw.
     */
    @Override
    public void initComponent(Position batteryPosition) {
        Typeface roboto = WatchModel.get().getPrimaryTypeface();
        this.batteryPosition = batteryPosition;

        textPaint.setTypeface(roboto);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(22));
        textPaint.setAntiAlias(true);
        textPaint.setFlags(textPaint.getFlags() | Paint.FILTER_BITMAP_FLAG);
        textPaint.setFilterBitmap(true);

        //  initializing drawn elements
        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.FILTER_BITMAP_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // Set again because setFlags above replaced the whole flag set with FILTER_BITMAP_FLAG,
        // which cleared the anti-alias bit set first.
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFlags(complicationBgPaint.getFlags() | Paint.FILTER_BITMAP_FLAG);
        complicationBgPaint.setFilterBitmap(true);

        componentHand = ImageUtil.get().getBitmap("additional_images", 3);
        componentOverlay = ImageUtil.get().getBitmap("watch_battery_images", 4);

        float mPadding = getScaledSize(6);
        mRectPosition.set(mPadding, mPadding, ComplicationBgRender.get().getCircleBgWidth() - mPadding, ComplicationBgRender.get().getCircleBgHeight() - mPadding);

        // Set colors
        onColorChange(false);

    }

    /**
     * With full ambient enabled, the ambient frame is identical to the interactive one; otherwise
     * only the background is drawn with its interactive flag false.
     */
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
            drawWatchAndPhoneBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchAndPhoneBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbientMode) {
        super.onAmbientModeChange(isAmbientMode);
        switchAntialias(isAmbientMode, textPaint, complicationBgPaint);
        onColorChange(isAmbientMode);
    }

    /**
     * Builds a ColorFilter from the preset's hue, saturation and brightness and puts it on
     * textPaint, the paint every bitmap here is drawn with, so the preset tints the overlay and
     * hands alike.
     */
    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        PresetColor color = getPresetColor(isAmbientMode);
        ColorFilter textCardColor = ColorUtil.adjustColor(
                color.getHueValue(),
                color.getSatValue(),
                color.getBrightnessValue()
        );

        textPaint.setColorFilter(textCardColor);
    }

    /**
     * Draws watch and phone battery level.
     */
    private void drawWatchAndPhoneBatteryData(Canvas canvas) {
        // Gauge center is the watch face center shifted by the scaled offset; each bitmap below is
        // centered on it using integer halves of its size.
        float centerX = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float centerY = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        canvas.save();

        canvas.drawBitmap(
                componentOverlay,
                centerX - componentOverlay.getWidth() / 2,
                centerY - componentOverlay.getHeight() / 2,
                textPaint
        );

        canvas.restore();

        // Draw phone battery level
        canvas.save();
        // Phone hand starts at 210 degrees and turns clockwise by 1.2 degrees per percent, so 0
        // gives 210, 50 gives 270 and 100 gives 330.
        canvas.rotate(210, centerX, centerY);
        canvas.rotate((120f * (ConfigData.get().phoneBatteryLevel / 100f)), centerX, centerY);
        canvas.drawBitmap(
                componentHand,
                centerX - componentHand.getWidth() / 2,
                centerY - componentHand.getHeight() / 2,
                textPaint
        );
        // Restore undoes both rotations, so the watch hand below starts from an unrotated canvas.
        canvas.restore();

        // Draw watch battery level
        canvas.save();
        // Watch hand mirrors the phone hand: it starts at 150 degrees and turns counterclockwise,
        // so 0 gives 150, 50 gives 90 and 100 gives 30.
        canvas.rotate(150, centerX, centerY);
        canvas.rotate(-(120f * (ConfigData.get().watchBatteryLevel / 100f)), centerX, centerY);
        canvas.drawBitmap(
                componentHand,
                centerX - componentHand.getWidth() / 2,
                centerY - componentHand.getHeight() / 2,
                textPaint
        );
        canvas.restore();

    }

}
