/*
 * Shows biking time in the large fitness layout: icon, formatted duration, and the minute goal
 * above a daily-goals label. All data is read from ConfigData on each draw. Both interactive and
 * ambient frames pass through drawData, which draws only for premium users.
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

/**
 * This class displays biking duration data.
 *
 * @see BaseFitComponent2
 */

public class BikingComponent2 extends BaseFitComponent2 {

    public BikingComponent2(Context context, ComplicationPosition complicationPosition) {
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

    /** Draw data for component, only for premium users. */
    private void drawData(final Canvas canvas) {
        // Both the interactive and ambient paths lead here, so a non-premium user gets an empty
        // frame in either mode.
        if (ConfigData.get().isPremium()) {
            // The goal in minutes is converted to milliseconds for the maximum, e.g. 45 minutes
            // gives 2,700,000.
            drawFitData(canvas, ConfigData.get().currentBikingDuration, TimeUnit.MINUTES.toMillis(ConfigData.get().goalBiking));
        }
    }

    /** Set value for component (complication). */
    @Override
    protected void setValue(float value) {
        // Formats the duration read again from ConfigData rather than the value argument.
        this.sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentBikingDuration));
    }

    /** Icon of component (complication). */
    @Override
    protected Bitmap getFitComponentBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 10);
    }

    @Override
    protected String getGoalsValue() {
        // The goal figure followed by a space and the unit, e.g. a goal of 45 gives "45 MIN".
        return String.valueOf(ConfigData.get().goalBiking).concat(" ").concat("MIN");
    }

}
