/*
 * Draws the phone's battery level as a tinted battery icon with a percentage label, the same way
 * in ambient and interactive modes. The level comes from ConfigData.phoneBatteryLevel. The
 * location comes from the "batteryPhone" entry in PositionUtil rather than from the position
 * passed to initComponent. onColorChange tints the icon paint and the label with the text color,
 * so initComponent must create the paints first.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ColorUtil;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class PhoneBatteryComponent extends BaseComponent {

    private Paint batteryPaint;
    private Paint colorPaint;
    private Paint colorIconPaint;
    private Paint colorIconPaintOpacity;

    private Bitmap batteryIndicator;
    private Bitmap batteryBorder;
    private Position position;

    private StringBuilder batteryValue;
    private Rect rect;

    public PhoneBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        // The label builder is allocated once and cleared on each draw.
        batteryValue = new StringBuilder();
        rect = new Rect();
    }

    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();

        colorPaint = new Paint(); //antialias
        colorPaint.setTypeface(typeface);
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(Color.WHITE);

        colorIconPaint = new Paint(); //antialias
        colorIconPaint.setAntiAlias(true);

        colorIconPaintOpacity = new Paint(); //antialias
        colorIconPaintOpacity.setAntiAlias(true);

        this.position = PositionUtil.getInstance().getPosition("batteryPhone");
        batteryIndicator = ImageUtil.get().getBitmap("phone_battery_images", 0);

        batteryPaint = new Paint();
        batteryPaint.setTypeface(typeface);
        batteryPaint.setAntiAlias(true);
        batteryPaint.setTextSize(getScaledSize(20));

        // Applies the interactive colors so the first frame is already tinted.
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
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, colorPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        int textColor = getTextColor(ambient);

        batteryPaint.setColor(textColor);

        // The icon is drawn with colorPaint, so this filter is what tints the battery bitmap to
        // the text color.
        colorPaint.setColorFilter(ColorUtil.getSimpleColorFilter(textColor));
        colorIconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(textColor));
    }

    private void drawBattery(Canvas canvas) {
        // The level is an Integer; if it is null, StringBuilder.append writes "null" and the label
        // reads "null%".
        Integer batteryLevel = ConfigData.get().phoneBatteryLevel;
        batteryValue.setLength(0);

        // Centers the icon on the scaled position, 4 units below it; the label below is passed the
        // raw position instead.
        drawBitmapNoScale(canvas, batteryIndicator, getScaledSize(position.getX()) - batteryIndicator.getWidth() * 0.5f, getScaledSize(position.getY() + 4) - batteryIndicator.getHeight() * 0.5f, colorPaint);

        // A level of 75 gives the label "75%".
        batteryValue.append(batteryLevel).append("%");

        drawTextInCenterHorizontal(canvas, batteryPaint, batteryValue.toString(), position.getX(), position.getY());
    }
}
