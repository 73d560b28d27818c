/*
 * Shows the running activity as a fit complication. BaseFitComponent does the drawing, and this
 * class supplies the running title, the icon at index 9 of fit_statistic_images, and the current
 * running duration measured against the running goal.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.time.TimeUtil;

import java.util.concurrent.TimeUnit;

public class RunningComponent extends BaseFitComponent {

    public RunningComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Full ambient draws the same as interactive; otherwise drawData is called directly, which
        // here gives the same result.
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
        // The goal is stored in minutes and converted to milliseconds: a 45-minute goal becomes
        // 2,700,000.
        drawFitData(canvas, ConfigData.get().currentRunningDuration, TimeUnit.MINUTES.toMillis(ConfigData.get().goalRunning), true);
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.title_run);
    }

    @Override
    protected void setValue(float value) {
        // Appends the formatted running duration from ConfigData to the inherited builder, in
        // place of the passed value.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentRunningDuration));
    }

    @Override
    protected Bitmap getFitBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 9);
    }
}
