package com.ixmelia.richface.delta.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts about the watch and the phone paired with it.
 */
public class WearDeviceUtil {

    /**
     * System setting the watch keeps for the paired phone's system: 1 Android, 2 iOS.
     */
    private static final String PAIRED_DEVICE_OS_TYPE = "paired_device_os_type";
    private static final int OS_TYPE_ANDROID = 1;

    /**
     * Wear 2.0 runs on Android 7.1 (API 25) and later.
     */
    public static boolean isWear2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    /**
     * An Android phone has the Play Store; an iPhone has not. With no pairing recorded the phone
     * is taken to be an Android phone.
     */
    public static boolean isPlayStoreOnPhone(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), PAIRED_DEVICE_OS_TYPE, OS_TYPE_ANDROID) == OS_TYPE_ANDROID;
    }
}
