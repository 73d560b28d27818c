/*
 * Holds four totals that are fixed by the constructor and only read afterwards.
 * GoogleFitUpdateService.getTotal builds one for each period by summing the days from that
 * period's start, with any missing value counted as 0.
 */
package com.ixmelia.richface.shared.fit;

/**
 * Totals over a period (a week or a month): duration in milliseconds, distance in meters.
 */
public class TotalDataSummary {
    private long duration;
    private float distance;
    private float calories;
    private int steps;

    public TotalDataSummary(long duration, float distance, float calories, int steps) {
        this.duration = duration;
        this.distance = distance;
        this.calories = calories;
        this.steps = steps;
    }

    public long getDuration() {
        return duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }

    @Override
    public String toString() {
        return "TotalDataSummary{duration=" + duration + ", distance=" + distance
                + ", calories=" + calories + ", steps=" + steps + '}';
    }
}
