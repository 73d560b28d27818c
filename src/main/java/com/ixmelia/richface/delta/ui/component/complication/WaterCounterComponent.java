/*
 * Supplies BaseCounterComponent with the water counter's localized title, its current value from
 * ConfigData and the bitmap at index 6 of fit_statistic_images.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/**
 * Complication displaying daily water counter.
 */
public class WaterCounterComponent extends BaseCounterComponent {

    private static final String TITLE = "WATER";

    public WaterCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    /**
     * The title comes from a string resource, so it follows the device locale.
     */
    @Override
    public String getTitle() {
        return context.getString(R.string.title_water);
    }

    /**
     * Read on each call, so the counter always shows the latest value held by ConfigData.
     */
    @Override
    public int getValue() {
        return ConfigData.get().currentWater;
    }

    @Override
    protected Bitmap getCounterBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 6);
    }

}
