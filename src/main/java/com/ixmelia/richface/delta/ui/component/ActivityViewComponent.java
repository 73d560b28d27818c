/*
 * Shows a per-day bar chart of the fitness metric picked by ConfigData.viewOption, or a centered
 * no-activities message when the fitness summary lacks that metric. reloadData sets the title,
 * then initBarChartData calls one of the getters, which turn each DailyFitnessDataSummary into a
 * BarData keyed 0, 1, 2… in list order and pass the result to the BarChartView. initComponent must
 * run before onColorChange, reloadData or any drawing, because it creates the paint and the chart
 * those calls use. The chart keeps a reference to the array it was given, so refilling the shared
 * data field changes what it draws.
 */
package com.ixmelia.richface.delta.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.BarData;
import com.ixmelia.richface.shared.fit.ActivitiesData;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.time.TimeUtil;

import java.util.Calendar;
import java.util.List;

public class ActivityViewComponent extends BaseComponent {

    /**
     * Filled from string resources in initComponent and drawn centered when the selected metric
     * has no data.
     */
    private StringBuilder noValueText = new StringBuilder();

    private Paint noValuePaint;

    private BarChartView mBarChartView;
    /**
     * Shared buffer for the steps, calories and activity getters. Each getter clears and refills
     * it, and BarChartView.init keeps this same reference, so the chart reads these entries
     * directly.
     */
    SparseArray<BarData> data = new SparseArray<>();
    /**
     * Set by reloadData for the selected option. getDistanceData replaces it with a unit-specific
     * title before it reaches the chart.
     */
    private String title;

    public ActivityViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        noValuePaint = new Paint();
        noValuePaint.setAntiAlias(true);
        noValuePaint.setTextSize(38 * WatchModel.get().getScale());
        noValuePaint.setColor(Color.WHITE);
        noValueText.append(context.getString(R.string.title_no_activities));
        mBarChartView = new BarChartView(true);
        // Runs only after the paint and the chart exist, because onColorChange sets colors on both
        // and would fail on null fields.
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {

    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        if (!hasActivities()) {
            // The text is shifted left by half its width, so drawing it at the screen center
            // leaves it horizontally centered. save and restore keep the shift from affecting
            // later drawing.
            float noValueHalfTextLength = getHalfTextLength(noValuePaint, noValueText.toString());
            canvas.save();
            canvas.translate(0.0f - noValueHalfTextLength, 0);
            canvas.drawText(noValueText.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), noValuePaint);
            canvas.restore();
        } else {
            mBarChartView.onDraw(canvas);
        }
    }

    /**
     * Uses the same checks as the getters' early returns, so the chart is drawn only when the
     * selected getter will produce entries. A null summary, or any view option not listed here
     * such as MENU, gives false.
     */
    private boolean hasActivities() {
        boolean result = false;
        switch (ConfigData.get().viewOption) {
            case STEPS:
                result = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasSteps();
                break;
            case CALORIES:
                result = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasCalories();
                break;
            case DISTANCE:
                result = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasDistances();
                break;

            case ACTIVITY_WALKING:
                result = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("walking");
                break;
            case ACTIVITY_RUNNING:
                result = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("running");
                break;
            case ACTIVITY_BIKING:
                result = ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("biking");
                break;
        }
        return result;
    }


    /**
     * Only the distance view shows two decimals. The other metrics are whole numbers or come with
     * preformatted labels. A view option with no case leaves data null.
     */
    private void initBarChartData() {
        SparseArray<BarData> data = null;
        switch (ConfigData.get().viewOption) {
            case STEPS:
                data = getStepsData();
                mBarChartView.setUseDecimals(false);
                break;
            case CALORIES:
                data = getCaloriesData();
                mBarChartView.setUseDecimals(false);
                break;
            case DISTANCE:
                data = getDistanceData();
                mBarChartView.setUseDecimals(true);
                break;
            case ACTIVITY_WALKING:
                data = getActivityWalkingData();
                mBarChartView.setUseDecimals(false);
                break;
            case ACTIVITY_RUNNING:
                data = getActivityRunningData();
                mBarChartView.setUseDecimals(false);
                break;
            case ACTIVITY_BIKING:
                data = getActivityBikingData();
                mBarChartView.setUseDecimals(false);
                break;
        }
        // By this point title may already be the distance title, because getDistanceData runs just
        // before this call and sets it.
        mBarChartView.init(data, title);

        // Always uses the interactive text color, whatever mode the last onColorChange was given.
        mBarChartView.setColor(this.getTextColor(false));
    }

    /**
     * Call only after initComponent. The title comes from string resources by view option and
     * stays unchanged for options that have no case.
     */
    public void reloadData() {
        switch (ConfigData.get().viewOption) {
            case STEPS:
                title = context.getString(R.string.title_steps);
                break;
            case CALORIES:
                title = context.getString(R.string.title_calories);
                break;
            case DISTANCE:
                title = context.getString(R.string.title_distance);
                break;
            case ACTIVITY_WALKING:
                title = context.getString(R.string.title_walking);
                break;
            case ACTIVITY_RUNNING:
                title = context.getString(R.string.title_running);
                break;
            case ACTIVITY_BIKING:
                title = context.getString(R.string.title_biking);
                break;
        }

        mBarChartView.setTitle(title);

        // Must follow the title update, because the chart receives the title again through init
        // and the distance getter may override it.
        initBarChartData();
    }


    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        this.getBgColor(isAmbient);
        int textColor = this.getTextColor(isAmbient);

        noValuePaint.setColor(textColor);
        mBarChartView.setColor(textColor);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Rebuilds the title and the data from the current ConfigData on every update, then
        // reapplies the interactive color.
        reloadData();
        mBarChartView.setColor(this.getTextColor(false));
    }

    private SparseArray<BarData> getActivityBikingData() {
        return getActivityData("biking");
    }

    private SparseArray<BarData> getActivityRunningData() {
        return getActivityData("running");
    }

    private SparseArray<BarData> getActivityWalkingData() {
        return getActivityData("walking");
    }

    /**
     * Builds one bar per daily summary holding that day's value for the given activity type. Days
     * without the type get 0 and no formatted label, so the chart prints a plain number. If
     * several activities share the type, the last one in the list wins. Keys run from 0 in list
     * order because BarChartView reads entries with get(i) for each i below size().
     */
    private SparseArray<BarData> getActivityData(String type) {
        data.clear();
        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasActivity(type)) {
            return data;
        }

        int iter = 0;
        // One calendar is reused for every weekday-name lookup in the loop.
        Calendar calendar = Calendar.getInstance();
        List<DailyFitnessDataSummary> summaryList = ConfigData.get().fitnessDataSummary.getDataSummaries();
        for (DailyFitnessDataSummary summary : summaryList) {
            String date = TimeUtil.getWeekName(summary.getStartTime(), calendar);

            float value = 0;
            String formatted = null;
            List<ActivitiesData> activities = summary.getActivities();
            for(ActivitiesData activity : activities) {
                if (activity.getType().equals(type)) {
                    value = activity.getValue();
                    // The value is truncated to a long before formatting, so 90.7 becomes 90.
                    formatted = TimeUtil.formatTimeUnit((long)value);
                }
            }

            data.put(iter, new BarData(value, formatted, iter, date, ""));
            iter++;
        }
        return data;
    }

    private SparseArray<BarData> getStepsData() {
        data.clear();
        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasSteps()) {
            return data;
        }

        int iter = 0;
        List<DailyFitnessDataSummary> summaryList = ConfigData.get().fitnessDataSummary.getDataSummaries();
        for (DailyFitnessDataSummary summary : summaryList) {
            // A missing steps record counts as 0 steps for that day.
            String date = TimeUtil.getWeekName(summary.getStartTime(), Calendar.getInstance());

            int value = 0;
            if (summary.getSteps() != null) {
                value = summary.getSteps().getStepsCount();
            }

            data.put(iter, new BarData(value, null, iter, date, ""));
            iter++;
        }
        return data;
    }


    private SparseArray<BarData> getCaloriesData() {
        data.clear();
        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasCalories()) {
            return data;
        }

        int iter = 0;
        List<DailyFitnessDataSummary> summaryList = ConfigData.get().fitnessDataSummary.getDataSummaries();
        for (DailyFitnessDataSummary summary : summaryList) {
            String date = TimeUtil.getWeekName(summary.getStartTime(), Calendar.getInstance());

            float value = 0;
            // A missing calories record counts as 0 for that day.
            if (summary.getCalories() != null) {
                value = summary.getCalories().getCalories();
            }

            data.put(iter, new BarData(value, null, iter, date, ""));
            iter++;
        }
        return data;
    }


    /**
     * Clears the shared buffer but fills a new local array. For the distance view the chart
     * therefore holds its own array, and the shared field is left empty.
     */
    private SparseArray<BarData> getDistanceData() {
        data.clear();
        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasDistances()) {
            return data;
        }

        SparseArray<BarData> dataLocal = new SparseArray<>();

        int iter = 0;
        Calendar calendar = Calendar.getInstance();
        List<DailyFitnessDataSummary> summaryList = ConfigData.get().fitnessDataSummary.getDataSummaries();
        // Any unit string other than the name of DistanceUnit.KM is treated as miles.
        boolean isKm = ConfigData.get().distanceUnit.equals(DistanceUnit.KM.toString());
        // Replaces the resource title chosen in reloadData. initBarChartData then passes this
        // value to the chart.
        title = "Distance in " + (isKm ? "km" : "miles");
        for (DailyFitnessDataSummary summary : summaryList) {
            String date = TimeUtil.getWeekName(summary.getStartTime(), calendar);

            float value = 0;
            float converted = 0;
            // A day without a distance record converts a distance of 0.
            if (summary.getDistance() != null) {
                value = summary.getDistance().getDistance();
            }
            if (isKm) {
                converted = DistanceUtil.convertDistanceInKm(value);
            } else {
                converted = DistanceUtil.convertDistanceInMiles(value);
            }

            dataLocal.put(iter, new BarData(converted, null, iter, date, ""));
            iter++;
        }
        return dataLocal;
    }


}
