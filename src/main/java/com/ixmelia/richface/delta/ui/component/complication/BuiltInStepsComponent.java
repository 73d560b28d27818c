/*
 * Draws the step count from the built-in counter: a steps icon tinted to the theme color, and the
 * count below it. initComponent stores the position, builds the paints and loads the icon, so it
 * must run before any draw or color change. Interactive frames add a round pill background.
 * Ambient frames draw only with full ambient enabled, and then without the background.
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
import com.ixmelia.richface.delta.util.ComplicationBgRender;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/**
 * This class uses the built in step counter to display data.
 *
 * @see BaseComponent
 */

public class BuiltInStepsComponent extends BaseComponent {

    /**
     * Loaded in initComponent and used unscaled; its size centers it horizontally.
     */
    private Bitmap stepsIcon;

    private Paint iconPaint;
    private Paint titlePaint;

    /**
     * Reused text buffer, cleared at the start of each draw so counts do not pile up.
     */
    private StringBuilder value;

    private Position position;

    public BuiltInStepsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);

        this.value = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {

        this.position = position;

        final Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        this.titlePaint = new Paint();
        this.titlePaint.setTypeface(primaryTypeface);
        this.titlePaint.setAntiAlias(true);
        this.titlePaint.setTextSize(getScaledSize(27f));

        // The icon paint starts as a copy of the title paint, keeping its anti-aliasing; it is set
        // to white, and the theme tint comes from the color filter in onColorChange.
        this.iconPaint = new Paint(this.titlePaint);
        this.iconPaint.setColor(Color.WHITE);

        // Must not be null, since drawStepsData reads its size without a check.
        stepsIcon = ImageUtil.get().getBitmap("fit_statistic_images", 3);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        // Without full ambient nothing is drawn in ambient mode; with it, only the icon and count
        // appear, without the background pill.
        if (ConfigData.get().fullAmbient) {
            drawStepsData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, position, true, null);
        drawStepsData(canvas);
    }

    /** Called on switching Ambient Mode. */
    @Override
    public void onAmbientModeChange(boolean ambientModeOn) {
        super.onAmbientModeChange(ambientModeOn);
        // Only the title paint switches anti-aliasing; the icon paint keeps its setting.
        switchAntialias(ambientModeOn, titlePaint);
        onColorChange(ambientModeOn);
    }

    /** Called when color theme is changed. */
    @Override
    public void onColorChange(boolean ambientOn) {
        super.onColorChange(ambientOn);
        final int colorTheme = getTextColor(ambientOn);
        this.titlePaint.setColor(colorTheme);
        this.iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorTheme));
    }

    /** Draw data to the canvas. */
    private void drawStepsData(Canvas canvas) {
        this.value.setLength(0);
        // The icon is centered on the scaled x, and vertically on a point 17 units above the
        // position, using half its pixel size.
        drawBitmapNoScale(canvas, stepsIcon,
                getScaledSize(position.getX()) - (stepsIcon.getWidth() * 0.5f),
                getScaledSize(position.getY() - 17f) - (stepsIcon.getHeight() * 0.5f), iconPaint);
        this.value.append(ConfigData.get().builtInSteps);
        // The count is drawn from scaled coordinates starting 10 units left of the position and 25
        // below it, not centered on the text width.
        drawText(canvas, titlePaint, this.value.toString(), getScaledSize(position.getX() - 10f), getScaledSize(position.getY() + 25f));

    }

}
