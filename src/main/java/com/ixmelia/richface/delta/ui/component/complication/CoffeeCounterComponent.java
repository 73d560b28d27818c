/*
 * Supplies the coffee counter's data to BaseCounterComponent: a localized title string, the
 * current count read from the shared ConfigData singleton, and an icon from the
 * fit_statistic_images set at index 7.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class CoffeeCounterComponent extends BaseCounterComponent {

    public CoffeeCounterComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.title_coffee);
    }

    @Override
    public int getValue() {
        // Read from ConfigData on every call and not cached here, so it reflects whatever count
        // ConfigData holds at that moment.
        return ConfigData.get().currentCoffee;
    }

    @Override
    protected Bitmap getCounterBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 7);
    }

}
