/*
 * Stands in for a window surface whose pixels can be read back. Every canvas draws into the one
 * public ARGB_8888 bitmap, so a watch face engine's output stays readable there after each frame.
 * Callback, sizing, type and format calls are accepted and ignored.
 */
package com.ixmelia.richface.delta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The host's surface for a watch face: a square bitmap that lockCanvas draws into.
 */
public class BitmapSurfaceHolder implements SurfaceHolder {
    /**
     * Sized size by size once in the constructor and never replaced, so every frame draws over the
     * previous one's pixels.
     */
    public final Bitmap bitmap;
    private final Rect frame;

    public BitmapSurfaceHolder(int size) {
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        frame = new Rect(0, 0, size, size);
    }

    @Override
    public Canvas lockCanvas() {
        // Each lock wraps the same bitmap in a new Canvas. The dirty-rect overload below ignores
        // its argument and returns the same full-size canvas.
        return new Canvas(bitmap);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    /**
     * Nothing to post, since the canvas has already written straight into the bitmap.
     */
    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public Rect getSurfaceFrame() {
        // Returns a copy, so a caller that changes the rectangle leaves the stored frame at 0, 0,
        // size, size.
        return new Rect(frame);
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Surface getSurface() {
        // No real Surface backs this holder, so callers get null.
        return null;
    }
}
