package com.ixmelia.richface.shared.fit;

/**
 * Distances are recorded in meters; these give the value shown for each DistanceUnit.
 */
public class DistanceUtil {
    private static final float METERS_IN_KM = 1000f;
    private static final float METERS_IN_MILE = 1609.344f;

    public static float convertDistanceInKm(float meters) {
        return meters / METERS_IN_KM;
    }

    public static float convertDistanceInMiles(float meters) {
        return meters / METERS_IN_MILE;
    }
}
