/*
 * Draws a small bar chart of recent fitness data for the metric chosen in
 * ConfigData.subViewTopOption. When that metric has no data and ConfigData reports premium, it
 * draws a centred upper-case no-activities message instead. initComponent builds the message paint
 * and a BarChartView2, then reloadData picks one builder per option. Each builder fills a
 * SparseArray of BarData with one entry per daily summary and hands it to the chart in the
 * interactive text colour. Colour and ambient callbacks recolour the message paint and the chart,
 * and onUpdate rebuilds the data. The builders reuse the shared data field, except distance, which
 * returns a fresh array.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.util.BarData;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.fit.ActivitiesData;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.time.TimeUtil;

import java.util.Calendar;

public class ActivityComponent2 extends BaseComponent {

    /**
     * Anchor read from PositionUtil under subTopComponent; the message is centred on its x and
     * drawn 70 units above its y.
     */
    private Position subComponentPos;
    private String title;
    private Paint noValuePaint;
    private StringBuilder noValueText = new StringBuilder();
    /**
     * Created in initComponent before reloadData and onColorChange, both of which dereference it.
     */
    private BarChartView2 mBarChartView;
    /**
     * Mode from the last onAmbientModeChange; onUpdate needs it because reloadData always colours
     * the chart with the interactive text colour.
     */
    private boolean ambientMode;

    public ActivityComponent2(Context context) {
        super(context);
    }

    /**
     * Reused by the steps, calories and activity builders, each of which clears it before filling.
     * The chart keeps a reference to this same array after init, so every rebuild changes what the
     * chart holds.
     */
    SparseArray<BarData> data = new SparseArray<>();

    @Override
    public void initComponent(Position parenPosition) {

        Typeface typeface = WatchModel.get(). getThirdTypeface();
        subComponentPos = PositionUtil.getInstance().getPosition("subTopComponent");

        // The paint must exist before the onColorChange call at the end of this method, which sets
        // its colour.
        noValuePaint = new Paint();
        noValuePaint.setAntiAlias(true);
        noValuePaint.setTextSize(getScaledSize(24.f));
        noValuePaint.setTypeface(WatchModel.get().getGermanTypeface());
        noValuePaint.setColor(Color.WHITE);
        noValueText.append(context.getString(R.string.title_no_activities));

        // The chart must exist before reloadData, which sets its decimals flag per metric and
        // fills it.
        mBarChartView = new BarChartView2(typeface, false);
        reloadData();
        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... parameters) {
        // Ambient drawing is the interactive path; the ambient look comes only from the colours
        // and antialias setting applied in onAmbientModeChange.
        drawInteractiveMode(canvas, parameters);
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... parameters) {
       // If the metric is empty and ConfigData is not premium, the chart is drawn from an empty
       // array. That gives no bars, and without premium no axes, so nothing appears.
       if(!hasActivities() && ConfigData.get().isPremium()){
           drawTextInCenterHorizontal(canvas, noValuePaint, noValueText.toString().toUpperCase(), subComponentPos.getX(), subComponentPos.getY() - 70);
       }else {
           mBarChartView.onDraw(canvas);
       }
    }

    private boolean hasActivities(){
        // Starts true, and each known option clears it when the summary is missing or lacks that
        // metric; any other option counts as no data.
        boolean hasData = true;
        switch(ConfigData.get().subViewTopOption){
            case STEPS:
               if(ConfigData.get().fitnessDataSummary == null
                     || !ConfigData.get().fitnessDataSummary.hasSteps()){
                   hasData = false;
               }
                break;
            case CALORIES:
                if(ConfigData.get().fitnessDataSummary == null
                        || !ConfigData.get().fitnessDataSummary.hasCalories()){
                    hasData = false;
                }
                break;
            case DISTANCE:
                if(ConfigData.get().fitnessDataSummary == null
                        || !ConfigData.get().fitnessDataSummary.hasDistances()){
                    hasData = false;
                }
                break;
            case ACTIVITY_WALKING:
                if(ConfigData.get().fitnessDataSummary == null
                        || !ConfigData.get().fitnessDataSummary.hasActivity("walking")){
                    hasData = false;
                }
                break;
            case ACTIVITY_RUNNING:
                if(ConfigData.get().fitnessDataSummary == null
                        || !ConfigData.get().fitnessDataSummary.hasActivity("running")){
                    hasData = false;
                }
                break;
            case ACTIVITY_BIKING:
                if(ConfigData.get().fitnessDataSummary == null
                        || !ConfigData.get().fitnessDataSummary.hasActivity("biking")){
                    hasData = false;
                }
                break;
            default:
                hasData = false;
                break;
        }
        return hasData;
    }

    private void initBarChartData() {

        // Stays null for any option outside the six cases and is passed to init as is.
        SparseArray<BarData> data = null;
        switch(ConfigData.get().subViewTopOption){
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

        // Always the interactive colour; callers in ambient mode recolour afterwards, as onUpdate
        // does.
        int color = getTextColor(false);

        // init also re-reads the scale from WatchModel, so a scale change takes effect on the next
        // reload.
        mBarChartView.init(data, color);
        mBarChartView.setColor(color);
    }

    public void reloadData(){
        initBarChartData();
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        getBgColor(inAmbientMode);
        int color = getTextColor(inAmbientMode);
        noValuePaint.setColor(color);
        mBarChartView.setColor(color);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        ambientMode = inAmbientMode;
        // Antialiasing is switched only on the message paint; the chart keeps its own paint
        // created with ANTI_ALIAS_FLAG.
        switchAntialias(inAmbientMode, noValuePaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Rebuilds the bars from the latest summary, then sets the text colour of the current mode.
        reloadData();
        mBarChartView.setColor(getTextColor(ambientMode));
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
     * Builds one bar per daily summary from the value of the given activity type, labelled by
     * TimeUtil.formatTimeUnit. A day without that type gets a zero bar with a null label.
     */
    private SparseArray<BarData> getActivityData(String type) {
        data.clear();
        // Returns the cleared array when there is no summary or it reports no such activity, the
        // same test hasActivities makes.
        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasActivity(type)) {
            return data;
        }

        int index = 0;
        // Read once, so every day's week name is computed against the same moment.
        Calendar today = Calendar.getInstance();
        for (DailyFitnessDataSummary dailyDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            String weekName = TimeUtil.getWeekName(dailyDataSummary.getStartTime(), today);
            float value = 0;
            String valueString = null;
            // If a day lists the type more than once, the last match wins rather than a sum:
            // walking 600 then 300 gives a 300 bar.
            for(ActivitiesData act : dailyDataSummary.getActivities()){
                if(act.getType().equals(type)) {
                    value = act.getValue();
                    // The float is truncated to long before formatting, so 90.7 is formatted as
                    // 90.
                    valueString =TimeUtil.formatTimeUnit((long)value);
                }
            }

            // Keys are positions in getDataSummaries, from 0 with no gaps, which the chart's
            // get(i) loops rely on.
            data.put(index, new BarData(value, valueString, index, weekName, ""));
            index++;
        }
        return data;
    }

    private SparseArray<BarData> getStepsData() {
        data.clear();
        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasSteps()) {
            return data;
        }
        int index = 0;
        for (DailyFitnessDataSummary dailyDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            // Unlike the activity and distance builders, this calls Calendar.getInstance once per
            // day.
            String weekName = TimeUtil.getWeekName(dailyDataSummary.getStartTime(), Calendar.getInstance());
            // A day without a steps object still gets a zero bar, keeping the keys contiguous.
            int steps = dailyDataSummary.getSteps() != null ? dailyDataSummary.getSteps().getStepsCount() : 0;
            data.put(index, new BarData(steps, null, index, weekName, ""));
            index++;
        }

        return data;
    }

    private SparseArray<BarData> getCaloriesData() {
        data.clear();
        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasCalories()) {
            return data;
        }
        int index = 0;
        for (DailyFitnessDataSummary dailyDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            String weekName = TimeUtil.getWeekName(dailyDataSummary.getStartTime(), Calendar.getInstance());
            float value = dailyDataSummary.getCalories() != null ? dailyDataSummary.getCalories().getCalories() : 0;
            data.put(index, new BarData(value, null, index, weekName, ""));
            index++;
        }
        return data;
    }

    private SparseArray<BarData> getDistanceData() {
        data.clear();
        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasDistances()) {
            return data;
        }
        // Built apart from the shared field, which stays empty after the clear above.
        SparseArray<BarData> distanceData = new SparseArray<BarData>();
        int index = 0;
        Calendar today = Calendar.getInstance();
        // Any unit string other than the KM name falls back to miles.
        boolean useKm = ConfigData.get().distanceUnit.equals(DistanceUnit.KM.toString());
        mBarChartView.setTitle("Distance in " + (useKm ? "km" : "miles"));
        for (DailyFitnessDataSummary dailyDataSummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            String weekName = TimeUtil.getWeekName(dailyDataSummary.getStartTime(), today);
            float value = dailyDataSummary.getDistance() != null ? dailyDataSummary.getDistance().getDistance() : 0;
            float convertedDistance = useKm ? DistanceUtil.convertDistanceInKm(value) : DistanceUtil.convertDistanceInMiles(value);
            distanceData.put(index, new BarData(convertedDistance, null, index, weekName, ""));
            index++;
        }
        return distanceData;
    }
}
