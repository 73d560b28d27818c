/*
 * Draws the seconds as a thick arc following the watch outline, starting at the top and sweeping
 * clockwise in proportion to the current second. It draws only when the seconds-in-goal setting is
 * on. A full circle is drawn outside the clock view, in full ambient, or at second zero. Ambient
 * frames draw only when full ambient is enabled. The arc color is the background color, refreshed
 * on theme and ambient changes.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.shared.date.DateUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.WatchOption;

public class CircleSecondsComponent extends BaseComponent {

    /**
     * Stroke of 180 scaled units, so the arc is a wide band rather than a thin line.
     */
    private Paint secondsPaint;

    /**
     * Reused rectangle, reset to the watch size on each draw.
     */
    private RectF rect;

    /**
     * @param context for general purposes
     * @param complicationPosition type of complication
     */
    public CircleSecondsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {

        this.secondsPaint = new Paint();
        this.secondsPaint.setAntiAlias(true);
        this.secondsPaint.setStrokeWidth(getScaledSize(180f));
        this.secondsPaint.setStyle(Paint.Style.STROKE);

        this.rect = new RectF();
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            // Ambient passes true, which forces the full circle so no per-second sweep is drawn.
            drawSeconds(canvas, true);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawSeconds(canvas, false);
    }

    /** Called on switching Ambient Mode. */
    @Override
    public void onAmbientModeChange(boolean ambientModeOn) {
        super.onAmbientModeChange(ambientModeOn);
        switchAntialias(ambientModeOn, secondsPaint);
        onColorChange(ambientModeOn);
    }

    /** Called when color theme is changed. */
    @Override
    public void onColorChange(boolean ambientOn) {
        super.onColorChange(ambientOn);
        int bgColor = getBgColor(ambientOn);
        this.secondsPaint.setColor(bgColor);
    }

    /** Draw the seconds as an arc around the watch; a full circle outside clock view or when disabled. */
    private void drawSeconds(Canvas canvas, boolean disableScroll) {

        if (ConfigData.get().showSecondsInGoal) {

            float seconds = DateUtil.getSeconds(WatchModel.get().getCalendar());
            // Outside the clock view, or when motion is disabled, the seconds are forced to 60,
            // which draws a full ring.
            if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption) || disableScroll) {
                seconds = 60;
            }

            // Second zero becomes 60, so the top of each minute shows a full ring instead of an
            // empty arc.
            if (seconds == 0) {
                seconds = 60;
            }

            final float width = WatchModel.get().getWatchSize().width();
            final float height = WatchModel.get().getWatchSize().height();

            canvas.save();
            rect.set(0, 0, width, height);
            // Starts at -90 degrees, the 12 o'clock point, and sweeps seconds/60 of a turn; e.g.
            // 15 seconds gives 90 degrees, reaching 3 o'clock.
            canvas.drawArc(rect, -90, (seconds / 60) * 360, false, this.secondsPaint);
            canvas.restore();
        }

    }

}
