/*
 * Draws a five-button media control from the music_images set: play, previous, next, volume up and
 * volume down icons. Each icon takes its location from its own named PositionUtil entry, and the
 * position passed to initComponent is not used. Nothing is drawn in ambient mode.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class PlayerComponent extends BaseComponent {

    private Paint playPaint;

    private Bitmap playBitmap;
    private Bitmap playPrevBitmap;
    private Bitmap playNextBitmap;
    private Bitmap volUpBitmap;
    private Bitmap volDownBitmap;

    private Position playPosition;
    private Position playPrevPosition;
    private Position playNextPosition;
    private Position volUpPosition;
    private Position volDownPosition;

    public PlayerComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        playPaint = new Paint();
    }

    @Override
    public void initComponent(Position position) {
        //position
        playPosition = PositionUtil.getInstance().getPosition("play");
        playPrevPosition = PositionUtil.getInstance().getPosition("prev");
        playNextPosition = PositionUtil.getInstance().getPosition("next");
        volUpPosition = PositionUtil.getInstance().getPosition("volumeUp");
        volDownPosition = PositionUtil.getInstance().getPosition("volumeDown");

        // Smoothing and bitmap filtering are turned on; the paint has no color or filter, so the
        // icons keep their own colors.
        playPaint.setAntiAlias(true);
        playPaint.setDither(true);
        playPaint.setFilterBitmap(true);

        //bitmap
        playBitmap = ImageUtil.get().getBitmap("music_images", 0);
        // Indexes 0 to 4 of music_images are assigned to play, previous, next, volume up and
        // volume down, in that order.
        playPrevBitmap = ImageUtil.get().getBitmap("music_images", 1);
        playNextBitmap = ImageUtil.get().getBitmap("music_images", 2);
        volUpBitmap = ImageUtil.get().getBitmap("music_images", 3);
        volDownBitmap = ImageUtil.get().getBitmap("music_images", 4);
    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        // Play and both volume icons are centered on their positions in both axes.
        drawBitmapNoScale(canvas, playBitmap, getScaledSize(playPosition.getX()) - playBitmap.getWidth() * 0.5f, getScaledSize(playPosition.getY()) - playBitmap.getHeight() * 0.5f, playPaint);
        // Previous and next are centered only vertically: their left edge sits at the position's
        // x, so each icon extends to the right of it.
        drawBitmapNoScale(canvas, playPrevBitmap, getScaledSize(playPrevPosition.getX()), getScaledSize(playPrevPosition.getY()) - playPrevBitmap.getHeight() * 0.5f, playPaint);
        drawBitmapNoScale(canvas, playNextBitmap, getScaledSize(playNextPosition.getX()), getScaledSize(playNextPosition.getY()) - playNextBitmap.getHeight() * 0.5f, playPaint);
        drawBitmapNoScale(canvas, volUpBitmap, getScaledSize(volUpPosition.getX()) - volUpBitmap.getWidth() * 0.5f, getScaledSize(volUpPosition.getY()) - volUpBitmap.getHeight() * 0.5f, playPaint);
        drawBitmapNoScale(canvas, volDownBitmap, getScaledSize(volDownPosition.getX()) - volDownBitmap.getWidth() * 0.5f, getScaledSize(volDownPosition.getY()) - volDownBitmap.getHeight() * 0.5f, playPaint);
    }
}
