/*
 * Draws the current date as a single line of text at the "date" position, formatted according to
 * the dateFormat setting. initComponent creates the paints from the German typeface at a scaled
 * size of 28 and applies the colors. Ambient and interactive drawing both go through drawDate,
 * which rebuilds the string every frame from the WatchModel calendar in a reused StringBuilder.
 * Ambient-mode changes toggle antialiasing on the text paint and reapply the colors. The drawn
 * text uses dayOfMonthPaint.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.date.DateUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

import java.util.Calendar;

public class DateComponent extends BaseComponent {
    /**
     * Reused across frames; drawDate clears it first so that text from the previous frame is never
     * carried into the next one.
     */
    private StringBuilder dateValue = new StringBuilder();
    private Bitmap iconDateBitmap;
    private Position dayBgPos;
    private Position datePosition;
    private Paint dayPaint;
    private Paint currentPaint;
    private Paint sundayPaint;
    private Paint dayBgPaint;
    private Paint dayOfMonthPaint;

    public DateComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position singlePosition) {
        datePosition = PositionUtil.getInstance().getPosition("date");
        iconDateBitmap = ImageUtil.get().getBitmap("additional_images", 1);
        Typeface germanTypeface = WatchModel.get().getGermanTypeface();

        dayOfMonthPaint = new Paint();
        dayOfMonthPaint.setTypeface(germanTypeface);
        dayOfMonthPaint.setAntiAlias(true);
        dayOfMonthPaint.setTextSize(getScaledSize(28));

        dayPaint = new Paint();
        dayPaint.setTypeface(germanTypeface);
        dayPaint.setColor(Color.RED);
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(getScaledSize(28));

        // Copies of dayPaint, made after its typeface, color, antialias and size are set, so they
        // start with the same settings.
        currentPaint = new Paint(dayPaint);
        sundayPaint = new Paint(dayPaint);
        dayBgPaint = new Paint();
        dayBgPaint.setAntiAlias(true);

        // Applies the non-ambient colors immediately, so the paints have colors before the first
        // draw.
        onColorChange(false);

    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawDate(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawDate(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, dayOfMonthPaint);
        // Antialias is toggled before the colors are reapplied; only dayOfMonthPaint, the paint
        // drawDate uses, is switched.
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        int textBgColor = getBgColor(ambient);
        int textColor = getTextColor(ambient);
        if(ambient){
            dayOfMonthPaint.setColor(Color.WHITE);
            dayPaint.setColor(Color.WHITE);
            currentPaint.setColor(Color.BLACK);
        }

        if (ConfigData.get().fullAmbient) {
            dayOfMonthPaint.setColor(textColor);
            dayPaint.setColor(textColor);
            currentPaint.setColor(textBgColor);
        } else {
            dayOfMonthPaint.setColor(textColor);
            dayPaint.setColor(textColor);
            currentPaint.setColor(textBgColor);
        }
    }

    private Paint getPaint(int index, int todayIndex) {
        if (index == todayIndex) {
            return currentPaint;
        } else {
            return dayPaint;
        }
    }

    private void drawDate(Canvas canvas) {
        // Empties the shared builder; without this, each frame would append to the previous date
        // string.
        dateValue.setLength(0);

        Calendar calendar = WatchModel.get().getCalendar();
        String dayOfWeekStr = DateUtil.getDayOfWeek(calendar);
        int dayOfWeekIndex = DateUtil.getIdxDayOfWeek(WatchModel.get().getCalendar());
        String dayOfMonth = DateUtil.getDayOfMonthAsString(calendar);
        String month = DateUtil.getMonthShort(calendar);
        int monthIdx = DateUtil.getMonthAsIndex(calendar);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January (0) becomes 1, which the numeric formats later
        // pad to "01".
        int monthOfYear = calendar.get(Calendar.MONTH) + 1;


        // A dateFormat value that matches no case leaves the builder empty, and an empty string is
        // drawn.
        switch (ConfigData.get().dateFormat) {
            case "TYPE_1": {
                // Weekday, upper-cased short month, day, then year; for example, weekday "Mon",
                // month "Jan" and day "5" give "MON, JAN 5, " followed by the four-digit year.
                dateValue.append(dayOfWeekStr.toUpperCase()).append(",").append(" ").append(month.toUpperCase()).append(" ")
                        .append(dayOfMonth).append(",").append(" ").append(year);
                break;
            }
            case "TYPE_2": {
                dateValue.append(dayOfWeekStr.toUpperCase()).append(",").append(" ").append(dayOfMonth).append(" ").append(month.toUpperCase())
                        .append(",").append(" ").append(year);
                break;
            }
            case "TYPE_3": {
                // Month and day are zero-padded to two digits and 2000 is subtracted from the
                // year, so month 3 and day 7 read "03/07/" followed by the reduced year.
                dateValue.append(dayOfWeekStr.toUpperCase()).append(",").append(" ").append(String.format("%02d", monthOfYear)).append("/")
                        .append(String.format("%02d", DateUtil.getDayOfMonth(calendar))).append("/").append(year - 2000);
                break;
            }
            case "TYPE_4": {
                // The padded day comes first, then the upper-cased short month, joined with
                // dashes, giving for example "07-MAR-" plus the reduced year.
                dateValue.append(dayOfWeekStr.toUpperCase()).append(",").append(" ").append(String.format("%02d", DateUtil.getDayOfMonth(calendar))).append("-")
                        .append(month.toUpperCase()).append("-").append(year - 2000);
                break;
            }
            case "TYPE_5": {
                // Day, month and year joined with dots, using the full year: for example "07.03."
                // followed by the four-digit year.
                dateValue.append(dayOfWeekStr.toUpperCase()).append(",").append(" ").append(String.format("%02d", DateUtil.getDayOfMonth(calendar))).append(".")
                        .append(String.format("%02d", monthOfYear)).append(".").append(year);
                break;
            }
        }

        // Centers the text horizontally on the date position's x; both coordinates are passed
        // without scaling.
        drawTextInCenterHorizontal(canvas, dayOfMonthPaint, dateValue.toString(), datePosition.getX(), datePosition.getY());
    }


}
