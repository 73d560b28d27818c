/*
 * Distance complication built on BaseFitComponent2. It converts currentDistance to km or miles
 * according to distanceUnit and passes it, with goalDistance, to drawFitData. The interactive path
 * draws only for premium users, and full ambient goes through that same check, while non-full
 * ambient draws in every case. setValue and getGoalsValue format values with a km or mi suffix.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;

public class DistanceComponent2 extends BaseFitComponent2 {

    public DistanceComponent2(Context context, ComplicationPosition complicationPositionType) {
        super(context, complicationPositionType);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Full ambient goes through drawInteractiveMode and so is subject to the premium check;
        // other ambient drawing skips that check.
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
        // Any distanceUnit other than the KM enum name falls back to miles.
        float distance = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit) ?
                DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) :
                DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
        drawFitData(canvas, distance, ConfigData.get().goalDistance);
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
    protected Bitmap getFitComponentBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 1);
    }

    @Override
    protected String getGoalsValue() {
        boolean isKm = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
        float distance = isKm ?
                DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) :
                DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
        sbValue.append(distance).append(" ").append(isKm ? "km" : "mi");
        // The goal is not converted: it is printed as stored, followed by the unit suffix chosen
        // from the current setting.
        return String.valueOf(ConfigData.get().goalDistance).concat(" ").concat(isKm ? "km" : "mi");
    }

}
