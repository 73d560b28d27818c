// Stand-in for play-services-fitness's DataType (not served here): the recorded types the fit
// sync reads and the aggregate type each one sums into.
package com.google.android.gms.fitness.data;

public class DataType {
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("steps", Field.FIELD_STEPS, null);
    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType("calories", Field.FIELD_CALORIES, null);
    public static final DataType AGGREGATE_DISTANCE_DELTA = new DataType("distance", Field.FIELD_DISTANCE, null);
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType("activity", Field.FIELD_ACTIVITY, null);
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("steps", Field.FIELD_STEPS, AGGREGATE_STEP_COUNT_DELTA);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("calories", Field.FIELD_CALORIES, AGGREGATE_CALORIES_EXPENDED);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("distance", Field.FIELD_DISTANCE, AGGREGATE_DISTANCE_DELTA);
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("activity", Field.FIELD_ACTIVITY, AGGREGATE_ACTIVITY_SUMMARY);

    private final String name;
    private final Field field;
    private final DataType aggregate;

    private DataType(String name, Field field, DataType aggregate) {
        this.name = name;
        this.field = field;
        this.aggregate = aggregate;
    }

    public String getName() {
        return name;
    }

    public Field getField() {
        return field;
    }

    public DataType getAggregate() {
        return aggregate;
    }
}
