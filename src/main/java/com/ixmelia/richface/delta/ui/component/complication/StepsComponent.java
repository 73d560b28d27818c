/*
 * Shows the step count against the step goal through BaseFitComponent, with a title string and a
 * steps icon. Steps are drawn in both modes: ambient mode draws them whether fullAmbient is set or
 * not.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class StepsComponent extends BaseFitComponent {

    public StepsComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Both branches end in drawData, so the ambient output is the same either way.
        if(ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params );
        } else {
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        // Steps and the goal are both raw counts, so no unit conversion is needed, unlike the
        // duration components.
        drawFitData(canvas, ConfigData.get().currentSteps, ConfigData.get().goalSteps, true);
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.title_steps);
    }

    @Override
    protected void setValue(float value) {
        // The fraction is truncated, so a value of 1234.7 is shown as "1234".
        sbValue.append(Float.valueOf(value).intValue());
    }

    @Override
    protected Bitmap getFitBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 3);
    }
}
