package com.ixmelia.richface.shared.fit;

/**
 * Time spent in one activity on one day. The type is "walking", "running" or "biking", the value
 * the duration in milliseconds.
 */
public class ActivitiesData {
    private String type;
    private float value;

    public ActivitiesData(String type, float value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ActivitiesData{type='" + type + "', value=" + value + '}';
    }
}
