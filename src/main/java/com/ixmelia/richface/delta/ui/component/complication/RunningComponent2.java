/*
 * Draws a running-time fitness complication through BaseFitComponent2, passing the current running
 * duration from ConfigData and the running goal converted from minutes to milliseconds. The
 * overrides supply the formatted value text, the icon bitmap and the goal label. Ambient drawing
 * reuses the interactive path, and both draw nothing unless ConfigData reports premium.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.time.TimeUtil;

import java.util.concurrent.TimeUnit;

public class RunningComponent2 extends BaseFitComponent2 {


    public RunningComponent2(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // The fullAmbient setting is not checked here, so ambient output is the same as
        // interactive output.
        drawInteractiveMode(canvas, params );
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {

        if(ConfigData.get().isPremium()) {
            drawData(canvas);
        }
    }

    private void drawData(Canvas canvas) {

        // The goal is stored in minutes and converted here, so a goalRunning of 30 becomes
        // 1,800,000 ms.
        drawFitData(canvas, ConfigData.get().currentRunningDuration,
                TimeUnit.MINUTES.toMillis(ConfigData.get().goalRunning));
    }

    @Override
    protected void setValue(float value) {
        // The value argument is ignored; the text is built from the stored running duration.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentRunningDuration));
    }


    @Override
    protected Bitmap getFitComponentBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 9);
    }

    @Override
    protected String getGoalsValue() {
        // A goalRunning of 30 produces the label "30 MIN".
        return String.valueOf(ConfigData.get().goalRunning).concat(" ")
                .concat("MIN");
    }

}
