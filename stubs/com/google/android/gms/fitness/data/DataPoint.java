// Stand-in for play-services-fitness's DataPoint (not served here): a value for each field of its
// type over a time span.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

public class DataPoint {
    private final DataType type;
    private final long startMillis;
    private final long endMillis;
    private final Map<Field, Value> values = new HashMap<>();

    public DataPoint(DataType type, long startMillis, long endMillis) {
        this.type = type;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public DataType getDataType() {
        return type;
    }

    public void set(Field field, Object value) {
        values.put(field, new Value(value));
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        if (value == null) {
            throw new IllegalArgumentException(field + " is not a field of " + type.getName());
        }
        return value;
    }
}
