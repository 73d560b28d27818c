/*
 * Draws a stats complication in three layers: a circle-pill background for its
 * ComplicationPosition, an overlay drawn through drawComplicationOver, and a tinted icon centred
 * on the position. initComponent must run before any drawing, because it creates both paints,
 * loads the icon and sets the inherited complicationBackground bitmap. Colour changes retint only
 * the icon, while ambient switches also toggle antialiasing on the background paint. In ambient
 * mode the component is drawn only when fullAmbient is set.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ColorUtil;
import com.ixmelia.richface.delta.util.ComplicationBgRender;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class StatsComponent extends BaseComponent {

    /**
     * The layout position stored by initComponent; every drawing step offsets from it.
     */
    private Position statsPosition;

    private Bitmap componentIcon;

    /**
     * This paint is passed to drawComplicationOver and is never tinted here.
     */
    private Paint complicationBgPaint;
    private Paint iconPaint;

    public StatsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        this.statsPosition = position;

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);

        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images", 4);
        // This assigns the inherited complicationBackground field, which drawComplicationOver can
        // then use.
        complicationBackground = ImageUtil.get().getBitmap("complication_images", 4);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // When fullAmbient is off, nothing is drawn in ambient mode.
        if(ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params );
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        // The layers are drawn in order: background, then overlay, then icon. Each later layer
        // covers the earlier ones.
        ComplicationBgRender.get().drawCirclePillBackground(canvas, statsPosition, false,
                complicationPosition);

        drawComplicationOver(canvas, statsPosition, complicationBgPaint, complicationOverImagePaint);

        // The icon is centred by subtracting half its width and height from the scaled position.
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(statsPosition.getX()) - (componentIcon.getWidth() * 0.5f),
                getScaledSize(statsPosition.getY()) - (componentIcon.getHeight() * 0.5f),
                iconPaint);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbient) {
        super.onAmbientModeChange(inAmbient);

        // Antialiasing is switched only on the background paint; iconPaint keeps its setting.
        switchAntialias(inAmbient, complicationBgPaint);

        onColorChange(inAmbient);
    }

    @Override
    public void onColorChange(boolean inAmbient) {
        super.onColorChange(inAmbient);

        int color = getTextColor(inAmbient);

        // The icon takes the text colour for the current mode through a colour filter.
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
    }
}
