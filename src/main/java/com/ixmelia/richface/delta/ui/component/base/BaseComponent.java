/*
 * Shared base for watch-face components. It keeps the context, a complication background image and
 * two paints for it, and offers drawing helpers that mostly place text, bitmaps, arcs and lines
 * relative to the watch center from WatchModel, scaling layout units by the WatchModel scale. draw
 * records that a first draw happened and routes the call to drawInteractiveMode or
 * drawAmbientMode, which each subclass supplies. Colors come from ConfigData through getTextColor,
 * getBgColor and getPresetColor, and onColorChange tints the overlay paint, so subclasses
 * overriding it call super. Animation and update hooks default to doing nothing.
 */
package com.ixmelia.richface.delta.ui.component.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.wearable.complications.ComplicationData;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.ixmelia.richface.delta.animation.RichObjectAnimator;
import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.util.ColorUtil;
import com.ixmelia.richface.delta.util.ComplicationBgRender;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

public abstract class BaseComponent implements Component {
    private static final String TAG = "BaseComponent";

    /**
     * True until the first call to draw clears it.
     */
    protected boolean isFirstDraw = true;

    protected Context context;
    protected ComplicationPosition complicationPosition;
    /**
     * Both paints start with antialias, dither and bitmap filtering; the overlay copy is later
     * tinted in onColorChange.
     */
    protected Paint complicationBgPaint;
    protected Paint complicationOverImagePaint;
    /**
     * May be null; drawComplicationOver checks for it, but drawCircleArc expects it loaded.
     */
    protected Bitmap complicationBackground;

    /**
     * Set only by the two-argument constructor, to 2 scaled units; otherwise it stays 0.
     */
    private float mComponentPadding;
    /**
     * Reused by drawCircleArc on each call rather than allocated per draw.
     */
    private RectF mRectPosition;

    public BaseComponent(Context context) {
        this.context = context;

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setDither(true);
        complicationBgPaint.setFilterBitmap(true);
        complicationOverImagePaint = new Paint(complicationBgPaint);

        complicationBackground =  ImageUtil.get().getBitmap("complication_images",0);

        mRectPosition = new RectF();
    }

    public BaseComponent(Context context, ComplicationPosition position) {
        this(context);
        complicationPosition = position;
        mComponentPadding = getScaledSize(2F);
    }


    /**
     * Converts layout units to pixels, e.g. 100 at scale 1.5 gives 150.
     */
    public float getScaledSize(float size) {
        return size *WatchModel.get().getScale();
    }


    // Draws the complication background image centered on the given position.
    protected void drawComplicationOver(Canvas canvas, Position position, Paint bgPaint, Paint watchStylePaint) {

        if (null == complicationBackground) {
            return;
        }

        // Subtracting half the bitmap size puts its center on the scaled point; at scale 2, x 50
        // with an 80-wide bitmap gives 100 - 40 = 60 px right of center for the left edge.
        float translateX = getScaledSize(position.getX()) - complicationBackground.getWidth() * 0.5f;
        float translateY = getScaledSize(position.getY()) - complicationBackground.getHeight() * 0.5f;
        drawBitmapNoScale(canvas, complicationBackground, translateX, translateY, bgPaint);
    }


    /**
     * Places the bitmap's top-left corner at the watch center plus the offset, with the offset
     * scaled first; a null bitmap draws nothing.
     */
    protected void drawBitmap(Canvas canvas, Bitmap bitmap , float position_x, float position_y, Paint paint) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(getScaledSize(position_x), getScaledSize(position_y));
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Same as drawBitmap, but the offset is already in pixels and is not scaled.
     */
    protected void drawBitmapNoScale(Canvas canvas, Bitmap bitmap , float position_x, float position_y, Paint paint) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(position_x, position_y);
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * Unlike the other helpers, this places the drawable at the raw offset with no watch-center
     * shift; the rect sets its size and position within that translation.
     */
    protected void drawImage(Canvas canvas, float position_x, float position_y, Drawable drawable, Rect rect){
        drawable.setBounds(rect);
        canvas.save();
        canvas.translate(position_x, position_y);
        drawable.draw(canvas);
        canvas.restore();
    }


    /**
     * Draws with the baseline start at the watch center plus an unscaled pixel offset.
     */
    protected void drawText(Canvas canvas, Paint paint, String text, float position_x, float position_y) {
        canvas.save();
        canvas.translate(position_x , position_y);
        canvas.drawText(text, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    /**
     * The offset is scaled, and half the measured text width is subtracted so the text is centered
     * on that point.
     */
    protected void drawTextInCenterHorizontal(Canvas canvas, Paint paint, String text, float position_x, float position_y) {
        canvas.save();
        canvas.translate(getScaledSize(position_x), getScaledSize(position_y));
        canvas.drawText(text, WatchModel.get().getCenterX() - getHalfTextLength(paint, text), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }


    /**
     * Works on a copy, so the caller's paint keeps its size. It shrinks the text one step at a
     * time until it fits maxWidth, or until the size drops to 18 or below even if still too wide;
     * starting at 19, one step gives 18 and stops. Empty or null text returns the copy unchanged.
     */
    protected TextPaint fitTextSize(TextPaint paint, int maxWidth, CharSequence text) {
        TextPaint textPaint = new TextPaint(paint);
        if (!TextUtils.isEmpty(text)) {
            float textSize = textPaint.getTextSize();
            final int charsCount = text.length();
            Log.d(TAG, "fitTextSize: current text size:" + textSize);
            while (true) {
                if (!(textPaint.measureText(text, 0,
                        charsCount) > maxWidth)) break;
                textSize -= 1;
                textPaint.setTextSize(textSize);
                if (textSize <= 18) {
                    Log.d(TAG, "fitTextSize: " + textSize + " based on "
                            + maxWidth + " and text:" + text);
                    break;
                }
            }
        }
        return textPaint;
    }

    /**
     * True only for the large-image complication type.
     */
    protected boolean isLargeText(ComplicationData data) {
        return ComplicationData.TYPE_LARGE_IMAGE == data.getType();
    }

    /**
     * Uses the bitmap height for both right and bottom, so the rect is square; the padding is cut
     * to an int, so height 40 with padding 2.7 gives (2, 2, 38, 38).
     */
    protected void setPaddingAndSquaredDimension(Rect rect, Bitmap bitmap, float padding) {
        int paddings_size = (int) padding;
        rect.set(paddings_size, paddings_size,
                bitmap.getHeight() - paddings_size,
                bitmap.getHeight() - paddings_size);
    }

    /**
     * Float version that keeps the padding exact and uses the bitmap's width for the right edge.
     */
    protected void setPaddingAndDimensionF(RectF rect, Bitmap bitmap, float padding) {
        rect.set(padding, padding,
                bitmap.getWidth() - padding,
                bitmap.getHeight() - padding);
    }

    // padding is the percentage of bitmap height
    protected float getPaddingFromBitmap(Bitmap bitmap, float padding) {
        // For example, height 60 with 0.1 gives 6 px.
        return bitmap.getHeight() * padding;
    }

    /**
     * Returns one more zero than the value has integer digits, so 42 gives "000"; negatives and
     * values between the listed whole-number ranges, such as 9.5, get an empty string.
     */
    protected String getZeros(float value) {
        if (value >= 0 && value <= 9) {
            return "00";
        } else if (value >= 10 && value <= 99) {
            return "000";
        } else if (value >= 100 && value <= 999) {
            return "0000";
        } else if (value >= 1000 && value <= 9999) {
            return "00000";
        } else if (value >= 10000 && value <= 99999) {
            return "000000";
        } else if (value >= 100000 && value <= 99999) {
            return "0000000";
        } else {
            return "";
        }

    }

    /**
     * Divides value by the span end minus start and shows it as a whole percent, so start 20, end
     * 220 and value 50 give "25%"; a span of zero or less gives "0%".
     */
    protected String getRangeWithPercentage(float value, float start, float end) {
        float percentage = 0;
        final float diff = end - start;
        if (diff > 0) {
            final float fraction = value / diff;
            percentage = fraction * 100;
        }

        return String.format("%.0f", percentage) + "%";
    }


    protected float getTextLength(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Half the measured width, used to center text on a point.
     */
    protected float getHalfTextLength(Paint paint, String text) {
        return getTextLength(paint, text) / 2f;
    }

    protected void switchAntialias(boolean antialias,Paint ...paints){
    }

    /**
     * Picks one of ten images by tens of value: above 0 up to 10 is index 0, and so on up to above
     * 90 for index 9, so 35 uses index 3. Values of zero or below draw nothing. The image is
     * centered on the watch center plus the unscaled offset and nudged down 4 scaled units.
     */
    protected void drawProgressImages(Canvas canvas, Paint paint, float position_x, float position_y, float value){


        if (value <= 0){
            return;
        }

        Bitmap bitmap = null;

        if (value > 0 && value <= 10) {
            bitmap =  ImageUtil.get().getBitmap("progress_images",0);
        }

        if (value > 10 && value <= 20) {
            bitmap =  ImageUtil.get().getBitmap("progress_images",1);
        }

        if (value > 20 && value <= 30) {
            bitmap =  ImageUtil.get().getBitmap("progress_images",2);
        }

        if (value > 30 && value <= 40) {
            bitmap =  ImageUtil.get().getBitmap("progress_images",3);
        }

        if (value > 40 && value <= 50) {
            bitmap =  ImageUtil.get().getBitmap("progress_images",4);
        }

        if (value > 50 && value <= 60) {
            bitmap =  ImageUtil.get().getBitmap("progress_images",5);
        }

        if (value > 60 && value <= 70) {
            bitmap =  ImageUtil.get().getBitmap("progress_images",6);
        }

        if (value > 70 && value <= 80) {
            bitmap =  ImageUtil.get().getBitmap("progress_images",7);
        }

        if (value > 80 && value <= 90) {
            bitmap =  ImageUtil.get().getBitmap("progress_images",8);
        }

        if (value > 90) {
            bitmap =  ImageUtil.get().getBitmap("progress_images",9);
        }

        if (null != bitmap){
            canvas.save();
            canvas.drawBitmap(bitmap, WatchModel.get().getCenterX() + position_x - bitmap.getWidth()/2, WatchModel.get().getCenterY() + position_y - bitmap.getHeight()/2 + getScaledSize(4), paint);
            canvas.restore();
        }
    }

    protected PresetColor getPresetColor(boolean ambient){
        // The preset id comes from the ambient or interactive setting, depending on the flag.
        return PresetColor.getPresetColorById(ambient ? ConfigData.get().presetAmbientColor : ConfigData.get().presetColor);
    }

    protected int getBgColor(boolean ambient){
        return ambient ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor;
    }

    protected int getTextColor(boolean ambient){
        return ambient ? ConfigData.get().textColorAmbient : ConfigData.get().textColor;
    }

    /**
     * The value is clamped to max and the line grows with it out of 90 scaled units. At scale 1
     * with max 100 and value 50, the line is 45 px long. A value of zero or below draws nothing.
     * The bgPaint argument is the one drawn with.
     */
    protected void drawProgressAsLine(Canvas canvas, Paint paint, Paint bgPaint, Position position, float max, float value){
        float uiCenterX = WatchModel.get().getCenterX();
        float uiCenterY = WatchModel.get().getCenterY();
        float lineMax = getScaledSize(90);
        float drawHeight = lineMax * 0.5f;
        float drawWidth = lineMax;

        value = value >= max ? max : value;


        drawWidth = drawWidth * value/max;

        if (drawWidth > 0){
            drawLine(canvas, bgPaint, position, uiCenterX, uiCenterY, drawWidth, drawHeight);
        }
    }

    /**
     * The arc rect is the background bitmap inset by the padding, translated so the circle
     * background is centered on the scaled position. It starts at the top, -90 degrees, and sweeps
     * value/max of a full turn, so 25 of 100 gives a 90 degree quarter.
     */
    protected void drawCircleArc(Canvas canvas, Position position, Paint paint, float value, float max){
        mRectPosition.set(mComponentPadding,
                mComponentPadding,
                complicationBackground.getWidth() - mComponentPadding,
                complicationBackground.getHeight() - mComponentPadding);
        canvas.save();
        canvas.translate(getScaledSize(position.getX()) + WatchModel.get().getCenterX() - ComplicationBgRender.get().getCircleBgWidth() * 0.5f, getScaledSize(position.getY()) + WatchModel.get().getCenterY() - ComplicationBgRender.get().getCircleBgHeight()  * 0.5f);
        canvas.drawArc(mRectPosition, -90f, value / max * 360 , false, paint);
        canvas.restore();
    }

    private void drawLine(Canvas canvas, Paint paint, Position position,float uiCenterX, float uiCenterY, float drawWidth, float drawHeight){
        canvas.save();
        // The horizontal line starts half of lineMax left of the scaled x and sits at scaled(y +
        // 30) below center.
        canvas.drawLine(uiCenterX + getScaledSize(position.getX()) - drawHeight, uiCenterY + getScaledSize(position.getY() + 30), uiCenterX + getScaledSize(position.getX()) - drawHeight + drawWidth, uiCenterY + getScaledSize(position.getY() + 30), paint);
        canvas.restore();
    }

    public float getTextHalfHeight(Paint textPaint){
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative, so this is half the glyph height above the baseline; adding it to a
        // center y centers the text vertically. Ascent -20 and descent 6 give 7.
        return -(fontMetrics.descent + fontMetrics.ascent) / 2.0f;
    }

    protected float getFontHeight(Paint paint){
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Only the descent is returned, which is the depth below the baseline.
        return fontMetrics.descent ;
    }

    /**
     * The animation hooks from here down are no-ops by default; getAnimator returns null, so
     * callers must allow for no animators.
     */
    public void onStartAnimation() {

    }

    public void onStopAnimation() {

    }

    public void initAnimations() {

    }

    public void endAnimation() {

    }

    public RichObjectAnimator[] getAnimator(){
        return null;
    }
    public void fadeIn(){}
    public void fadeOut(){}
    public void rotation(){}
    public void slideUp(){}
    public void slideDown(){}
    public void slideToLeft(boolean isPlay){}
    public void slideToRight(boolean isPlay){}
    public void reverse(boolean isPlay){}
    public void setColor(Integer... integers){}
    /**
     * Complication, update and ambient notifications are ignored unless a subclass overrides them.
     */
    @Override
    public void onComplicationUpdate(int id, ComplicationData data) {
    }
    @Override
    public void onUpdate() {
    }
    @Override
    public void onAmbientModeChange(boolean value) {

    }

    @Override
    public void onColorChange(boolean ambient) {
        PresetColor presetColor = getPresetColor(ambient);
        // Tints the complication overlay paint with the main color of the preset for the current
        // mode.
        complicationOverImagePaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getMainColor()));
    }

    @Override
    public void onDestroy() {
        // Clears the context, so a subclass that reads it while drawing must not be drawn after
        // this.
        context = null;
    }

    @NonNull
    protected String getMaxText(String text,int maxLength) {
        // Truncates to at most maxLength characters, so "Hello" with 3 gives "Hel"; shorter text
        // is returned whole.
        return text.substring(0, Math.min(text.length(), maxLength));
    }


    @Override
    public void draw(Canvas canvas, boolean inAmbientMode, Object... objects) {
        // Cleared before dispatching, so subclasses see false during their first draw.
        isFirstDraw = false;

        if (!inAmbientMode) {
            drawInteractiveMode(canvas,objects);
        } else {
            drawAmbientMode(canvas,objects);
        }
    }


    abstract protected void drawInteractiveMode(Canvas canvas, Object... objects);

    abstract protected void drawAmbientMode(Canvas canvas, Object... objects);
}
