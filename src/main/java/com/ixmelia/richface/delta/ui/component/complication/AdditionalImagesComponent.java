/*
 * Draws fixed button and decoration bitmaps at positions read from PositionUtil. initComponent
 * loads the positions, the paints and bitmaps from the additional_images set by index. It must run
 * before drawing or any colour change, since both dereference these fields. drawInteractiveMode
 * picks which bitmaps appear from ConfigData's view option and premium state, and ambient drawing
 * repeats it only when fullAmbient is set.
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
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.WatchOption;

public class AdditionalImagesComponent extends BaseComponent {
    private Bitmap btnStatsBitmap;
    private Bitmap btnLightBitmap;
    private Bitmap btnMenuBitmap;
    private Bitmap numbers;
    private Bitmap btnMusicBitmap;
    private Bitmap dividerBitmap;
    private Bitmap nextBitmap;
    private Bitmap prewBitmap;
    private Bitmap logoBitmap;
    private Position logoPos;
    private Paint locationPaint;
    private Position logoPosition;
    private Position btnMusicPos;
    private Position btnStatsPos;
    private Position btnMenuPos;
    private Position btnLightPos;
    private Position dividerPos;
    private Position nextPos;
    private Position prewPos;
    private Paint mainPaint;
    private Paint btnPaint;
    private Paint additionalPaint;

    public AdditionalImagesComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {

        Typeface typeface = WatchModel.get(). getSecondaryTypeface();

        logoPosition = PositionUtil.getInstance().getPosition("logo");
        btnMusicPos = PositionUtil.getInstance().getPosition("btnMusicPos");
        btnStatsPos = PositionUtil.getInstance().getPosition("btnStatsPos");
        btnMenuPos = PositionUtil.getInstance().getPosition("btnMenuPos");
        btnLightPos = PositionUtil.getInstance().getPosition("btnLightPos");
        dividerPos = PositionUtil.getInstance().getPosition("dividerPos");
        nextPos = PositionUtil.getInstance().getPosition("nextPos");
        prewPos = PositionUtil.getInstance().getPosition("prewPos");
        logoPos = PositionUtil.getInstance().getPosition("logoPos");

        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setDither(true);
        mainPaint.setFilterBitmap(true);

        // The copy takes over the antialias, dither and bitmap-filter flags set just above; only
        // its colour filter, set in onColorChange, differs from mainPaint.
        additionalPaint = new Paint(mainPaint);


        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setTypeface(typeface);
        locationPaint.setTextSize(getScaledSize(24.f));

        // Each field takes a fixed index in the additional_images set, and index 1 is not loaded
        // here.
        btnLightBitmap = ImageUtil.get().getBitmap("additional_images", 0);
        btnMenuBitmap = ImageUtil.get().getBitmap("additional_images", 2);
        btnMusicBitmap = ImageUtil.get().getBitmap("additional_images", 3);
        btnStatsBitmap = ImageUtil.get().getBitmap("additional_images", 4);
        dividerBitmap = ImageUtil.get().getBitmap("additional_images", 5);
        nextBitmap = ImageUtil.get().getBitmap("additional_images", 6);
        prewBitmap = ImageUtil.get().getBitmap("additional_images", 7);
        logoBitmap = ImageUtil.get().getBitmap("additional_images", 8);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... parameters) {
        // Without fullAmbient, this component draws nothing in ambient mode.
        if(ConfigData.get().fullAmbient)
            drawInteractiveMode(canvas,parameters);

    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... parameters) {
        // The divider, next and prew bitmaps appear only on the clock view with premium, while the
        // four buttons below are drawn in every case.
        if(WatchOption.CLOCK.equals(ConfigData.get().viewOption) && ConfigData.get().isPremium()) {
            drawBitmap(canvas, dividerBitmap, dividerPos.getX(), dividerPos.getY(), mainPaint);
            drawBitmap(canvas, nextBitmap, nextPos.getX(), nextPos.getY(), mainPaint);
            drawBitmap(canvas, prewBitmap, prewPos.getX(), prewPos.getY(), mainPaint);
        }

        drawBitmap(canvas,btnMusicBitmap,btnMusicPos.getX(),btnMusicPos.getY(),mainPaint);
        drawBitmap(canvas,btnLightBitmap,btnLightPos.getX(),btnLightPos.getY(),mainPaint);
        drawBitmap(canvas,btnMenuBitmap,btnMenuPos.getX(),btnMenuPos.getY(),mainPaint);
        drawBitmap(canvas,btnStatsBitmap,btnStatsPos.getX(),btnStatsPos.getY(),mainPaint);
        // The logo is the reverse case: drawn only when ConfigData is not premium.
        if(!ConfigData.get().isPremium())
            drawBitmap(canvas,logoBitmap,logoPos.getX(),logoPos.getY(),mainPaint);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Recomputing on each mode switch keeps the filters and locationPaint in step with
        // getTextColor for the new mode.
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        int color = getTextColor(inAmbientMode);
        locationPaint.setColor(color);

        // mainPaint, which draws every bitmap here, is filtered with white in both modes, so the
        // bitmaps do not follow the text colour. Only locationPaint and additionalPaint take the
        // text colour.
        mainPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.WHITE));
        additionalPaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
    }

}
