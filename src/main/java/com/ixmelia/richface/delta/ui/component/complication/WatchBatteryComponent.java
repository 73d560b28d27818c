/*
 * Draws the watch battery level as an indicator bitmap with the percentage text, at the position
 * stored under the batteryWatch key. initComponent must run first, because it creates both paints
 * that onColorChange and the draw path use. Ambient and interactive frames draw the same thing;
 * only the color and anti-aliasing differ, through the base class hooks.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ColorUtil;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/**
 * Complication displaying watch battery level.
 */
public class WatchBatteryComponent extends BaseComponent {

    private Paint colorPaint;

    private Bitmap batteryIndicator;

    private Position position;

    /**
     * Reused across frames and cleared at the start of each drawBattery call.
     */
    private StringBuilder batteryValue = new StringBuilder();

    private Paint batteryPaint;

    public WatchBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    /**
     * Ignores the passed position and reads its own from PositionUtil under batteryWatch.
     */
    @Override
    public void initComponent(Position position) {
        Typeface robotoBold = WatchModel.get().getPrimaryTypeface();
        colorPaint = new Paint();
        colorPaint.setTypeface(robotoBold);
        colorPaint.setAntiAlias(true);

        this.position = PositionUtil.getInstance().getPosition("batteryWatch");

        batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 0);

        batteryPaint = new Paint();
        batteryPaint.setTypeface(robotoBold);
        batteryPaint.setAntiAlias(true);
        batteryPaint.setTextSize(getScaledSize(20));

        // Set colors
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawBattery(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawBattery(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbientMode) {
        super.onAmbientModeChange(isAmbientMode);
        switchAntialias(isAmbientMode, colorPaint);
        onColorChange(isAmbientMode);
    }

    /**
     * colorPaint only tints the indicator bitmap through a filter, while batteryPaint gets the
     * plain color for the text.
     */
    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        int color = getTextColor(isAmbientMode);
        colorPaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
        batteryPaint.setColor(color);
    }

    /**
     * Draws container with battery level.
     *
     * @param canvas - Canvas to draw Battery level on.
     */
    private void drawBattery(Canvas canvas) {
        // Held as Integer, so the append below takes the Object overload, and a null level would
        // print as null%.
        Integer batteryLvl = ConfigData.get().watchBatteryLevel;

        batteryValue.setLength(0);

        // The bitmap is centered on the scaled position, with the 4 added before scaling, so it
        // sits 4 unscaled units below the text's y.
        drawBitmapNoScale(
                canvas,
                batteryIndicator,
                getScaledSize(position.getX()) - batteryIndicator.getWidth() * 0.5f,
                getScaledSize(position.getY() + 4) - batteryIndicator.getHeight() * 0.5f,
                colorPaint
        );

        batteryValue.append(batteryLvl).append("%");

        drawTextInCenterHorizontal(
                canvas,
                batteryPaint,
                batteryValue.toString(),
                position.getX(),
                position.getY()
        );
    }

}
