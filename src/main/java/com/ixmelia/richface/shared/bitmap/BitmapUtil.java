package com.ixmelia.richface.shared.bitmap;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * Loads the drawables of a typed-array resource as bitmaps, keyed by their index in the array.
 */
public class BitmapUtil {
    /** Side given to a drawable without its own size (e.g. a shape), before scaling. */
    private static final int DEFAULT_SIZE = 48;

    /**
     * One new bitmap per array entry, in array order, so each may be recycled. An entry that is no
     * drawable stays null.
     */
    public static Bitmap[] loadBitmaps(int arrayResId, Resources resources) {
        TypedArray typedArray = resources.obtainTypedArray(arrayResId);
        Bitmap[] bitmaps = new Bitmap[typedArray.length()];
        for (int i = 0; i < bitmaps.length; i++) {
            int resId = typedArray.getResourceId(i, 0);
            if (resId != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
                bitmaps[i] = bitmap != null ? bitmap : toBitmap(resources.getDrawable(resId, null));
            }
        }
        typedArray.recycle();
        return bitmaps;
    }

    /** Draws a drawable that is no image file (e.g. an XML shape) into a bitmap of its own. */
    private static Bitmap toBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Keys each loaded bitmap by its index; null entries get no key. */
    public static SparseArray<Bitmap> storeBitmapsInArray(Bitmap[] bitmaps) {
        SparseArray<Bitmap> array = new SparseArray<>();
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                array.put(i, bitmaps[i]);
            }
        }
        return array;
    }

    /**
     * Replaces every bitmap by one scaled by the factor (the watch's scale against the 480 layout
     * units the art is drawn for). A factor of 1 leaves them as they are.
     */
    public static void scaleBitmaps(SparseArray<Bitmap> array, float scale) {
        if (scale == 1f) {
            return;
        }
        for (int i = 0; i < array.size(); i++) {
            Bitmap bitmap = array.valueAt(i);
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            array.setValueAt(i, scaled);
        }
    }

    public static void recycleBitmapsFromArray(SparseArray<Bitmap> array) {
        for (int i = 0; i < array.size(); i++) {
            array.valueAt(i).recycle();
        }
        array.clear();
    }
}
