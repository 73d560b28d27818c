package com.ixmelia.richface.shared.preference;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.Set;

/**
 * Puts a setting value into a DataMap under the put method of its runtime type, so the other
 * device reads it back with the same type it was stored with.
 */
public class TypeUtil {
    private TypeUtil() {}

    /**
     * A null value (a preference that was removed) puts nothing. A string set, as
     * SharedPreferences may hold, goes in as a string list.
     */
    @SuppressWarnings("unchecked")
    public static void saveObject(DataMap dataMap, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Boolean) {
            dataMap.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            dataMap.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            dataMap.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            dataMap.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            dataMap.putString(key, (String) value);
        } else if (value instanceof Set) {
            dataMap.putStringArrayList(key, new ArrayList<>((Set<String>) value));
        } else {
            throw new IllegalArgumentException("Unsupported type for key " + key + ": " + value.getClass());
        }
    }
}
