/*
 * Draws a stopwatch complication: a reset icon, Play and Stop labels, and the elapsed time as
 * minutes:seconds:hundredths. Whether it is running is the shared ConfigData flag
 * isStopWatchRunning, which stopOrPlay, stop, pause, play and resetStopWatch all change. Elapsed
 * time is startTime (the start of the current run) plus timeSwap (time banked from earlier runs),
 * and it is recomputed on every frame while running. While stopped, the last computed figures stay
 * on screen. initComponent must run before drawing, because it creates the paints and loads the
 * bitmap.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

public class StopwatchComponent extends BaseComponent {


    private Bitmap resetBitmap;
    private Paint stopwatchPaintLayer;
    private Paint stopwatchPaintTitle;
    /**
     * Marks the start of the current run; play replaces it with the current time.
     */
    private long startTime = System.currentTimeMillis();
    private long timeInMills = 0L;
    /**
     * Milliseconds banked by stop from earlier runs; pause and resetStopWatch clear it.
     */
    private long timeSwap = 0L;
    private long finalTime = 0L;
    /**
     * These display fields keep their last values while stopped, so a stopped watch keeps showing
     * its frozen time.
     */
    private int seconds = 0;
    private int minutes = 0;
    private int milliseconds = 0;
    private Position stopwatchPosition;

    private Paint stopwatchPaint;

    /**
     * Reused on every frame and cleared before the time text is built, to avoid a new builder per
     * frame.
     */
    StringBuilder sbValue = new StringBuilder();

    public StopwatchComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        this.stopwatchPosition = position;

        Typeface font = WatchModel.get().getPrimaryTypeface();
        resetBitmap = ImageUtil.get().getBitmap("stopwatch_images", 0);

        stopwatchPaint = new Paint();
        stopwatchPaint.setTypeface(font);
        stopwatchPaint.setColor(Color.WHITE);
        stopwatchPaint.setAntiAlias(true);
        stopwatchPaint.setTextSize(getScaledSize(20.0f));

        // The title paint is copied while still white at size 20; later colour and size changes to
        // stopwatchPaint do not reach it.
        stopwatchPaintTitle = new Paint(stopwatchPaint);

        stopwatchPaintLayer = new Paint(stopwatchPaint);
        stopwatchPaintLayer.setTextSize(getScaledSize(50.0f));
        stopwatchPaintLayer.setAlpha(80);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if(ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            // Both branches draw the stopwatch, so it shows in ambient mode whether fullAmbient is
            // set or not.
            drawStopwatchData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawStopwatchData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbient) {
        super.onAmbientModeChange(inAmbient);

        // Only stopwatchPaint has its antialiasing switched; the title paint keeps its setting.
        switchAntialias(inAmbient, stopwatchPaint);

        onColorChange(inAmbient);
    }

    @Override
    public void onColorChange(boolean inAmbient) {
        super.onColorChange(inAmbient);

        PresetColor currentPresetColor = getPresetColor(inAmbient);

        // Only the time paint follows the preset text colour; the Play and Stop labels stay white.
        stopwatchPaint.setColor(currentPresetColor.getTextColor());
    }

    private void drawStopwatchData(Canvas canvas) {

        // The text size alternates on every frame, 20 here and 50 before the time text, so it is
        // set back at the start.
        stopwatchPaint.setTextSize(getScaledSize(20.0f));

        // The reset icon is centred horizontally on x, with its top 18 units below the position.
        drawBitmapNoScale(canvas, resetBitmap, getScaledSize(stopwatchPosition.getX()) - (resetBitmap.getWidth() * 0.5f),
                getScaledSize(stopwatchPosition.getY() + 18.0f),
                stopwatchPaint);

        String playTitle = context.getString(R.string.title_play);
        // Play sits 120 units left of x and Stop 60 units right, both 40 units below the position.
        drawText(canvas, stopwatchPaintTitle, playTitle,
                getScaledSize(stopwatchPosition.getX() - 120.0f),
                getScaledSize(stopwatchPosition.getY() + 40.0f));

        String stopTitle = context.getString(R.string.title_stop);
        drawText(canvas, stopwatchPaintTitle, stopTitle,
                getScaledSize(stopwatchPosition.getX() + 60.0f),
                getScaledSize(stopwatchPosition.getY() + 40.0f));

        stopwatchPaint.setTextSize(getScaledSize(50.0f));

        sbValue.setLength(0);

        // elapsed time is accumulated in timeSwap across stop/play cycles
        if (ConfigData.get().isStopWatchRunning) {
            // With timeSwap 80,000 and 3,456 ms in this run, finalTime is 83,456, which gives
            // minutes 1, seconds 23 and hundredths 8345 % 100 = 45, shown as "01:23:45".
            timeInMills = System.currentTimeMillis() - startTime;
            finalTime = timeSwap + timeInMills;
            seconds = (int) (finalTime / 1000L);
            // Minutes are not wrapped at 60, so two hours show as "120".
            minutes = seconds / 60;
            seconds = seconds % 60;
            milliseconds = (int) (finalTime / 10L) % 100;
        }

        // Each field is padded to two digits, so 5 minutes becomes "05".
        if (minutes < 10) {
            sbValue.append("0").append(minutes);
        } else {
            sbValue.append(minutes);
        }

        if (seconds < 10) {
            sbValue.append(":").append("0").append(seconds);
        } else {
            sbValue.append(":").append(seconds);
        }

        // Despite its name, milliseconds holds hundredths of a second (0 to 99), so two digits are
        // enough.
        if (milliseconds < 10) {
            sbValue.append(":").append("0").append(milliseconds);
        } else {
            sbValue.append(":").append(milliseconds);
        }

        drawTextInCenterHorizontal(canvas, stopwatchPaint, sbValue.toString(), -getScaledSize(0.0f),
                stopwatchPosition.getY() + 10.0f);
    }

    /**
     * Toggles based on the shared running flag.
     */
    public void stopOrPlay() {
        if(ConfigData.get().isStopWatchRunning) {
            stop();
        } else {
            play();
        }
    }


    public void stop() {
        // Banks the current run up to now so the next play() continues from here; a stopwatch
        // that is already stopped has banked its run.
        if (ConfigData.get().isStopWatchRunning) {
            timeInMills = System.currentTimeMillis() - startTime;
            timeSwap += timeInMills;
        }
        ConfigData.get().isStopWatchRunning = false;
    }

    /**
     * Stops the watch and discards the banked time, but the frozen display figures stay until the
     * next running frame. A later play therefore counts from zero.
     */
    public void pause() {
        ConfigData.get().isStopWatchRunning = false;
        timeSwap = 0L;
    }

    public void play() {
        // startTime is set before the flag is raised, so the first running frame measures from
        // this moment.
        startTime = System.currentTimeMillis();
        ConfigData.get().isStopWatchRunning = true;
    }

    /**
     * Zeroes every counter so the next frame shows "00:00:00". startTime is also zero, but play
     * sets it again before any running frame.
     */
    public void resetStopWatch() {
        timeInMills = 0L;
        timeSwap = 0L;
        finalTime = 0L;
        startTime = 0L;
        seconds = 0;
        minutes = 0;
        milliseconds = 0;
        ConfigData.get().isStopWatchRunning  = false;
    }
}
