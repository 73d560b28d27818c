/*
 * Draws the current weather at the placeHolder_0 position as a tinted icon followed by the
 * temperature and a unit code. The icon comes from the weather_images set, indexed by the weather
 * symbol stored in ConfigData. textPaint takes the preset's second text color, while iconPaint
 * tints the bitmap with the first text color through a color filter. Both ambient modes end in
 * drawWeatherData, which reads the shared weather data on every draw.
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
import com.ixmelia.richface.delta.util.ColorUtil;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.PresetColor;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

public class FreeWeatherComponent extends BaseComponent {
    private Bitmap componentIcon;
    private Paint textPaint = new Paint();
    private Paint iconPaint;
    private Position position;
    private StringBuilder sbValue = new StringBuilder();

    public FreeWeatherComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public void initComponent(Position position) {

        Typeface typefacePrimary = WatchModel.get().getPrimaryTypeface();

        // The position argument is not used; the coordinates are read from placeHolder_0.
        this.position = PositionUtil.getInstance().getPosition("placeHolder_0");

        textPaint.setTypeface(typefacePrimary);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(40));
        textPaint.setAntiAlias(true);
        // Copied after textPaint is configured; later only its color filter changes, and
        // onAmbientModeChange does not switch its antialias.
        iconPaint = new Paint(textPaint);
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            drawWeatherData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawWeatherData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, textPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        PresetColor presetColor = getPresetColor(ambient);
        textPaint.setColor(presetColor.getTextColor2());
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }


    private void drawWeatherData(Canvas canvas) {
        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;
        // Writes the configured unit into the shared weather object before getCurrentTemp is read,
        // so the object carries the current setting.
        currentWeatherData.unit = ConfigData.get().weatherUnit;

        // Looked up on every draw, so a changed symbol shows up without any separate update step.
        componentIcon = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);

        // Centers the unscaled bitmap on a point 30 units left of and 5 units above the
        // placeholder; for example, a 40-pixel icon starts 20 pixels left of and above that scaled
        // point.
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(position.getX() - 30) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(position.getY() - 5) - (componentIcon.getHeight() * 0.5f),
                iconPaint);

        sbValue.setLength(0);
        sbValue.append(currentWeatherData.getCurrentTemp()).append(WeatherUnit.getUnitByName(ConfigData.get().weatherUnit).getShortCode());
        // Temperature plus the unit's short code, centered horizontally on a point 40 units right
        // of the placeholder by subtracting half the measured text length; the baseline sits 7
        // units below.
        drawText(canvas, textPaint, sbValue.toString(), getScaledSize(position.getX() + 40) - (getHalfTextLength(textPaint, sbValue.toString())), getScaledSize(position.getY() + 7));
    }
}
