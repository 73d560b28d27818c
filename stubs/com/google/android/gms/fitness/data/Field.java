// Stand-in for play-services-fitness's Field (not served here): the fields the reads return.
package com.google.android.gms.fitness.data;

public class Field {
    public static final Field FIELD_STEPS = new Field();
    public static final Field FIELD_CALORIES = new Field();
    public static final Field FIELD_DISTANCE = new Field();
    public static final Field FIELD_ACTIVITY = new Field();
    public static final Field FIELD_DURATION = new Field();

    private Field() {}
}
