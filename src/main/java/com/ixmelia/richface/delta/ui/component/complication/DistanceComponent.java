/*
 * Renders distance as a fit complication through BaseFitComponent, converting the stored
 * currentDistance to km or miles according to the distanceUnit setting. Both ambient paths and the
 * interactive path end in drawData, which passes the converted distance and the goal to
 * drawFitData. setValue builds the text value with a unit suffix.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;

public class DistanceComponent extends BaseFitComponent {

    public DistanceComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // In full ambient the interactive path is taken; otherwise drawData is called directly, so
        // both cases draw the same data.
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
        // Any distanceUnit other than the KM enum name, including null, falls back to miles.
        float distance = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit) ?
                DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) :
                DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
        drawFitData(canvas, distance, ConfigData.get().goalDistance , true);
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.title_distance);
    }

    @Override
    protected void setValue(float val){
        boolean isKm = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
        float distance = isKm ?
                DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) :
                DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
        sbValue.append(distance);
        // Produces text such as "5.2 km" or "3.1 mi" in sbValue.
        sbValue.append(" ").append(isKm ? "km" : "mi");
    }

    @Override
    protected Bitmap getFitBitmap(){
        return ImageUtil.get().getBitmap("fit_statistic_images", 1);
    }

}
