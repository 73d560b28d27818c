/*
 * Draws a fitness complication: a round pill background, a progress arc for a value against a
 * maximum, an icon or text title above, and the value text below. initComponent builds all paints,
 * fetches the subclass icon and applies colors; it must run before drawing or any color change.
 * Subclasses call drawFitData each frame with their current and goal values. drawFitData clears
 * the shared buffer, and the subclass's setValue then fills it with the text shown under the icon.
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
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/** This component displays a progress arc, an icon or a title, and a value. */

public abstract class BaseFitComponent extends BaseComponent {

    /**
     * Set in initComponent; when null the title text is drawn in place of the icon.
     */
    private Bitmap fitBitmap;

    private Paint textPaint, textTitlePaint, textValuePaint, progressGoalsPaint, progressValuePaint;
    private Paint iconPaint, basePaint, progressCircleValuePaint;

    /**
     * Filled only by subclasses in setValue, after drawFitData has cleared it.
     */
    protected StringBuilder sbValue;

    private Position position;

    /**
     * @param context for general purposes
     * @param complicationPosition type of complication
     */
    public BaseFitComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);

        this.sbValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {

        final Typeface typeface = WatchModel.get().getThirdTypeface();

        this.position = position;

        // Fetched on every init rather than once in the constructor; a null result switches the
        // component to its text title.
        this.fitBitmap = getFitBitmap();

        this.textPaint = new Paint();
        this.textPaint.setTypeface(typeface);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(getScaledSize(30f));
        this.textPaint.setAntiAlias(true);

        // The value and title paints start as copies of textPaint, so they share its typeface,
        // white color and anti-aliasing; the title then shrinks from 30 to 23 units.
        this.textValuePaint = new Paint(this.textPaint);

        this.textTitlePaint = new Paint(this.textPaint);
        this.textTitlePaint.setTypeface(typeface);
        this.textTitlePaint.setTextSize(getScaledSize(23f));

        this.progressGoalsPaint = new Paint();
        this.progressGoalsPaint.setAntiAlias(true);
        this.progressGoalsPaint.setDither(true);
        this.progressGoalsPaint.setFilterBitmap(true);
        this.progressGoalsPaint.setStrokeWidth(getScaledSize(5f));

        // Same dithering and filtering as the goals paint, with a stroke of 6 instead of 5.
        this.progressValuePaint = new Paint(this.progressGoalsPaint);
        this.progressValuePaint.setStrokeWidth(getScaledSize(6f));

        // The arc paint copies progressGoalsPaint, keeping its 5-unit stroke, and switches to
        // stroke style so arcs are drawn as outlines, not filled wedges.
        this.progressCircleValuePaint = new Paint(this.progressGoalsPaint);
        this.progressCircleValuePaint.setStyle(Paint.Style.STROKE);
        // Anti-alias is set again for the arc, as on the source paint.
        this.progressCircleValuePaint.setAntiAlias(true);

        this.iconPaint = new Paint();
        this.iconPaint.setAntiAlias(true);
        this.iconPaint.setDither(true);
        this.iconPaint.setFilterBitmap(true);

        this.basePaint = new Paint();
        this.basePaint.setAntiAlias(true);

        // Runs last because onColorChange writes to every paint built above.
        onColorChange(false);
    }

    /** Called on switching Ambient Mode. */
    @Override
    public void onAmbientModeChange(boolean ambientModeOn) {
        super.onAmbientModeChange(ambientModeOn);
        // Besides textPaint, the background paint inherited from BaseComponent also switches
        // anti-aliasing.
        switchAntialias(ambientModeOn, textPaint, complicationBgPaint);
        onColorChange(ambientModeOn);
    }

    /** Called when color theme is changed. */
    @Override
    public void onColorChange(boolean ambientOn) {
        super.onColorChange(ambientOn);
        int colorTheme = getTextColor(ambientOn);
        this.textPaint.setColor(colorTheme);
        this.textTitlePaint.setColor(colorTheme);
        this.textValuePaint.setColor(colorTheme);
        // The goals paint stays white whatever the theme or ambient state; only the value paints
        // follow the theme.
        this.progressGoalsPaint.setColor(Color.WHITE);
        this.progressValuePaint.setColor(colorTheme);
        this.basePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorTheme));
        this.progressCircleValuePaint.setColor(colorTheme);
    }

    /** Draw value, title and icon of the component (complication). */
    void drawFitData(Canvas canvas, float value, final float maxValue, final boolean scaleToMin) {

        // The background is drawn first so the arc, icon and text are painted over it.
        ComplicationBgRender.get().drawCirclePillBackground(canvas, position, true, null);

        // The buffer is cleared here, so setValue only needs to append; whatever it appends
        // becomes the value line below.
        sbValue.setLength(0);
        setValue(value);
        final float valuePercent = (value / maxValue) * 100f;
        final boolean progressionComplete = valuePercent == 100;
        // The progress arc is derived from the raw value and maximum, e.g. 15 of 30 minutes gives
        // half the goal.
        drawCircleArc(canvas, position, progressCircleValuePaint, value, maxValue);

        if (showIcon()) {
            // The icon is centered horizontally on the scaled x, and vertically on a point 27
            // units above the position, using half its pixel size.
            drawBitmapNoScale(canvas, fitBitmap,
                    getScaledSize(position.getX()) - (fitBitmap.getWidth() * 0.5f),
                    getScaledSize(position.getY() - 27f) - (fitBitmap.getHeight() * 0.5f), basePaint);
        } else {
            // The title sits 15 units above the position and the value 15 below, both centered
            // horizontally on x.
            drawTextInCenterHorizontal(canvas, this.textTitlePaint, getTitle(),
                    position.getX(), position.getY() - 15f);
        }
        drawTextInCenterHorizontal(canvas, this.textValuePaint, sbValue.toString(),
                position.getX(), position.getY() + 15f);
    }

    /** Set value for component (complication). */
    protected abstract void setValue(float value);

    /** Title of component (complication). */
    protected abstract String getTitle();

    /** Icon of component (complication). */
    protected abstract Bitmap getFitBitmap();

    /** Indicates, if icon or title has to be displayed. */
    private boolean showIcon() {
        return fitBitmap != null;
    }

}
