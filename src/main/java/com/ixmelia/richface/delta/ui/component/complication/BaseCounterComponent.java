/*
 * Draws a counter complication: a round pill background, then either an icon or, when the subclass
 * supplies no icon, a text title, with an integer value below. The subclass supplies the icon once
 * at construction, and the title and value on every draw. initComponent must run before any
 * drawing or color change, because it stores the position and builds the title and icon paints.
 * Ambient drawing either repeats the interactive frame (full ambient) or drops the background.
 * Theme and ambient changes recolor the shared paints through onColorChange.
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
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/**
 * Base class for counter components. It renders a circle background with an icon or a title and a value.
 */

public abstract class BaseCounterComponent extends BaseComponent {

    /**
     * Obtained once in the constructor from getCounterBitmap. Whether it is null decides icon
     * versus title on every draw, and its pixel size is used to center the icon.
     */
    private Bitmap counterBitmap;

    private Paint textPaint;
    private Paint iconPaint;
    private Paint titlePaint;

    /**
     * One buffer serves both the title and the value; it is cleared before each append so text
     * from one draw never carries into the next.
     */
    private StringBuilder sbValue;

    private Position position;

    public BaseCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);

        this.textPaint = new Paint();
        this.sbValue = new StringBuilder();
        this.counterBitmap = getCounterBitmap();
    }

    @Override
    public void initComponent(Position position) {

        final Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        this.position = position;

        this.textPaint.setTypeface(primaryTypeface);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(getScaledSize(27f));
        this.textPaint.setAntiAlias(true);

        this.iconPaint = new Paint();
        this.iconPaint.setAntiAlias(true);

        // Copies textPaint after its typeface, white color and anti-aliasing are set, so the title
        // shares them; only the size is set again.
        this.titlePaint = new Paint(textPaint);
        this.titlePaint.setTextSize(getScaledSize(27f));

        // Must come after all three paints exist, since onColorChange recolors titlePaint and
        // iconPaint, which are still null before this method runs.
        onColorChange(false);

    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        // With full ambient the ambient frame matches the interactive one, background included;
        // otherwise only the icon or title and the value are drawn.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        } else {
            drawCounterData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, position, true, null);
        drawCounterData(canvas);
    }

    /** Called on switching Ambient Mode. */
    @Override
    public void onAmbientModeChange(boolean ambientModeOn) {
        super.onAmbientModeChange(ambientModeOn);
        // Only textPaint switches anti-aliasing here; titlePaint and iconPaint keep the setting
        // from initComponent.
        switchAntialias(ambientModeOn, textPaint);
        onColorChange(ambientModeOn);
    }

    /** Called when color theme is changed. */
    @Override
    public void onColorChange(boolean ambientOn) {
        super.onColorChange(ambientOn);
        int colorTheme = getTextColor(ambientOn);
        this.textPaint.setColor(colorTheme);
        this.titlePaint.setColor(colorTheme);
        // The icon is tinted through a color filter rather than a paint color, so the bitmap's
        // pixels take the theme color.
        this.iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorTheme));
    }

    /** Draw icon (or title, if there is no icon) and value. */
    private void drawCounterData(final Canvas canvas) {

        if (showIcon()) {
            // The icon is centered horizontally on the scaled x, and vertically on a point 17
            // units above the position, by subtracting half the bitmap's width and height.
            drawBitmapNoScale(canvas, counterBitmap,
                    getScaledSize(position.getX()) - (counterBitmap.getWidth() * 0.5f),
                    getScaledSize(position.getY() - 17f) - (counterBitmap.getHeight() * 0.5f), iconPaint);
        } else {
            this.sbValue.setLength(0);
            this.sbValue.append(getTitle());
            // Unlike the icon, the text calls get raw position coordinates. The title goes 28
            // units right and 15 below the position, and the value 2 left and 25 below.
            drawTextInCenterHorizontal(canvas, titlePaint, this.sbValue
                    .toString(), position.getX() + 28f, position.getY() + 15f);
        }

        this.sbValue.setLength(0);
        this.sbValue.append(getValue());
        drawTextInCenterHorizontal(canvas, textPaint, this.sbValue
                .toString(), position.getX() - 2f, position.getY() + 25f);
    }

    /** Title shown when there is no icon. */
    public abstract String getTitle();

    /** Value of the counter. */
    public abstract int getValue();

    /** Icon of the counter, or null to show the title instead. */
    protected abstract Bitmap getCounterBitmap();

    /** Indicates if the icon or the title is shown. */
    private boolean showIcon() {
        return counterBitmap != null;
    }
}
