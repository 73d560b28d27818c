package com.ixmelia.richface.delta.util;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.settings.constants.CommonConstants;

/**
 * Preference keys and defaults that only the phone app uses, shared through getInstance().
 */
public class PhoneConstants extends CommonConstants {
    public static final String KEY_ENABLE_NOTIFICATION = "ENABLE_NOTIFICATION";

    private static PhoneConstants instance;

    private PhoneConstants(ArrayMap<String, Object> defaultValueArrayMap) {
        super(defaultValueArrayMap);
    }

    @Override
    protected void loadValues() {
        // Push notifications are on until the user turns them off (MyFcmListenerService reads the
        // same default).
        putKeyValue(KEY_ENABLE_NOTIFICATION, true);
    }

    /**
     * The phone keys have no field in ConfigData, which holds the watch face's settings.
     */
    @Override
    public void setConfigValue(Context context, String key) {
    }

    public static PhoneConstants getInstance() {
        return instance == null ? (instance = new PhoneConstants(new ArrayMap<String, Object>())) : instance;
    }
}
