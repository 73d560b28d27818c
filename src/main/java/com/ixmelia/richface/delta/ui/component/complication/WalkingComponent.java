/*
 * Shows walking time against the walking goal through BaseFitComponent, with a title string and a
 * walking icon. Walking data is drawn in both modes: ambient mode draws it whether fullAmbient is
 * set or not.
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

public class WalkingComponent extends BaseFitComponent {

    public WalkingComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if(ConfigData.get().fullAmbient) {
            // Both branches end in drawData, so the ambient output is the same either way.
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
        // The goal is stored in minutes and converted to milliseconds, so a goalWalking of 60
        // becomes 3,600,000.
        drawFitData(canvas, ConfigData.get().currentWalkingDuration,
                TimeUnit.MINUTES.toMillis(ConfigData.get().goalWalking), true);
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.title_walking);
    }

    @Override
    protected void setValue(float value) {
        // The value argument is ignored; the text is formatted from the stored walking duration.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentWalkingDuration));
    }

    @Override
    protected Bitmap getFitBitmap() {
        // Index 8 is the same walking icon index that WalkingComponent2 returns.
        return ImageUtil.get().getBitmap("fit_statistic_images", 8);
    }
}
