/*
 * A mutable holder for one day's readings. The constructor fixes only the start time. Activities
 * are added straight to the list that getActivities returns, and steps, calories and distance come
 * in later through their setters. toString nests the three inner holders, each of which prints
 * only its bare number, so a kind that was never set prints as "null".
 */
package com.ixmelia.richface.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's fitness data, starting at startTime (milliseconds). Steps, calories and distance stay
 * null for a day without that kind of data.
 */
public class DailyFitnessDataSummary {
    private long startTime;
    /**
     * Created here and never replaced, and getActivities hands out this same list.
     * GoogleFitUpdateService.toDailySummary fills a day by adding to it.
     */
    private List<ActivitiesData> activities = new ArrayList<>();
    /**
     * Each of these three stays null until its setter runs. The hasX checks read null as "no
     * data", and the totals count it as 0.
     */
    private Steps steps;
    private Calories calories;
    private Distance distance;

    public DailyFitnessDataSummary(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<ActivitiesData> getActivities() {
        return activities;
    }

    public Steps getSteps() {
        return steps;
    }

    public void setSteps(Steps steps) {
        this.steps = steps;
    }

    public Calories getCalories() {
        return calories;
    }

    public void setCalories(Calories calories) {
        this.calories = calories;
    }

    public Distance getDistance() {
        return distance;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "DailyFitnessDataSummary{startTime=" + startTime + ", activities=" + activities
                + ", steps=" + steps + ", calories=" + calories + ", distance=" + distance + '}';
    }

    public static class Steps {
        private int stepsCount;

        public Steps(int stepsCount) {
            this.stepsCount = stepsCount;
        }

        public int getStepsCount() {
            return stepsCount;
        }

        @Override
        public String toString() {
            // Only the count, so the outer toString shows, for example, "steps=8421".
            return String.valueOf(stepsCount);
        }
    }

    public static class Calories {
        private float calories;

        public Calories(float calories) {
            this.calories = calories;
        }

        public float getCalories() {
            return calories;
        }

        @Override
        public String toString() {
            return String.valueOf(calories);
        }
    }

    /** Distance in meters. */
    public static class Distance {
        private float distance;

        public Distance(float distance) {
            this.distance = distance;
        }

        public float getDistance() {
            return distance;
        }

        @Override
        public String toString() {
            return String.valueOf(distance);
        }
    }
}
