/*
 * Draws a thick progress ring around the edge of the watch face that shows how far a current
 * activity value is toward its goal. The arc is drawn only when ConfigData.showSecondsInGoal is
 * false. In clock view, the selected top sub-view decides which current value and goal set the
 * sweep. Any other view draws a full circle. initComponent must run before onColorChange or
 * onAmbientModeChange, because both write to goalsPaint, which initComponent creates.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.settings.enums.WatchOption;

import java.util.concurrent.TimeUnit;

public class GoalComponent extends BaseComponent {

    /**
     * Stroke paint for the ring; onColorChange sets its color to the background color for the
     * current mode.
     */
    private Paint goalsPaint;
    private RectF rect;

    public GoalComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    public void initComponent(Position position) {
        goalsPaint = new Paint();
        goalsPaint.setAntiAlias(true);
        // A stroke is centered on the oval's edge, so with a bounding rect the size of the whole
        // watch about half of this width falls inside the face.
        goalsPaint.setStrokeWidth(getScaledSize(180));
        goalsPaint.setStyle(Paint.Style.STROKE);

        rect = new RectF();

        // Applies the interactive-mode color at once so the paint has a color before the first
        // draw.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawGoal(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Antialiasing and color are both refreshed on each mode change so the ring follows the
        // current mode.
        switchAntialias(inAmbientMode, goalsPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);

        int bgColor = getBgColor(ambient);

        goalsPaint.setColor(bgColor);
    }

    private void drawGoal(Canvas canvas) {
        if (!ConfigData.get().showSecondsInGoal) {

            float startAngle;
            float sweepAngle;
            float currentValue;
            float goal;

            if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                // Canvas angles start at 3 o'clock and grow clockwise, so -90 starts the arc at 12
                // o'clock.
                startAngle = -90;
                sweepAngle = 360;
            } else {
                switch (ConfigData.get().subViewTopOption) {
                    case STEPS:
                        startAngle = -90;
                        currentValue = ConfigData.get().currentSteps;
                        goal = ConfigData.get().goalSteps;
                        // The sweep is the completed fraction of a full turn: 5000 of 10000 steps
                        // gives 360 * 0.5 = 180 degrees, a half ring ending at 6 o'clock. Nothing
                        // clamps it, so a value past the goal gives a sweep above 360, which
                        // drawArc draws as a full oval.
                        sweepAngle = 360 * currentValue / goal;
                        break;
                    case ACTIVITY_WALKING:
                        startAngle = -90;
                        currentValue = ConfigData.get().currentWalkingDuration;
                        // The goal is stored in minutes and is converted to milliseconds to match
                        // the duration it divides: a 30-minute goal becomes 1,800,000.
                        goal = TimeUnit.MINUTES.toMillis(ConfigData.get().goalWalking);
                        sweepAngle = 360 * currentValue / goal;
                        break;
                    case ACTIVITY_RUNNING:
                        startAngle = -90;
                        currentValue = ConfigData.get().currentRunningDuration;
                        goal = TimeUnit.MINUTES.toMillis(ConfigData.get().goalRunning);
                        sweepAngle = 360 * currentValue / goal;
                        break;
                    case ACTIVITY_BIKING:
                        startAngle = -90;
                        currentValue = ConfigData.get().currentBikingDuration;
                        goal = TimeUnit.MINUTES.toMillis(ConfigData.get().goalBiking);
                        sweepAngle = 360 * currentValue / goal;
                        break;
                    case DISTANCE:
                        startAngle = -90;
                        // The current distance is converted to kilometres when the unit setting is
                        // KM and to miles otherwise, before it is divided by goalDistance.
                        currentValue = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit) ? DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) : DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
                        goal = ConfigData.get().goalDistance;
                        sweepAngle = 360 * currentValue / goal;
                        break;
                    case CALORIES:
                        startAngle = -90;
                        currentValue = ConfigData.get().currentCalories;
                        goal = ConfigData.get().goalCalories;
                        sweepAngle = 360 * currentValue / goal;
                        break;
                    default:
                        // Any other sub-view gets a zero sweep.
                        startAngle = -90;
                        sweepAngle = 0;
                        break;
                }
            }

            float width = WatchModel.get().getWatchSize().width();
            float height = WatchModel.get().getWatchSize().height();

            canvas.save();
            // The bounding oval spans the full watch size from the origin, so the ring follows the
            // outer edge of the face.
            rect.set(0, 0, width, height);
            canvas.drawArc(rect, startAngle, sweepAngle, false, goalsPaint);

            canvas.restore();
        }
    }
}
