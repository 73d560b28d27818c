/*
 * Shows calories in the large fitness layout: icon, truncated current count, and the calorie goal
 * above a daily-goals label. Values come from ConfigData on every draw. The premium check sits in
 * drawInteractiveMode, not in drawData.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/**
 * This class displays calories data.
 *
 * @see BaseFitComponent2
 */

public class CaloriesComponent2 extends BaseFitComponent2 {

    public CaloriesComponent2(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        // With full ambient the ambient frame goes through drawInteractiveMode and its premium
        // check; without it, drawData is called directly and draws whatever the premium state.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        } else {
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        // Non-premium users see nothing on interactive frames.
        if (ConfigData.get().isPremium()) {
            drawData(canvas);
        }
    }

    /** Draw data for component. */
    private void drawData(final Canvas canvas) {
        drawFitData(canvas, ConfigData.get().currentCalories, ConfigData.get().goalCalories);
    }

    /** Set value for component (complication). */
    @Override
    protected void setValue(float value) {
        // Truncates toward zero, e.g. 152.8 calories shows as "152".
        this.sbValue.append(Float.valueOf(ConfigData.get().currentCalories).intValue());
    }

    /** Icon of component (complication). */
    @Override
    protected Bitmap getFitComponentBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 2);
    }

    @Override
    protected String getGoalsValue() {
        // The goal value followed by a space and "CAL".
        return String.valueOf(ConfigData.get().goalCalories).concat(" ").concat("CAL");
    }

}
