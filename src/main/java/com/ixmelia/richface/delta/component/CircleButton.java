/*
 * Draws a thin black anti-aliased circle outline beneath the inherited circle button's own
 * drawing. onSizeChanged records the view centre and the outer radius, and onDraw uses them to
 * place the outline just inside the pressed ring. init sets up the paint and the ring width, which
 * defaults to 4dp and can be overridden by the cb_pressedRingWidth XML attribute.
 */
package com.ixmelia.richface.delta.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixmelia.richface.delta.R;

public class CircleButton extends at.markushi.ui.CircleButton {

    private Paint borderPaint;
    private int centerX;
    private int centerY;
    private int outerRadius;
    private int pressedRingWidth;

    public CircleButton(Context context) {
        super(context);
        init(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn before super.onDraw, so the inherited drawing paints over it. For a
        // 100x80 px view with an 8 px ring, the circle has radius 40 - 8 = 32.
        canvas.drawCircle(centerX, centerY, outerRadius - pressedRingWidth, borderPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        centerX = w / 2;
        centerY = h / 2;
        // Uses the smaller side so the circle fits inside the view, for example min(100, 80) / 2 =
        // 40.
        outerRadius = Math.min(w, h) / 2;
    }

    private void init(Context context, AttributeSet attrs) {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(Color.BLACK);
        // The cast truncates the pixel value, so 4dp at density 1.5 gives 6 px.
        pressedRingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4,
                getResources().getDisplayMetrics());

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
            // The attribute value falls back to the 4dp default computed above when the attribute
            // is unset.
            pressedRingWidth = (int) a.getDimension(R.styleable.CircleButton_cb_pressedRingWidth, pressedRingWidth);
            a.recycle();
        }

    }
}
