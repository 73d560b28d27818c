/*
 * Draws the current weather icon and temperature in one of two layouts, chosen on each frame by
 * the configured view option. In CLOCK mode it uses the position stored under the weather key,
 * with offsets that depend on the premium flag; in MENU mode it first draws a pill background at
 * the position given to initComponent and places the icon and text around it. Any other view
 * option draws nothing, and ambient frames reuse the interactive path. initComponent must run
 * before onColorChange, since basePaint is created there.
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
import com.ixmelia.richface.delta.util.ComplicationBgRender;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.WatchOption;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

/**
 * Complication displaying weather.
 */
public class WeatherComponent extends BaseComponent {

    /**
     * Replaced on each frame by a lookup on the current weather symbol.
     */
    private Bitmap componentIcon;

    private float bottomPositionYOffset;

    private Paint textPaint;

    private Paint basePaint;

    private Position weatherPosition;

    /**
     * Reused for the temperature label and cleared before each use.
     */
    private StringBuilder sbValue = new StringBuilder();

    /**
     * Center of the menu layout, given to initComponent; the clock layout does not use it.
     */
    private Position weatherMenuPosition;

    public WeatherComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        textPaint = new Paint();
    }

    @Override
    public void initComponent(Position weatherMenuPosition) {
        Typeface roboto = WatchModel.get().getPrimaryTypeface();
        weatherPosition = PositionUtil.getInstance().getPosition("weather");
        this.weatherMenuPosition = weatherMenuPosition;

        // Lines properties
        textPaint.setTypeface(roboto);
        textPaint.setTextSize(getScaledSize(27));
        textPaint.setAntiAlias(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setFlags(basePaint.getFlags() | Paint.FILTER_BITMAP_FLAG);
        basePaint.setFilterBitmap(true);

        // Set colors
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawInteractiveMode(canvas, params);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
            drawWeatherData(canvas);
        } else if (WatchOption.MENU.equals(ConfigData.get().viewOption)) {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, weatherMenuPosition, true, null);
            drawWeatherMenuData(canvas);
        }
    }

    @Override
    public void onAmbientModeChange(boolean isAmbientMode) {
        super.onAmbientModeChange(isAmbientMode);
        switchAntialias(isAmbientMode, textPaint);
        onColorChange(isAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbientMode) {
        super.onColorChange(isAmbientMode);
        int color = getTextColor(isAmbientMode);
        textPaint.setColor(color);
        basePaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
        // complicationOverImagePaint comes from the base class and receives the same tint as the
        // icon.
        complicationOverImagePaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
    }

    /**
     * Draws Weather icon & temperature
     *
     * @param canvas - Canvas to draw Weather on.
     */
    private void drawWeatherData(Canvas canvas) {
        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;
        // Writes the configured unit onto the CurrentWeatherData instance held by ConfigData
        // before getCurrentTemp is read for the label.
        currentWeatherData.unit = ConfigData.get().weatherUnit;

        componentIcon = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);

        sbValue.setLength(0);
        sbValue.append(currentWeatherData.getCurrentTemp()).append(WeatherUnit.getUnitByName(ConfigData.get().weatherUnit).getShortCode());
        // Non-premium puts the icon 30 units right of the position and the text at 65; premium
        // moves them to -56 and -20, keeping the text 35 to 36 units right of the icon's left edge
        // in both cases.
        float dx = !ConfigData.get().isPremium() ? 30 : -56;
        float xAlignment = !ConfigData.get().isPremium() ? 65 : -20;

        // The icon's left edge sits at the offset x, and its y is moved up by half the icon's
        // width.
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(weatherPosition.getX() + dx),
                getScaledSize(weatherPosition.getY()) - componentIcon.getWidth() * 0.5f,
                basePaint);
        drawText(canvas, textPaint, sbValue.toString(), getScaledSize(weatherPosition.getX() + xAlignment), getScaledSize(weatherPosition.getY() + 10));
    }

    private void drawWeatherMenuData(Canvas canvas) {
        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;
        currentWeatherData.unit = ConfigData.get().weatherUnit;
        componentIcon = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);

        // Fixed unscaled offsets around the pill center: the icon at x-12 and y-17, the text at
        // x-28 and y+25.
        float dx = -12;
        float xAlignment = -28;
        float dy = -17;
        float yAlignment = 25;

        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(weatherMenuPosition.getX() + dx),
                getScaledSize(weatherMenuPosition.getY() + dy) - componentIcon.getWidth() * 0.5f,
                basePaint);
        sbValue.setLength(0);
        sbValue.append(currentWeatherData.getCurrentTemp()).append(WeatherUnit.getUnitByName(ConfigData.get().weatherUnit).getShortCode());
        drawText(canvas, textPaint, sbValue.toString(), getScaledSize(weatherMenuPosition.getX() + xAlignment), getScaledSize(weatherMenuPosition.getY() + yAlignment));
    }

}
