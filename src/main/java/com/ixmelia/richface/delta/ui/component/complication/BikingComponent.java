/*
 * Shows biking time as a fitness complication: progress arc, bike icon or title, and formatted
 * duration. The current duration and the goal come from ConfigData on every draw. Interactive and
 * non-full ambient frames draw the same content through drawData.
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

/**
 * This class displays biking duration data.
 *
 * @see BaseFitComponent
 */

public class BikingComponent extends BaseFitComponent {

    public BikingComponent(Context context, ComplicationPosition complicationPosition) {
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
        // The goal is stored in minutes and converted to milliseconds for the maximum. For
        // example, a 30-minute goal gives 1,800,000, so a duration of 900,000 is half the goal.
        drawFitData(canvas, ConfigData.get().currentBikingDuration, TimeUnit.MINUTES.toMillis(ConfigData.get().goalBiking), true);
    }

    /** Title of component (complication). */
    @Override
    protected String getTitle() {
        return context.getString(R.string.title_bike);
    }

    /** Set value for component (complication). */
    @Override
    protected void setValue(float value) {
        // Ignores the value argument and formats currentBikingDuration read again from ConfigData,
        // the same field drawData passed in.
        this.sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentBikingDuration));
    }

    /** Icon of component (complication). */
    @Override
    protected Bitmap getFitBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 10);
    }
}
