/*
 * Draws a larger fitness complication: an icon, the current value beside it, and a goal figure
 * above a localized daily-goals label. The layout comes from two fixed anchor positions looked up
 * by key, not from the Position handed to initComponent. initComponent fetches the icon and
 * anchors and builds the paints, so it must run before drawing or color changes. Subclasses call
 * drawFitData each frame. drawFitData clears the shared buffer, the subclass's setValue fills it,
 * and getGoalsValue supplies the goal text.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ColorUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/** Large component displaying an icon, a value and the daily goal. */

public abstract class BaseFitComponent2 extends BaseComponent {

    private Position position;
    /**
     * Anchors from PositionUtil: one for the icon and value, one for the goal lines.
     */
    private Position positions, positionsGoal;

    private Bitmap fitComponentBitmap;

    private Paint textPaint, textValuePaint, textGoalPaint, secondsPaint;
    private Paint iconPaint, basePaint;

    private RectF rect;
    /**
     * Filled by subclasses in setValue after drawFitData clears it.
     */
    protected StringBuilder sbValue;

    /**
     * @param context for general purposes
     * @param complicationPosition type of complication
     */
    public BaseFitComponent2(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);

        this.sbValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {

        final Typeface typeface = WatchModel.get().getGermanTypeface();

        this.position = position;

        // The bitmap must not be null, because drawFitData reads its height without a check.
        this.fitComponentBitmap = getFitComponentBitmap();
        // The anchors are looked up by fixed keys; the Position given to this method is stored,
        // but drawFitData places everything from these two.
        this.positions = PositionUtil.getInstance().getPosition("fitComponent2");
        this.positionsGoal = PositionUtil.getInstance().getPosition("fitComponentGoal");

        this.textPaint = new Paint();
        this.textPaint.setTypeface(typeface);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(getScaledSize(30f));
        this.textPaint.setAntiAlias(true);

        // The value paint copies textPaint's typeface, size 30, white color and anti-aliasing.
        this.textValuePaint = new Paint(this.textPaint);

        this.iconPaint = new Paint();
        this.iconPaint.setAntiAlias(true);
        this.iconPaint.setDither(true);
        this.iconPaint.setFilterBitmap(true);

        this.basePaint = new Paint();
        this.basePaint.setAntiAlias(true);

        // The goal paint is built fresh rather than copied, at size 20; its color comes only from
        // onColorChange below.
        this.textGoalPaint = new Paint();
        this.textGoalPaint.setTextSize(getScaledSize(20f));
        this.textGoalPaint.setTypeface(typeface);
        this.textGoalPaint.setAntiAlias(true);

        this.secondsPaint = new Paint();
        this.secondsPaint.setAntiAlias(true);
        this.secondsPaint.setStrokeWidth(getScaledSize(180f));
        this.secondsPaint.setStyle(Paint.Style.STROKE);

        this.rect = new RectF();

        // Runs last because onColorChange writes to the paints built above.
        onColorChange(false);
    }

    /** Called on switching Ambient Mode. */
    @Override
    public void onAmbientModeChange(boolean ambientModeOn) {
        super.onAmbientModeChange(ambientModeOn);
        switchAntialias(ambientModeOn, textPaint, complicationBgPaint);
        onColorChange(ambientModeOn);
    }

    /** Called when color theme is changed. */
    @Override
    public void onColorChange(boolean ambientOn) {
        super.onColorChange(ambientOn);
        int colorTheme = getTextColor(ambientOn);
        // Background color from BaseComponent, separate from the text theme color.
        int bgColorTheme = getBgColor(ambientOn);
        this.textPaint.setColor(colorTheme);
        this.textValuePaint.setColor(colorTheme);
        this.basePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorTheme));
        this.textGoalPaint.setColor(colorTheme);
        this.secondsPaint.setColor(bgColorTheme);
    }

    /** Draw icon, value and goal of the component (complication). */
    void drawFitData(Canvas canvas, float value, final float maxValue) {

        // Cleared first so setValue only appends the current text.
        sbValue.setLength(0);
        setValue(value);

        // The icon's left edge is 60 units left of the anchor, and the icon is vertically centered
        // 10 units above it. The value text starts at x minus 25, which is 35 units right of that
        // edge.
        drawBitmapNoScale(canvas, fitComponentBitmap,
                getScaledSize(positions.getX() - 60f),
                (getScaledSize(positions.getY() - 10f)) - (fitComponentBitmap.getHeight() * 0.5f), basePaint);
        drawText(canvas, this.textValuePaint, sbValue.toString(),
                getScaledSize(positions.getX() - 25f), getScaledSize(positions.getY()));

        // The goal text goes 20 units above the daily-goals label; both start 30 units left of the
        // goal anchor.
        drawText(canvas, textGoalPaint, getGoalsValue(), getScaledSize(positionsGoal.getX() - 30f), getScaledSize(positionsGoal.getY() - 20f));
        drawText(canvas, textGoalPaint, context.getString(R.string.daily_goals), getScaledSize(positionsGoal.getX() - 30f),
                getScaledSize(positionsGoal.getY()));
    }

    /** Set value for component (complication). */
    protected abstract void setValue(float value);

    /** Goal text of component (complication). */
    protected abstract String getGoalsValue();

    /** Icon of component (complication). */
    protected abstract Bitmap getFitComponentBitmap();


}
