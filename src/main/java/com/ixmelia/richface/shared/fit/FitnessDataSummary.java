package com.ixmelia.richface.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * The fitness data the watch face charts: one summary a day (oldest first), and the totals of the
 * current week and month.
 */
public class FitnessDataSummary {
    private List<DailyFitnessDataSummary> dataSummaries = new ArrayList<>();
    private TotalDataSummary weekDataSummary;
    private TotalDataSummary monthDataSummary;

    public FitnessDataSummary(List<DailyFitnessDataSummary> dataSummaries, TotalDataSummary weekDataSummary,
                              TotalDataSummary monthDataSummary) {
        this.dataSummaries = dataSummaries;
        this.weekDataSummary = weekDataSummary;
        this.monthDataSummary = monthDataSummary;
    }

    public List<DailyFitnessDataSummary> getDataSummaries() {
        return dataSummaries;
    }

    public TotalDataSummary getWeekDataSummary() {
        return weekDataSummary;
    }

    public TotalDataSummary getMonthDataSummary() {
        return monthDataSummary;
    }

    /** True when at least one day has step data. */
    public boolean hasSteps() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getSteps() != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasCalories() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getCalories() != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDistances() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getDistance() != null) {
                return true;
            }
        }
        return false;
    }

    /** True when at least one day lists an activity of this type ("walking", "running", "biking"). */
    public boolean hasActivity(String type) {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            for (ActivitiesData activity : summary.getActivities()) {
                if (activity.getType().equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "FitnessDataSummary{dataSummaries=" + dataSummaries + ", weekDataSummary=" + weekDataSummary
                + ", monthDataSummary=" + monthDataSummary + '}';
    }
}
