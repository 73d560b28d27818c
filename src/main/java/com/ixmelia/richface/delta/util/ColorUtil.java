/*
 * Builds colour filters for tinting images: a flat tint that keeps each pixel's alpha, and a
 * combined hue, saturation and brightness change made by chaining three colour matrices into one
 * filter, applied in that order.
 */
package com.ixmelia.richface.delta.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Colour filters that tint the watch-face images.
 */
public class ColorUtil {

    /**
     * Paints every visible pixel of an image in the colour, keeping its transparency.
     */
    public static ColorFilter getSimpleColorFilter(int color) {
        // SRC_ATOP takes the colour wherever the image has alpha and keeps the image's alpha, so
        // transparent areas stay transparent.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Shifts hue (degrees, -180..180), saturation and brightness (-100..100) of an image; 0, 0, 0
     * leaves it as it is.
     */
    public static ColorFilter adjustColor(int hue, int saturation, int brightness) {
        ColorMatrix matrix = new ColorMatrix();

        ColorMatrix hueMatrix = new ColorMatrix();
        // Degrees to radians: hue 90 gives pi/2, so cos 0 and sin 1.
        float angle = hue / 180f * (float) Math.PI;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // Luminance weights for red, green and blue, summing to 1; with hue 0 (cos 1, sin 0) every
        // diagonal entry works out to 1 and every other entry to 0, the identity.
        float lumR = 0.213f, lumG = 0.715f, lumB = 0.072f;
        hueMatrix.set(new float[]{
                lumR + cos * (1 - lumR) + sin * (-lumR), lumG + cos * (-lumG) + sin * (-lumG), lumB + cos * (-lumB) + sin * (1 - lumB), 0, 0,
                lumR + cos * (-lumR) + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * (-lumB) + sin * -0.283f, 0, 0,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)), lumG + cos * (-lumG) + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
        // postConcat applies the new matrix after the ones already in matrix, so hue runs first,
        // then saturation, then brightness.
        matrix.postConcat(hueMatrix);

        ColorMatrix saturationMatrix = new ColorMatrix();
        // Saturation -100 gives 0 (grey), 0 gives 1 (unchanged), 100 gives 2 (doubled).
        saturationMatrix.setSaturation(1f + saturation / 100f);
        matrix.postConcat(saturationMatrix);

        // Brightness 50 adds 127.5 to each of red, green and blue; alpha gets no offset.
        float offset = brightness / 100f * 255f;
        ColorMatrix brightnessMatrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
        matrix.postConcat(brightnessMatrix);

        return new ColorMatrixColorFilter(matrix);
    }
}
