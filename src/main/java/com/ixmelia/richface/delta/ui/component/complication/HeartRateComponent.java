/*
 * Draws the heart-rate complication: an animated Lottie heart with the current heart rate printed
 * beneath it, on a circular pill background in interactive mode. initComponent loads the animation
 * and the paints. It must run before onColorChange, which tints the text and every layer of the
 * animation with the text color. The heart starts playing while ConfigData reports a reading in
 * progress and when onStartAnimation is called, and onStopAnimation ends it.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.ColorUtil;
import com.ixmelia.richface.delta.util.ComplicationBgRender;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class HeartRateComponent extends BaseComponent {

    private Paint textPaint;
    private Paint basePaint;
    private Paint activePaint;

    /**
     * Reused on every frame to build the heart-rate text without allocating a new builder.
     */
    private StringBuilder sbValue;
    private Bitmap componentIcon;
    private LottieDrawable lottieDrawable;
    private Position heartPos;
    private Position position;

    public HeartRateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        textPaint = new Paint();
        sbValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();

        // Kept for the draw methods, which offset both the heart and the text from it.
        this.position = position;
        componentIcon = ImageUtil.get().getBitmap("fit_statistic_images", 5);

        textPaint.setTypeface(typeface);
        textPaint.setTextSize(getScaledSize(27));
        textPaint.setAntiAlias(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);

        activePaint = new Paint(basePaint);

        String assetName = "animation/heart.json";
        lottieDrawable = new LottieDrawable();
        // Reads and parses the animation asset synchronously, so initComponent blocks until the
        // JSON is loaded.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(context, assetName);
        lottieDrawable.setComposition(composition);

        // Draws the heart at 90% of its composition size; the intrinsic width and height used to
        // center it reflect this scale.
        lottieDrawable.setScale(0.9f);

        lottieDrawable.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animator, boolean b) {
            }

            @Override
            public void onAnimationEnd(Animator animator, boolean b) {
            }
        });

        // Sets the interactive colors; this has to come after lottieDrawable is created because
        // onColorChange tints it.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // With full ambient on, the ambient frame is drawn exactly like the interactive one,
        // background included; otherwise only the heart and its value are drawn.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            drawHeartRateData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, position, true, null);
        drawHeartRateData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, textPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        int bgColor = getBgColor(ambient);
        int textColor = getTextColor(ambient);

        basePaint.setColorFilter(ColorUtil.getSimpleColorFilter(bgColor));
        textPaint.setColor(textColor);

        // Two tints are applied with the text color: a color filter on the whole drawable, and a
        // value callback whose "**" key path matches every layer.
        lottieDrawable.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP));

        SimpleColorFilter colorFilter = new SimpleColorFilter(textColor);
        KeyPath keyPath = new KeyPath("**");
        LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(colorFilter);
        lottieDrawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
    }

    private void drawHeartRateData(Canvas canvas) {
        // The animation starts only while a reading is in progress and it is not already playing;
        // this method never stops it.
        if (ConfigData.get().readingHeartRate) {
            if (!lottieDrawable.isAnimating()) {
                lottieDrawable.playAnimation();
            }
        }
        canvas.save();

        // Places the drawable's top-left corner so that its center lands at the watch center plus
        // the scaled position offset, raised 17 units above the position.
        canvas.translate(
                WatchModel.get().getCenterX() + getScaledSize(position.getX()) - lottieDrawable.getIntrinsicWidth() * 0.5f,
                WatchModel.get().getCenterY() + getScaledSize(position.getY() - 17) - lottieDrawable.getIntrinsicHeight() * 0.5f
        );
        lottieDrawable.draw(canvas);

        canvas.restore();

        sbValue.setLength(0);
        sbValue.append(ConfigData.get().heartRate);
        // The value is drawn 25 units below the position and is given unscaled position units,
        // unlike the translate above.
        drawTextInCenterHorizontal(canvas, textPaint, sbValue.toString(), position.getX(), position.getY() + 25);
    }

    @Override
    public void onStartAnimation() {
        super.onStartAnimation();
        lottieDrawable.playAnimation();
    }

    @Override
    public void onStopAnimation() {
        super.onStopAnimation();
        // Stops the heart animation when the host stops animations.
        lottieDrawable.endAnimation();
    }
}
