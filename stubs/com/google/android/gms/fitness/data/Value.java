// Stand-in for play-services-fitness's Value (not served here): one field's value of a data point.
package com.google.android.gms.fitness.data;

public class Value {
    private final Object value;

    Value(Object value) {
        this.value = value;
    }

    public int asInt() {
        return ((Number) value).intValue();
    }

    public float asFloat() {
        return ((Number) value).floatValue();
    }

    /** The activity's name, e.g. "walking". */
    public String asActivity() {
        return (String) value;
    }
}
