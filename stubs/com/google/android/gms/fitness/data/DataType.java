// Stand-in for play-services-fitness's DataType (not served here): the recorded types the fit
// sync reads and the aggregate types they are summed into, each named by its history column and
// with the field its value goes under.
package com.google.android.gms.fitness.data;

public class DataType {
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("steps", Field.FIELD_STEPS);
    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType("calories", Field.FIELD_CALORIES);
    public static final DataType AGGREGATE_DISTANCE_DELTA = new DataType("distance", Field.FIELD_DISTANCE);
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType("activity", Field.FIELD_ACTIVITY);
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("steps", Field.FIELD_STEPS);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("calories", Field.FIELD_CALORIES);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("distance", Field.FIELD_DISTANCE);
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("activity", Field.FIELD_ACTIVITY);

    private final String name;
    private final Field field;

    private DataType(String name, Field field) {
        this.name = name;
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public Field getField() {
        return field;
    }
}
