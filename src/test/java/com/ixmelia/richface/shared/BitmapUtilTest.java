package com.ixmelia.richface.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.bitmap.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

    @Test
    public void imageArrayIsKeyedByIndexScaledByFactorAndRecycled() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        SparseArray<Bitmap> images = BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.weatherIconIds, resources));
        assertEquals(resources.obtainTypedArray(R.array.weatherIconIds).length(), images.size());
        Bitmap first = images.get(0);
        int width = first.getWidth();

        BitmapUtil.scaleBitmaps(images, 0.5f);
        assertEquals(Math.round(width * 0.5f), images.get(0).getWidth());
        assertTrue(first.isRecycled());

        Bitmap scaled = images.get(0);
        BitmapUtil.recycleBitmapsFromArray(images);
        assertTrue(scaled.isRecycled());
        assertEquals(0, images.size());
    }
}
