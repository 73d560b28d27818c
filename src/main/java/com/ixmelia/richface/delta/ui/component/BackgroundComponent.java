/*
 * Paints the full-screen backdrop: a base bitmap chosen by the view option, plus a dots layer
 * tinted with the background color. initComponent loads the bitmaps from the background_images set
 * at indices 0, 2 and 3, then applies the interactive tint. In ambient mode the same layers are
 * drawn only when ConfigData.fullAmbient is set, and otherwise nothing is drawn. Ambient mode
 * changes and color changes recompute the dots tint for the new mode.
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
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.WatchOption;

public class BackgroundComponent extends BaseComponent {


    private Bitmap backgroundBitmap;

    private Bitmap menuBitmap;

    private Bitmap dotsBitmap;

    private Bitmap underbgBitmap;
    private Paint backgroundPaint = new Paint();
    private Paint basePaint = new Paint();
    /**
     * Carries the color filter that recolors the dots bitmap. onColorChange sets it.
     */
    private Paint colorPaint = new Paint();

    public BackgroundComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        backgroundBitmap = ImageUtil.get().getBitmap("background_images", 0);
        menuBitmap = ImageUtil.get().getBitmap("background_images", 2);
        dotsBitmap = ImageUtil.get().getBitmap("background_images", 3);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setFilterBitmap(true);
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);
        colorPaint.setAntiAlias(true);

        // Applies the interactive background tint so the dots have a color before the first draw.
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // The menu view swaps the base image but keeps the same tinted dots layer. Every other
        // option uses the regular background.
        if (WatchOption.MENU.equals(ConfigData.get().viewOption)) {
            canvas.drawBitmap(menuBitmap, 0, 0, basePaint);
            canvas.drawBitmap(dotsBitmap, 0, 0, colorPaint);
        } else {
            canvas.drawBitmap(backgroundBitmap, 0, 0, basePaint);
            canvas.drawBitmap(dotsBitmap, 0, 0, colorPaint);
        }
    }


    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        int bgColor = getBgColor(isAmbient);
        colorPaint.setColorFilter(ColorUtil.getSimpleColorFilter(bgColor));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the base background bitmap only. The menu and dots bitmaps stay
        // referenced.
        backgroundBitmap = null;
    }
}
