package com.ixmelia.richface.delta.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/**
 * Draws the round background of a complication slot: a dark disc with a ring in the background
 * colour, or the ring alone. Its size is the size of the complication background image.
 */
public class ComplicationBgRender {
    private static final float RING_WIDTH = 4f;

    private static ComplicationBgRender instance = new ComplicationBgRender();

    private final Paint fillPaint = new Paint();
    private final Paint ringPaint = new Paint();
    private float width;
    private float height;

    public static ComplicationBgRender get() {
        return instance;
    }

    private ComplicationBgRender() {
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.argb(230, 20, 20, 20));
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Takes the size from the (already scaled) complication background image and the colours of
     * the current mode. Run after the images are loaded.
     */
    public void init(boolean ambient) {
        Bitmap background = ImageUtil.get().getBitmap(ImageUtil.COMPLICATION_IMAGES, 0);
        width = background.getWidth();
        height = background.getHeight();
        ringPaint.setStrokeWidth(RING_WIDTH * WatchModel.get().getScale());
        onColorChange(ambient);
    }

    public void onColorChange(boolean ambient) {
        ringPaint.setColor(ambient ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
    }

    public float getCircleBgWidth() {
        return width;
    }

    public float getCircleBgHeight() {
        return height;
    }

    /**
     * Centred on the position (design units from the watch centre). filled draws the disc under
     * the ring; otherwise only the ring is drawn. The slot is not needed for a round background.
     */
    public void drawCirclePillBackground(Canvas canvas, Position position, boolean filled, ComplicationPosition complicationPosition) {
        float scale = WatchModel.get().getScale();
        float cx = WatchModel.get().getCenterX() + position.getX() * scale;
        float cy = WatchModel.get().getCenterY() + position.getY() * scale;
        float radius = Math.min(width, height) * 0.5f - ringPaint.getStrokeWidth() * 0.5f;
        if (filled) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }
}
