/*
 * Maps a complication type to the component that draws it and initialises that component at the
 * slot position. Most types get their own component, which is given the slot. The shortcut types
 * share one component, which is given the type instead. Any other type yields null and nothing is
 * built.
 */
package com.ixmelia.richface.delta.util;

import android.content.Context;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.ui.component.base.Component;
import com.ixmelia.richface.delta.ui.component.complication.BikingComponent;
import com.ixmelia.richface.delta.ui.component.complication.BuiltInStepsComponent;
import com.ixmelia.richface.delta.ui.component.complication.CaloriesComponent;
import com.ixmelia.richface.delta.ui.component.complication.CoffeeCounterComponent;
import com.ixmelia.richface.delta.ui.component.complication.DistanceComponent;
import com.ixmelia.richface.delta.ui.component.complication.HeartRateComponent;
import com.ixmelia.richface.delta.ui.component.complication.RunningComponent;
import com.ixmelia.richface.delta.ui.component.complication.ShortcutComponent;
import com.ixmelia.richface.delta.ui.component.complication.StatsComponent;
import com.ixmelia.richface.delta.ui.component.complication.StepsComponent;
import com.ixmelia.richface.delta.ui.component.complication.StopwatchComponent;
import com.ixmelia.richface.delta.ui.component.complication.WalkingComponent;
import com.ixmelia.richface.delta.ui.component.complication.WaterCounterComponent;
import com.ixmelia.richface.delta.ui.component.complication.WeatherComponent;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;

/**
 * Builds the component that draws a complication slot for the type chosen for it.
 */
public class ComplicationUtil {

    /**
     * Returns the component, already initialised at the slot's position, or null for a type that
     * draws nothing (NONE, EXTERNAL, an unknown name).
     */
    public static Component createComplicationComponent(Context context, ComplicationType complicationType,
                                                        Position position, ComplicationPosition complicationPosition) {
        // Every case either assigns this or returns, so it is definitely assigned by the time
        // initComponent is called.
        Component component;
        // Switching on an enum throws a NullPointerException when the type is null, so callers
        // must pass a type.
        switch (complicationType) {
            case WEATHER:
                // These components receive the slot so each can lay itself out for where it sits.
                component = new WeatherComponent(context, complicationPosition);
                break;
            case FIT_STEPS:
                component = new StepsComponent(context, complicationPosition);
                break;
            case FIT_WALKING:
                component = new WalkingComponent(context, complicationPosition);
                break;
            case FIT_RUNNING:
                component = new RunningComponent(context, complicationPosition);
                break;
            case FIT_BIKING:
                component = new BikingComponent(context, complicationPosition);
                break;
            case FIT_DISTANCE:
                component = new DistanceComponent(context, complicationPosition);
                break;
            case FIT_CALORIES:
                component = new CaloriesComponent(context, complicationPosition);
                break;
            case FIT_STATS:
                component = new StatsComponent(context, complicationPosition);
                break;
            case WATER_COUNTER:
                component = new WaterCounterComponent(context, complicationPosition);
                break;
            case COFFEE_COUNTER:
                component = new CoffeeCounterComponent(context, complicationPosition);
                break;
            case HEART_RATE:
                component = new HeartRateComponent(context, complicationPosition);
                break;
            case BUILT_IN_STEPS:
                component = new BuiltInStepsComponent(context, complicationPosition);
                break;
            case STOPWATCH:
                component = new StopwatchComponent(context, complicationPosition);
                break;
            // The shortcut types all fall through to one component that receives the type rather
            // than the slot.
            case TIMER:
            case ALARM:
            case FLASHLIGHT:
            case STOPWATCH_2:
            case MAP:
            case FIND_PHONE:
            case KEEP:
            case TRANSLATE:
                component = new ShortcutComponent(context, complicationType);
                break;
            // Returning here skips initComponent, so callers must check for null before they use
            // or draw the result.
            default:
                return null;
        }
        // Every component built above is initialised the same way, after construction, with the
        // position in design units.
        component.initComponent(position);
        return component;
    }
}
