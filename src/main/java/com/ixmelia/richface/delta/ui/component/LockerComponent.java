/*
 * Draws a lock or unlock icon at the configured locker position, tinted with the current text
 * color. The lock icon shows whenever settings are locked or the user is not premium, so the open
 * icon needs both unlocked and premium. Ambient changes retint the paint and toggle antialiasing.
 * In ambient mode the icon is drawn only under fullAmbient, exactly as in interactive mode.
 */
package com.ixmelia.richface.delta.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ColorUtil;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;

public class LockerComponent extends BaseComponent {

    private Bitmap lockImage;
    private Bitmap unlockImage;
    private Position lockerPosition;
    private Paint lockerPaint;

    public LockerComponent(final Context context) {
        super(context);
    }

    @Override
    public void initComponent(final Position point) {
        lockerPosition = PositionUtil.getInstance().getPosition("locker");
        lockerPaint = new Paint();
        lockerPaint.setAntiAlias(true);
        lockerPaint.setDither(true);
        lockerPaint.setFilterBitmap(true);

        lockImage = ImageUtil.get().getBitmap("locker_images", 0);
        unlockImage = ImageUtil.get().getBitmap("locker_images", 1);

        // Tints the paint before the first draw; without this the icons would show untinted until
        // a color or ambient change.
        onColorChange(false);
    }

    @Override
    public void drawInteractiveMode(final Canvas canvas, final Object... args) {
        drawBitmap(canvas, (ConfigData.get().locked || !ConfigData.get().isPremium()) ? lockImage : unlockImage,
                lockerPosition.getX(), lockerPosition.getY(), lockerPaint);
    }

    @Override
    public void onColorChange(final boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        int color = getTextColor(inAmbientMode);
        // The icons are recolored through a color filter rather than being reloaded.
        lockerPaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
    }

    @Override
    public void drawAmbientMode(final Canvas canvas, final Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        }
    }

    @Override
    public void onAmbientModeChange(final boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, lockerPaint);
        onColorChange(inAmbientMode);
    }
}
