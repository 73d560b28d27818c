/*
 * Draws analog hour, minute and seconds hands as bitmaps rotated about the watch center. Hand
 * images come from ConfigData's handsType at init and on each update. Interactive mode draws all
 * three hands and a center pin, and the seconds hand can sweep by milliseconds. Ambient mode draws
 * the hour and minute hands, the pin and a dot, and only when both fullAmbient and showHands are
 * on. Each bitmap is drawn with its center on the watch center, so hand images are laid out around
 * their own center.
 */
package com.ixmelia.richface.delta.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.date.DateUtil;
import com.ixmelia.richface.shared.settings.ConfigData;

public class HourAnalogComponent extends BaseComponent {

    /**
     * Interactive hour image; hourAmbientBitmap is its ambient counterpart from the same image
     * set.
     */
    private Bitmap hourBitmap;
    private Paint hourPaint;

    private Bitmap minuteBitmap;
    private Bitmap secondsBitmap;
    private Bitmap secondsBitmapOver;
    private Paint secPaint;

    private Bitmap dot;
    private Paint basePaint;

    private Bitmap pinBitmap;

    private Bitmap hourAmbientBitmap;
    private Bitmap minuteAmbientBitmap;

    public HourAnalogComponent(final Context context) {
        super(context);
    }

    @Override
    public void initComponent(final Position point) {
        // Loads the first image set, which updateHourMinuteHands then reloads or replaces
        // according to handsType; the seconds hand and pin are loaded only here.
        hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
        hourAmbientBitmap = ImageUtil.get().getBitmap("hour_images", 1);
        minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);
        minuteAmbientBitmap = ImageUtil.get().getBitmap("minutes_images", 1);
        secondsBitmap = ImageUtil.get().getBitmap("seconds_images", 0);
        pinBitmap = ImageUtil.get().getBitmap("seconds_images", 1);

        hourPaint = new Paint();
        hourPaint.setAntiAlias(true);
        hourPaint.setDither(true);
        hourPaint.setFilterBitmap(true);

        secPaint = new Paint();
        secPaint.setAntiAlias(true);
        secPaint.setDither(true);
        secPaint.setFilterBitmap(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);
        updateHourMinuteHands();
    }

    @Override
    public void drawAmbientMode(final Canvas canvas, final Object... args) {
        // The seconds hand is left out in ambient mode.
        if (ConfigData.get().fullAmbient && ConfigData.get().showHands) {
            drawHourAndMinutes(canvas, DateUtil.getHours(WatchModel.get().getCalendar()), DateUtil.getMinutes(WatchModel.get().getCalendar()), true);
            canvas.drawBitmap(pinBitmap, WatchModel.get().getCenterX() - (pinBitmap.getWidth() * 0.5f), WatchModel.get().getCenterY() - (pinBitmap.getHeight() * 0.5f), secPaint);
            drawBitmap(canvas, dot, -6, -6, basePaint);
        }
    }

    @Override
    public void drawInteractiveMode(final Canvas canvas, final Object... args) {
        if (!ConfigData.get().showHands) {
            return;
        }
        // The shared calendar is set to the current time before hours, minutes and seconds are
        // read from it.
        WatchModel.get().setNow(System.currentTimeMillis());
        int hours = DateUtil.getHours(WatchModel.get().getCalendar());
        int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());
        float seconds;
        // Smooth mode adds the fraction of the current second, so 12 s and 750 ms give 12.75 s, a
        // rotation of 12.75 / 60 * 360 = 76.5 degrees; otherwise the hand jumps once per second.
        if (ConfigData.get().smoothSeconds) {
            long currentMs = System.currentTimeMillis();
            float milliseconds = (int) (currentMs % 1000);
            milliseconds = milliseconds / 1000.0f;
            seconds = DateUtil.getSeconds(WatchModel.get().getCalendar()) + milliseconds;
        } else {
            seconds = DateUtil.getSeconds(WatchModel.get().getCalendar());
        }

        // Hour and minute hands are drawn first so the seconds hand and pin lie on top.
        drawHourAndMinutes(canvas, hours, minutes, false);
        // draw seconds
        canvas.save();
        canvas.rotate((seconds / 60f) * 360f, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(secondsBitmap, WatchModel.get().getCenterX() - (secondsBitmap.getWidth() * 0.5f), WatchModel.get().getCenterY() - (secondsBitmap.getHeight() * 0.5f), secPaint);
        // draw pin
        canvas.drawBitmap(pinBitmap, WatchModel.get().getCenterX() - (pinBitmap.getWidth() * 0.5f), WatchModel.get().getCenterY() - (pinBitmap.getHeight() * 0.5f), secPaint);
        // The pin is drawn inside the rotated frame, but being centered on the pivot it only turns
        // about itself.
        canvas.restore();
    }

    /**
     * The hour angle is hours/12 plus a twelfth of the minute fraction, times 360: 3:30 gives
     * (0.25 + 0.5/12) * 360 = 105 degrees, and 15:30 gives 465, the same position. The minute
     * angle uses whole minutes only, so the minute hand steps once a minute. Offsets use the
     * interactive bitmaps' sizes even when the ambient image is drawn, so both images of a pair
     * should share dimensions.
     */
    private void drawHourAndMinutes(final Canvas canvas, final int hours, final int minutes, final boolean isAmbient) {
        // draw hour
        canvas.save();
        canvas.rotate(((((hours / 12f) + (minutes / 60f) / 12f)) * 360f), WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(getBitmap(isAmbient, hourBitmap, hourAmbientBitmap), WatchModel.get().getCenterX() -
                (hourBitmap.getWidth() * 0.5f), WatchModel.get().getCenterY() - (hourBitmap.getHeight() * 0.5f), hourPaint);
        canvas.restore();
        // draw minutes
        canvas.save();
        canvas.rotate(((minutes / 60f) * 360f), WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(getBitmap(isAmbient, minuteBitmap, minuteAmbientBitmap), WatchModel.get().getCenterX() -
                (minuteBitmap.getWidth() * 0.5f), WatchModel.get().getCenterY() - (minuteBitmap.getHeight() * 0.5f), hourPaint);
        canvas.restore();
    }

    /**
     * Returns the ambient image only when drawing for ambient mode with fullAmbient off; otherwise
     * the interactive one.
     */
    private Bitmap getBitmap(final boolean isAmbient, final Bitmap interactiveBitmap, final Bitmap ambientBitmap) {
        return ConfigData.get().fullAmbient || !isAmbient ? interactiveBitmap : ambientBitmap;
    }

    /**
     * Colors are re-evaluated on every ambient mode change.
     */
    @Override
    public void onAmbientModeChange(final boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        updateHourMinuteHands();
    }

    /**
     * TYPE_2 selects images 2 and 3 of each set, while TYPE_1 and any other value select images 0
     * and 1. A switch on a String throws NullPointerException when handsType is null.
     */
    private void updateHourMinuteHands() {
        switch (ConfigData.get().handsType) {
            case "TYPE_1": {
                hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
                hourAmbientBitmap = ImageUtil.get().getBitmap("hour_images", 1);
                minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);
                minuteAmbientBitmap = ImageUtil.get().getBitmap("minutes_images", 1);
                break;
            }
            case "TYPE_2": {
                hourBitmap = ImageUtil.get().getBitmap("hour_images", 2);
                hourAmbientBitmap = ImageUtil.get().getBitmap("hour_images", 3);
                minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 2);
                minuteAmbientBitmap = ImageUtil.get().getBitmap("minutes_images", 3);
                break;
            }
            default: {
                hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
                hourAmbientBitmap = ImageUtil.get().getBitmap("hour_images", 1);
                minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);
                minuteAmbientBitmap = ImageUtil.get().getBitmap("minutes_images", 1);
                break;
            }
        }
    }

    @Override
    public void onColorChange(final boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
    }
}
