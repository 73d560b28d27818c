/*
 * Draws a shortcut complication: a circular pill background with an icon centred on it, and the
 * icon is picked by the ComplicationType given at construction. initComponent must run before any
 * drawing or colour change, because it creates iconPaint and stores the position that both depend
 * on. The icon is tinted with the theme text colour through a colour filter. On an ambient switch,
 * antialiasing is switched on the icon paint and the tint is applied again. In ambient mode the
 * component is drawn only when fullAmbient is set.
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
import com.ixmelia.richface.shared.settings.enums.ComplicationType;

public class ShortcutComponent extends BaseComponent {
    /**
     * Fixed at construction; it selects which icon drawInteractiveMode loads on each frame.
     */
    private ComplicationType complicationType;

    /**
     * Holds the last icon that was picked; initComponent starts it at placeholder index 0.
     */
    private Bitmap iconImage;
    private Paint iconPaint;
    private Position position;

    public ShortcutComponent(Context context, ComplicationType complicationType) {
        super(context);

        this.complicationType = complicationType;
    }

    @Override
    public void initComponent(Position position) {
        this.position = position;
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);

        // A type with no case in drawInteractiveMode keeps this index-0 placeholder.
        iconImage = ImageUtil.get().getBitmap("placeholder_small_images", 0);

        // Applies the initial non-ambient tint; iconPaint must already exist because
        // onColorChange sets its colour filter.
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... params) {
        // When fullAmbient is off, nothing at all is drawn in ambient mode.
        if(ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params );
        }
    }

    @Override
    public void onAmbientModeChange(boolean inAmbient) {
        super.onAmbientModeChange(inAmbient);

        // The icon paint's antialiasing is switched for the new mode before the tint is refreshed.
        switchAntialias(inAmbient, iconPaint);

        onColorChange(inAmbient);
    }

    @Override
    public void onColorChange(boolean inAmbient) {
        super.onColorChange(inAmbient);
        int color = getTextColor(inAmbient);
        // The icon is tinted with the text colour so it follows the preset for the current mode.
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... params) {

        // pick the shortcut icon for the configured complication type
        switch (getComplicationType()) {
            case TIMER:
                iconImage = ImageUtil.get().getBitmap("placeholder_small_images", 7);
                break;
            case ALARM:
                iconImage = ImageUtil.get().getBitmap("placeholder_small_images", 4);
                break;
            case FLASHLIGHT:
                iconImage = ImageUtil.get().getBitmap("placeholder_small_images", 2);
                break;
            case STOPWATCH_2:
                iconImage = ImageUtil.get().getBitmap("placeholder_small_images", 14);
                break;
            case MAP:
                iconImage = ImageUtil.get().getBitmap("placeholder_small_images", 1);
                break;
            case FIND_PHONE:
                iconImage = ImageUtil.get().getBitmap("placeholder_small_images", 11);
                break;
            case KEEP:
                iconImage = ImageUtil.get().getBitmap("placeholder_small_images", 3);
                break;
            case TRANSLATE:
                iconImage = ImageUtil.get().getBitmap("placeholder_small_images", 6);
                break;
            // Unlisted types leave iconImage unchanged, so the previous icon or the placeholder is
            // drawn.
            default:
                break;
        }

        // The background is drawn first so the icon lands on top. Null is passed because this
        // component is built without a ComplicationPosition.
        ComplicationBgRender.get().drawCirclePillBackground(canvas, position, true, null);

        // Subtracting half the bitmap size centres the icon, so a scaled x of 200 with a
        // 40-px-wide icon puts its left edge at 180.
        drawBitmapNoScale(canvas, iconImage,
                getScaledSize(position.getX()) - (iconImage.getWidth() * 0.5f),
                getScaledSize(position.getY()) - (iconImage.getHeight() * 0.5f),
                iconPaint);
    }

    //getters

    public ComplicationType getComplicationType() {
        // Returns the type fixed at construction; the switch above reads it through this getter.
        return complicationType;
    }
}
