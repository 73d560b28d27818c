/*
 * Draws a two-part date at the placeHolder_2 position: the short weekday with a comma, then the
 * short month and the day of month. textPaint and monthDayPaint share a typeface and size but take
 * separate colors from the preset, the text color and the second text color. Both ambient modes
 * end in drawDateData, which reads the calendar from WatchModel on each call and reuses one
 * StringBuilder.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.date.DateUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

public class FreeDateComponent extends BaseComponent {
    private Paint textPaint = new Paint();
    private Paint monthDayPaint;
    private Position position;
    private StringBuilder sbValue = new StringBuilder();

    public FreeDateComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {

        Typeface typefacePrimary = WatchModel.get().getPrimaryTypeface();

        // The position argument is not used; the coordinates come from the placeHolder_2 entry.
        this.position = PositionUtil.getInstance().getPosition("placeHolder_2");

        textPaint.setTypeface(typefacePrimary);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(40));
        textPaint.setAntiAlias(true);
        // monthDayPaint copies textPaint's typeface, size and antialias, so it must come after
        // that setup.
        monthDayPaint = new Paint(textPaint);
        // Sets the preset colors right away, replacing the white set above, so both paints are
        // colored before the first draw.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            drawDateData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawDateData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only textPaint switches antialias with ambient mode; monthDayPaint keeps the value it
        // copied at init.
        switchAntialias(inAmbientMode, textPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        PresetColor presetColor = getPresetColor(ambient);
        textPaint.setColor(presetColor.getTextColor());
        monthDayPaint.setColor(presetColor.getTextColor2());
    }


    private void drawDateData(Canvas canvas) {

        String dayOfWeek = DateUtil.getDayOfWeekShort(WatchModel.get().getCalendar());
        String month = DateUtil.getMonthShort(WatchModel.get().getCalendar());
        String dayOfMonth = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());

        // Caps the weekday at three characters; a longer short name is cut to its first three
        // letters, and shorter names pass unchanged.
        if(dayOfWeek.length() > 3){
           dayOfWeek = dayOfWeek.substring(0, 3);
        }

        sbValue.setLength(0);
        sbValue.append(dayOfWeek).append(",");
        // Offsets are added in design units before scaling: the weekday starts 100 units left of
        // the placeholder's x, and both parts sit 5 units below its y.
        drawText(canvas, textPaint, sbValue.toString(), getScaledSize(position.getX() - 100), getScaledSize(position.getY() + 5));

        sbValue.setLength(0);
        sbValue.append(month);
        sbValue.append(" ");
        sbValue.append(dayOfMonth);
        // Month and day start 10 units left of x, giving text such as "Mar 7" after the weekday.
        drawText(canvas, monthDayPaint, sbValue.toString(), getScaledSize(position.getX() - 10), getScaledSize(position.getY() + 5));
    }
}
