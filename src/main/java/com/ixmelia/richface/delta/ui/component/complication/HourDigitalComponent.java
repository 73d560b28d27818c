/*
 * Draws a digital clock: hours and minutes in a large font, seconds in a smaller one, and, in
 * 12-hour format, an AM/PM pair with the current half highlighted. Each piece gets its position
 * from a named entry in PositionUtil, and the time comes from the watch model's calendar.
 * onColorChange stores the text color in a field that drawAmPm later reuses. For that reason
 * initComponent must create the paints and call onColorChange before any draw. Ambient frames
 * leave out the seconds.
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
import com.ixmelia.richface.shared.time.TimeUtil;

import java.util.Calendar;

public class HourDigitalComponent extends BaseComponent {

    private Paint secondsPaint;
    private Paint formatPaint;
    private Paint hourMinutePaint;
    private Paint hourMinutePaintBg;
    private Paint hourSecondPaintBg;
    private Paint mHourFormatDigitalAmPaint;
    private Paint mHourFormatDigitalPmPaint;

    private Position positionDigitalHour;
    private Position positionDigitalSecond;
    private Position amPos;
    private Position pmPos;
    private Position positionDigitalFormat;
    private StringBuilder hourSbValue = new StringBuilder();
    private StringBuilder formatSbValue = new StringBuilder();
    /**
     * Current text color cached by onColorChange; drawAmPm uses it for the label that is not
     * highlighted.
     */
    private int textColor;

    public HourDigitalComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface hourTypeface = WatchModel.get().getHourTypeface();
        positionDigitalHour = PositionUtil.getInstance().getPosition("hourDigitalHour");
        positionDigitalSecond = PositionUtil.getInstance().getPosition("hourDigitalSecond");
        amPos = PositionUtil.getInstance().getPosition("amPos");
        pmPos = PositionUtil.getInstance().getPosition("pmPos");

        mHourFormatDigitalAmPaint = new Paint();
        mHourFormatDigitalAmPaint.setTypeface(hourTypeface);
        mHourFormatDigitalAmPaint.setAntiAlias(true);
        mHourFormatDigitalAmPaint.setTextSize(getScaledSize(28));

        mHourFormatDigitalPmPaint = new Paint();
        mHourFormatDigitalPmPaint.setTypeface(hourTypeface);
        mHourFormatDigitalPmPaint.setAntiAlias(true);
        mHourFormatDigitalPmPaint.setTextSize(getScaledSize(28));

        hourMinutePaint = new Paint();
        hourMinutePaint.setTypeface(hourTypeface);
        hourMinutePaint.setAntiAlias(true);
        hourMinutePaint.setTextSize(getScaledSize(50));

        // A copy of hourMinutePaint, so it inherits the typeface, antialiasing and size.
        hourMinutePaintBg = new Paint(hourMinutePaint);
        hourMinutePaintBg.setColor(Color.WHITE);

        // formatPaint fills the highlight box behind the active AM/PM label and is the base that
        // secondsPaint copies.
        formatPaint = new Paint(hourMinutePaint);
        formatPaint.setColor(Color.WHITE);
        formatPaint.setTypeface(hourTypeface);
        formatPaint.setTextSize(getScaledSize(25));

        secondsPaint = new Paint(formatPaint);
        secondsPaint.setTextSize(getScaledSize(30));

        hourSecondPaintBg = new Paint(secondsPaint);
        hourSecondPaintBg.setColor(Color.WHITE);

        // Replaces the white colors set above with the mode's text color.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Ambient mode draws hours and minutes but no seconds.
        drawHourAndMinutesAndSeconds(canvas, false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawHourAndMinutesAndSeconds(canvas, true);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Only the hour/minute paint has its antialiasing switched; the other paints keep what
        // initComponent set.
        switchAntialias(inAmbientMode, hourMinutePaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        textColor = getTextColor(ambient);

        hourMinutePaint.setColor(textColor);
        hourMinutePaintBg.setColor(textColor);
        hourSecondPaintBg.setColor(textColor);
        secondsPaint.setColor(textColor);
        formatPaint.setColor(textColor);
    }

    private void drawHourAndMinutesAndSeconds(Canvas canvas, boolean drawSeconds) {
        int hour = DateUtil.getHoursForDigital(WatchModel.get().getCalendar(), ConfigData.get().use24hFormat);
        int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());
        int seconds = DateUtil.getSeconds(WatchModel.get().getCalendar());

        hourSbValue.setLength(0);

        // Hours under 10 are zero-padded in 24-hour format or when leadingZero is set, so 7
        // becomes "07". Otherwise they get a leading space (" 7"), which keeps two characters
        // before the colon.
        if (ConfigData.get().use24hFormat || ConfigData.get().leadingZero) {
            if (hour < 10) {
                hourSbValue.append("0").append(hour);
            } else {
                hourSbValue.append(hour);
            }
        } else {
            if (hour < 10) {
                hourSbValue.append(" ").append(hour);
            } else {
                hourSbValue.append(hour);
            }
        }

        hourSbValue.append(":");

        if (minutes < 10) {
            hourSbValue.append(TimeUtil.formatTwoDigitNumber(minutes));
        } else {
            hourSbValue.append(minutes);
        }

        // drawText here receives coordinates that are already scaled.
        drawText(canvas, hourMinutePaint, hourSbValue.toString(), getScaledSize(positionDigitalHour.getX()), getScaledSize(positionDigitalHour.getY()));

        if (drawSeconds) {
            // The same builder is cleared and reused for the seconds, always two digits, so 5
            // becomes "05".
            hourSbValue.setLength(0);
            hourSbValue.append(String.format("%02d", seconds));
            drawText(canvas, secondsPaint, hourSbValue.toString(), getScaledSize(positionDigitalSecond.getX()), getScaledSize(positionDigitalSecond.getY()));
        }

        if (!ConfigData.get().use24hFormat) {
            formatSbValue.setLength(0);
            // The AM/PM marker is read from a new Calendar instance for the current moment.
            formatSbValue.append(DateUtil.getHourFormat(Calendar.getInstance(), false));

            drawAmPm(canvas, String.valueOf(formatSbValue));
        }
    }

    private void drawAmPm(Canvas canvas, String hourFormat) {
        if (!ConfigData.get().use24hFormat) {
            // The highlight choice compares formatSbValue, filled by the caller, with "AM"; any
            // other value highlights PM.
            boolean isAm = "AM".equals(formatSbValue.toString());

            // The active label is drawn black on the text-colored box, and the other label in the
            // plain text color.
            mHourFormatDigitalAmPaint.setColor(isAm ? Color.BLACK : textColor);
            mHourFormatDigitalPmPaint.setColor(isAm ? textColor : Color.BLACK);

            float textSize = getScaledSize(25);
            Position point = isAm ? amPos : pmPos;
            float dx = getScaledSize(point.getX());
            float dy = getScaledSize(point.getY());

            canvas.save();
            // Moves the origin to the active label's position relative to the watch center, raised
            // by 25 scaled units. The box then spans -3 to 34 horizontally and 3 to 31 vertically,
            // in unscaled units from that origin.
            canvas.translate(dx + WatchModel.get().getCenterX(), dy + WatchModel.get().getCenterY() - textSize);
            canvas.drawRect(getScaledSize(-3), getScaledSize(3), getScaledSize(34), getScaledSize(31), formatPaint);
            canvas.restore();

            // Both labels are drawn on every frame, 2 units left of and 3 units below their
            // positions, after the box so they paint over it.
            drawText(canvas, mHourFormatDigitalAmPaint, "AM", getScaledSize(amPos.getX() - 2), getScaledSize(amPos.getY() + 3));
            drawText(canvas, mHourFormatDigitalPmPaint, "PM", getScaledSize(pmPos.getX() - 2), getScaledSize(pmPos.getY() + 3));
        }
    }
}
