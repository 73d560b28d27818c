/*
 * Shows walking time against the walking goal through BaseFitComponent2, supplying the value text,
 * the icon and a minutes goal label. Interactive drawing requires premium. Ambient mode with
 * fullAmbient off calls drawData directly, so it draws without the premium check.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.time.TimeUtil;

import java.util.concurrent.TimeUnit;

public class WalkingComponent2 extends BaseFitComponent2 {

    public WalkingComponent2(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // With fullAmbient set, drawing goes through the premium-gated interactive path; otherwise
        // drawData runs unconditionally.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        if (ConfigData.get().isPremium()) {
            drawData(canvas);
        }
    }

    private void drawData(Canvas canvas) {
        // The goal is converted from minutes, so a goalWalking of 45 becomes 2,700,000 ms.
        drawFitData(canvas, ConfigData.get().currentWalkingDuration,
                TimeUnit.MINUTES.toMillis(ConfigData.get().goalWalking));
    }

    @Override
    protected void setValue(float value) {
        // The value argument is ignored; the text is formatted from the stored walking duration.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentWalkingDuration));
    }

    @Override
    protected Bitmap getFitComponentBitmap() {
        // The log line looks up the bitmap at index 1, but the icon actually returned is the one
        // at index 8.
        Log.i("ImageUtil", "LOG1" + ImageUtil.get().getBitmap("fit_statistic_images", 1));
        return ImageUtil.get().getBitmap("fit_statistic_images", 8);
    }

    @Override
    protected String getGoalsValue() {
        // A goalWalking of 45 produces the label "45 MIN".
        return String.valueOf(ConfigData.get().goalWalking).concat(" ")
                .concat("MIN");
    }
}
