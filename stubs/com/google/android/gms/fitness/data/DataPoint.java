// Stand-in for play-services-fitness's DataPoint (not served here): a value for each field of one
// aggregate over a bucket's time span.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

public class DataPoint {
    private final Map<Field, Value> values = new HashMap<>();

    public void set(Field field, Object value) {
        values.put(field, new Value(value));
    }

    public Value getValue(Field field) {
        return values.get(field);
    }
}
