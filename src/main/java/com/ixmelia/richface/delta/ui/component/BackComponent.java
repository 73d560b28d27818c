/*
 * Draws a back icon in interactive mode from two stacked bitmaps of the menu_exit_back_images set,
 * placed at the layout position named back, each drawn with its own paint. The fill is tinted with
 * the current text color and the border is tinted white. Both tints are refreshed on color changes
 * and on ambient mode changes. Ambient mode draws nothing.
 */
package com.ixmelia.richface.delta.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ColorUtil;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;

public class BackComponent extends BaseComponent {
    private Position backPosition;
    private Paint backPaint;
    private Bitmap backImage;

    private Paint backBorderPaint;
    private Bitmap backBorderImage;

    public BackComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // The position, bitmaps and paints are all created here, so this must run before drawing
        // or onColorChange.
        backPosition = PositionUtil.getInstance().getPosition("back");

        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setFilterBitmap(true);

        backBorderPaint = new Paint();
        backBorderPaint.setAntiAlias(true);
        backBorderPaint.setDither(true);
        backBorderPaint.setFilterBitmap(true);

        backImage = ImageUtil.get().getBitmap("menu_exit_back_images", 0);
        backBorderImage = ImageUtil.get().getBitmap("menu_exit_back_images", 1);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {

    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // Both layers share one origin, shifted 14 scaled units left of the stored position, so
        // the border lines up over the fill. The border is drawn second so it stays on top.
        drawBitmap(canvas, backImage, backPosition.getX() - getScaledSize(14), backPosition.getY(), backPaint);
        drawBitmap(canvas, backBorderImage, backPosition.getX() - getScaledSize(14), backPosition.getY(), backBorderPaint);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        // Retints both layers for the new mode.
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        int textColor = getTextColor(isAmbient);
        backPaint.setColorFilter(ColorUtil.getSimpleColorFilter(textColor));
        backBorderPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.WHITE));
    }
}
