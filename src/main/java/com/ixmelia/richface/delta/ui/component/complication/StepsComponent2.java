/*
 * Shows the step count against the step goal through BaseFitComponent2, supplying the value text,
 * the icon and a plain numeric goal label. Both modes reach drawData, which draws only when
 * ConfigData reports premium.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class StepsComponent2 extends BaseFitComponent2 {

    public StepsComponent2(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Both branches reach drawData, so the premium check applies in ambient mode too.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        // For non-premium users nothing is drawn in either mode.
        if (ConfigData.get().isPremium()) {
            drawFitData(canvas, ConfigData.get().currentSteps, ConfigData.get().goalSteps);
        }
    }

    @Override
    protected void setValue(float value) {
        // The value is truncated toward zero, so 987.9 is shown as "987".
        sbValue.append(Float.valueOf(value).intValue());
    }

    @Override
    protected Bitmap getFitComponentBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 11);
    }

    @Override
    protected String getGoalsValue() {
        // The goal label carries no unit, so a goal of 10000 is shown as "10000".
        return String.valueOf(ConfigData.get().goalSteps);
    }
}
