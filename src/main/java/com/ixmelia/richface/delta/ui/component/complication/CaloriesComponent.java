/*
 * Shows calories as a fitness complication: progress arc against the calorie goal, calorie icon or
 * title, and the rounded-down current count. Values come from ConfigData on every draw.
 * Interactive and non-full ambient frames draw the same content through drawData.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/**
 * This class displays calories data.
 *
 * @see BaseFitComponent
 */

public class CaloriesComponent extends BaseFitComponent {

    public CaloriesComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        } else {
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawData(canvas);
    }

    /** Draw data for component. */
    private void drawData(final Canvas canvas) {
        // Current calories over the calorie goal set the progress arc; e.g. 500 of 2000 is a
        // quarter of the goal.
        drawFitData(canvas, ConfigData.get().currentCalories, ConfigData.get().goalCalories, true);
    }

    /** Title of component (complication). */
    @Override
    protected String getTitle() {
        return context.getString(R.string.title_calories);
    }

    /** Set value for component (complication). */
    @Override
    protected void setValue(float value) {
        // Reads the calories again from ConfigData and truncates toward zero, so 152.8 shows as
        // "152".
        this.sbValue.append(Float.valueOf(ConfigData.get().currentCalories).intValue());
    }

    /** Icon of component (complication). */
    @Override
    protected Bitmap getFitBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 2);
    }
}
