/*
 * Draws a watch face with several screens and routes taps to actions that switch screens, send
 * media and color requests through Sender, launch apps or change counters. Every component is
 * created as a field, registered in onCreateComponents, and then drawn selectively in onDraw
 * according to ConfigData's viewOption and, on the clock screen, its subViewTopOption.
 * onInitComponents builds a list of scaled tap areas with numeric ids, and onTapCommand matches
 * each tap against every area and dispatches by id after checking the lock and premium flags. Most
 * actions only rewrite ConfigData's view fields through setOptionView or setSubTopOptionView, so
 * the next onDraw shows a different set of components.
 */
package com.ixmelia.richface.delta.service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.ixmelia.richface.delta.activity.BodySensorPermissionActivity;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.ActivityViewComponent;
import com.ixmelia.richface.delta.ui.component.BackComponent;
import com.ixmelia.richface.delta.ui.component.BackgroundComponent;
import com.ixmelia.richface.delta.ui.component.ForecastChartComponent;
import com.ixmelia.richface.delta.ui.component.HourAnalogComponent;
import com.ixmelia.richface.delta.ui.component.LockerComponent;
import com.ixmelia.richface.delta.ui.component.TotalViewComponent;
import com.ixmelia.richface.delta.ui.component.base.Component;
import com.ixmelia.richface.delta.ui.component.complication.ActivityComponent2;
import com.ixmelia.richface.delta.ui.component.complication.AdditionalImagesComponent;
import com.ixmelia.richface.delta.ui.component.complication.BikingComponent2;
import com.ixmelia.richface.delta.ui.component.complication.CaloriesComponent2;
import com.ixmelia.richface.delta.ui.component.complication.CircleSecondsComponent;
import com.ixmelia.richface.delta.ui.component.complication.ComplicationComponent;
import com.ixmelia.richface.delta.ui.component.complication.DateComponent;
import com.ixmelia.richface.delta.ui.component.complication.DistanceComponent2;
import com.ixmelia.richface.delta.ui.component.complication.GoalComponent;
import com.ixmelia.richface.delta.ui.component.complication.HourDigitalComponent;
import com.ixmelia.richface.delta.ui.component.complication.PhoneBatteryComponent;
import com.ixmelia.richface.delta.ui.component.complication.PlayerComponent;
import com.ixmelia.richface.delta.ui.component.complication.RunningComponent2;
import com.ixmelia.richface.delta.ui.component.complication.StepsComponent2;
import com.ixmelia.richface.delta.ui.component.complication.StopwatchComponent;
import com.ixmelia.richface.delta.ui.component.complication.WalkingComponent2;
import com.ixmelia.richface.delta.ui.component.complication.WatchBatteryComponent;
import com.ixmelia.richface.delta.ui.component.complication.WeatherComponent;
import com.ixmelia.richface.delta.util.ColorPalletUtil;
import com.ixmelia.richface.delta.util.RectBuilder;
import com.ixmelia.richface.delta.util.TapPosition;
import com.ixmelia.richface.delta.util.WearDeviceUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;
import com.ixmelia.richface.shared.settings.enums.WatchOption;
import com.ixmelia.richface.shared.util.Sender;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete face built on WatchFace, which supplies the lifecycle hooks overridden here as well as
 * isAmbient, invalidate, setOptionView, onComplicationTap and startHeartRate. ConfigData.get() is
 * the shared state read on every draw and tap, so a change made by a tap handler shows up in the
 * following frame.
 */
public class CoreWatchFace extends WatchFace {

    private static final String TAG = "CoreWatchFace";

    /**
     * Returned to the base class by getComponents, scanned by findComponentByPosition when a
     * complication is tapped, and cleared in onDestroy; lookups only find components that end up
     * in this list.
     */
    List<Component> components = new ArrayList<>();
    /**
     * Filled once in onInitComponents. List order matters because onTapCommand dispatches every
     * area a tap falls in, in this order, and a BACK hit (id 2010) returns early, so later areas
     * are never checked.
     */
    List<TapPosition> tapPositions = new ArrayList<>();


    /**
     * Each component gets this face as its owner and is built when the face object is constructed,
     * so all of them exist before onCreateComponents registers them.
     */
    BackComponent backComponent = new BackComponent(this);
    LockerComponent lockerComponent = new LockerComponent(this);
    BackgroundComponent backgroundComponent = new BackgroundComponent(this);
    AdditionalImagesComponent additionalImagesComponent = new AdditionalImagesComponent(this);
    HourDigitalComponent hourDigitalComponent = new HourDigitalComponent(this, null);
    ForecastChartComponent forecastComponent = new ForecastChartComponent(this);
    WeatherComponent weatherComponent = new WeatherComponent(this, null);
    ActivityViewComponent activityViewComponent = new ActivityViewComponent(this);
    TotalViewComponent totalViewComponent = new TotalViewComponent(this);
    DateComponent dateComponent = new DateComponent(this, null);
    PhoneBatteryComponent phoneBatteryComponent = new PhoneBatteryComponent(this, null);
    WatchBatteryComponent watchBatteryComponent = new WatchBatteryComponent(this, null);
    CircleSecondsComponent circleSecondsComponent = new CircleSecondsComponent(this, null);
    GoalComponent goalComponent = new GoalComponent(this, null);
    /**
     * One complication slot per ComplicationPosition. findComponentByPosition returns the first
     * slot whose position matches, so each position must appear only once.
     */
    ComplicationComponent rightComplication = new ComplicationComponent(this, ComplicationPosition.RIGHT);
    ComplicationComponent topComplication = new ComplicationComponent(this, ComplicationPosition.TOP);
    ComplicationComponent leftComplication = new ComplicationComponent(this, ComplicationPosition.LEFT);
    ComplicationComponent bottomComplication = new ComplicationComponent(this, ComplicationPosition.BOTTOM);
    HourAnalogComponent hourAnalogComponent = new HourAnalogComponent(this);
    PlayerComponent playerComponent = new PlayerComponent(this, null);

    /**
     * Activity metrics for the clock screen and the premium low-bit layout. activityComponent2 is
     * drawn whenever those layouts are, while showFitComponent draws just one of the six fields
     * below, chosen by subViewTopOption.
     */
    ActivityComponent2 activityComponent2 = new ActivityComponent2(this);
    StepsComponent2 stepsComponent2 = new StepsComponent2(this, null);
    WalkingComponent2 walkingComponent2 = new WalkingComponent2(this, null);
    RunningComponent2 runningComponent2 = new RunningComponent2(this, null);
    BikingComponent2 bikingComponent2 = new BikingComponent2(this, null);
    DistanceComponent2 distanceComponent2 = new DistanceComponent2(this, null);
    CaloriesComponent2 caloriesComponent2 = new CaloriesComponent2(this, null);


    /**
     * Hands the base class the same list that findComponentByPosition walks, so both see the same
     * registered components.
     */
    @Override
    protected List<Component> getComponents() {
        return components;
    }

    /**
     * Registers all 27 field components. Drawing order is not taken from this sequence; onDraw
     * fixes it explicitly for each screen.
     */
    @Override
    protected void onCreateComponents() {
        addComponent(backgroundComponent);
        addComponent(topComplication);
        addComponent(rightComplication);
        addComponent(leftComplication);
        addComponent(bottomComplication);
        addComponent(phoneBatteryComponent);
        addComponent(watchBatteryComponent);
        addComponent(hourDigitalComponent);
        addComponent(forecastComponent);
        addComponent(activityViewComponent);
        addComponent(totalViewComponent);
        addComponent(lockerComponent);
        addComponent(backComponent);
        addComponent(dateComponent);
        addComponent(hourAnalogComponent);
        addComponent(weatherComponent);
        addComponent(additionalImagesComponent);
        addComponent(playerComponent);
        addComponent(activityComponent2);
        addComponent(stepsComponent2);
        addComponent(walkingComponent2);
        addComponent(runningComponent2);
        addComponent(bikingComponent2);
        addComponent(distanceComponent2);
        addComponent(caloriesComponent2);
        addComponent(circleSecondsComponent);
        addComponent(goalComponent);
    }

    /**
     * Runs the base initialisation first, then appends the tap areas. Every area is built by
     * RectBuilder from design coordinates and WatchModel's scale, so the scale must already be set
     * when this runs.
     */
    @Override
    public void onInitComponents() {
        super.onInitComponents();

        // tap areas: the id of each area is dispatched in onTapCommand
        tapPositions.add(new TapPosition(RectBuilder.createRect(240, 240,
                WatchModel.get().getScale()), 2000));

        // Id 1 is the TOP area. On the clock screen it promotes the current subViewTopOption to
        // the main view.
        tapPositions.add(new TapPosition(RectBuilder.createRect(245, 108,
                WatchModel.get().getScale()), 1));

        tapPositions.add(new TapPosition(RectBuilder.createRect(299, 150,
                WatchModel.get().getScale()), 2));

        tapPositions.add(new TapPosition(RectBuilder.createRect(344, 269,
                WatchModel.get().getScale()), 4));

        tapPositions.add(new TapPosition(RectBuilder.createRect(138, 269,
                WatchModel.get().getScale()), 3));

        // Id 2007 is the locker toggle. It is the only area that onTapCommand still dispatches
        // while ConfigData.locked is set, so the face can always be unlocked.
        tapPositions.add(new TapPosition(RectBuilder.createRect(99, 294,
                WatchModel.get().getScale()), 2007));

        // Id 2010 is BACK. It acts on any screen except CLOCK, which matches onDraw showing the
        // back component only off the clock screen.
        tapPositions.add(new TapPosition(RectBuilder.createRect(237, 365,
                WatchModel.get().getScale()), 2010));

        // Id 2013 opens the player screen from the clock screen.
        tapPositions.add(new TapPosition(RectBuilder.createRect(81, 80,
                WatchModel.get().getScale()), 2013));

        // Ids 2006, 2005, 2014, 2008 and 2009 are the player controls (volume up, volume down,
        // play/pause, previous, next). They act only while viewOption is PLAYER.
        tapPositions.add(new TapPosition(RectBuilder.createRect(320, 137,
                WatchModel.get().getScale()), 2006));

        tapPositions.add(new TapPosition(RectBuilder.createRect(163, 142,
                WatchModel.get().getScale()), 2005));

        tapPositions.add(new TapPosition(RectBuilder.createRect(244, 241,
                WatchModel.get().getScale()), 2014));

        tapPositions.add(new TapPosition(RectBuilder.createRect(353, 241,
                WatchModel.get().getScale()), 2009));

        tapPositions.add(new TapPosition(RectBuilder.createRect(143, 239,
                WatchModel.get().getScale()), 2008));

        // Ids 2015, 2016 and 2017 open the flashlight, the today statistics and the menu, and only
        // from the clock screen.
        tapPositions.add(new TapPosition(RectBuilder.createRect(399, 78,
                WatchModel.get().getScale()), 2015));

        tapPositions.add(new TapPosition(RectBuilder.createRect(79, 392,
                WatchModel.get().getScale()), 2016));

        tapPositions.add(new TapPosition(RectBuilder.createRect(399, 394,
                WatchModel.get().getScale()), 2017));

        // Id 2011 opens the forecast screen from the clock screen.
        tapPositions.add(new TapPosition(RectBuilder.createRect(184, 355,
                WatchModel.get().getScale()), 2011));

        // Ids 2019 and 2018 step subViewTopOption backwards and forwards through the six fit
        // metrics.
        tapPositions.add(new TapPosition(RectBuilder.createRect(162, 165,
                WatchModel.get().getScale()), 2019));

        tapPositions.add(new TapPosition(RectBuilder.createRect(330, 162,
                WatchModel.get().getScale()), 2018));

        // Ids 2002, 2001, 2003 and 2004 resolve in onTapCommand to the TOP, RIGHT, BOTTOM and LEFT
        // complications respectively, and only on the MENU screen.
        tapPositions.add(new TapPosition(RectBuilder.createRect(182, 143,
                WatchModel.get().getScale()), 2002));

        tapPositions.add(new TapPosition(RectBuilder.createRect(307, 149,
                WatchModel.get().getScale()), 2001));

        tapPositions.add(new TapPosition(RectBuilder.createRect(345, 262,
                WatchModel.get().getScale()), 2003));

        tapPositions.add(new TapPosition(RectBuilder.createRect(138, 267,
                WatchModel.get().getScale()), 2004));
    }

    /**
     * Fills the canvas black, then draws components in sequence, so each later draw covers earlier
     * ones where they overlap. The low-bit flag chooses between the view-dependent branch and a
     * fixed clock layout, and every draw passes isAmbient() so each component can adapt itself.
     */
    @Override
    protected void onDraw(Canvas canvas, Rect bounds, boolean isInLowBitAmbientModel) {
        canvas.drawColor(Color.BLACK);

        // The component drawn here and the goal component below appear in both branches and under
        // every viewOption, beneath everything drawn afterwards.
        circleSecondsComponent.draw(canvas, isAmbient());

        goalComponent.draw(canvas, isAmbient());


        if (!isInLowBitAmbientModel) {

            // viewOption selects the screen. Every listed screen starts with the background and
            // ends with additionalImagesComponent, so the images sit above the screen's content.
            switch (ConfigData.get().viewOption) {
                case MENU:
                    backgroundComponent.draw(canvas, isAmbient());

                    // The four complication slots are drawn only on the menu screen, which is also
                    // the only screen where their tap ids act.
                    topComplication.draw(canvas, isAmbient());
                    rightComplication.draw(canvas, isAmbient());
                    bottomComplication.draw(canvas, isAmbient());
                    leftComplication.draw(canvas, isAmbient());

                    additionalImagesComponent.draw(canvas, isAmbient());
                    break;

                // On the clock screen the metric picked by subViewTopOption comes from
                // showFitComponent. The two hour components are drawn last, so the time stays on
                // top of every other element.
                case CLOCK:
                    backgroundComponent.draw(canvas, isAmbient());

                    phoneBatteryComponent.draw(canvas, isAmbient());
                    watchBatteryComponent.draw(canvas, isAmbient());
                    dateComponent.draw(canvas, isAmbient());
                    weatherComponent.draw(canvas, isAmbient());
                    lockerComponent.draw(canvas, isAmbient());
                    activityComponent2.draw(canvas, isAmbient());
                    showFitComponent(canvas);
                    additionalImagesComponent.draw(canvas, isAmbient());

                    hourDigitalComponent.draw(canvas, isAmbient());
                    hourAnalogComponent.draw(canvas, isAmbient());
                    break;

                case FORECAST:
                    backgroundComponent.draw(canvas, isAmbient());
                    forecastComponent.draw(canvas, isAmbient());
                    additionalImagesComponent.draw(canvas, isAmbient());
                    break;

                // All six fit options share a single activity view. Which metric it presents
                // depends on the data loaded by reloadData in the showFit* methods.
                case ACTIVITY_WALKING:
                case ACTIVITY_RUNNING:
                case ACTIVITY_BIKING:
                case STEPS:
                case CALORIES:
                case DISTANCE:
                    backgroundComponent.draw(canvas, isAmbient());
                    activityViewComponent.draw(canvas, isAmbient());
                    additionalImagesComponent.draw(canvas, isAmbient());
                    break;

                // The today, week and month screens all draw totalViewComponent. The center tap
                // cycles through them: TODAY goes to WEEK, WEEK to MONTH, and MONTH back to TODAY.
                case TODAY_VIEW:
                    backgroundComponent.draw(canvas, isAmbient());
                    totalViewComponent.draw(canvas, isAmbient());
                    additionalImagesComponent.draw(canvas, isAmbient());
                    break;

                case WEEK_VIEW:
                    backgroundComponent.draw(canvas, isAmbient());
                    totalViewComponent.draw(canvas, isAmbient());
                    additionalImagesComponent.draw(canvas, isAmbient());
                case MONTH_VIEW:
                    backgroundComponent.draw(canvas, isAmbient());
                    totalViewComponent.draw(canvas, isAmbient());
                    additionalImagesComponent.draw(canvas, isAmbient());
                    break;

                case PLAYER:
                    backgroundComponent.draw(canvas, isAmbient());
                    playerComponent.draw(canvas, isAmbient());
                    additionalImagesComponent.draw(canvas, isAmbient());
                    break;
            }

            // The back component appears on every screen except CLOCK, which matches the BACK tap
            // (2010) acting only when viewOption is not CLOCK.
            if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                backComponent.draw(canvas, isAmbient());
            }

        } else {

            // This branch ignores viewOption and draws a fixed clock layout. Premium adds the
            // background, the batteries, the images, the activity metrics and the locker; without
            // premium it still shows the date, both hour components, the weather, both batteries
            // and the images.
            if (ConfigData.get().isPremium()) {
                phoneBatteryComponent.draw(canvas, isAmbient());
                watchBatteryComponent.draw(canvas, isAmbient());
                backgroundComponent.draw(canvas, isAmbient());
                additionalImagesComponent.draw(canvas, isAmbient());
                activityComponent2.draw(canvas, isAmbient());
                showFitComponent(canvas);
            }
            dateComponent.draw(canvas, isAmbient());
            if (ConfigData.get().isPremium()) {
                lockerComponent.draw(canvas, isAmbient());
            }
            hourDigitalComponent.draw(canvas, isAmbient());
            weatherComponent.draw(canvas, isAmbient());

            watchBatteryComponent.draw(canvas, isAmbient());
            additionalImagesComponent.draw(canvas, isAmbient());
            phoneBatteryComponent.draw(canvas, isAmbient());


            hourAnalogComponent.draw(canvas, isAmbient());
        }
    }

    /**
     * Only TAP_TYPE_TAP is handled; other tap types are ignored. Every area containing the point
     * is dispatched, not just the first. For example, on the PLAYER screen a point inside both the
     * 2000 and 2014 areas runs both cases: 2000 does nothing there, and 2014 sends play/pause.
     */
    @Override
    protected void onTapCommand(int tapType, int x, int y, long eventTime) {
        if (tapType == TAP_TYPE_TAP) {
            Log.i(TAG, "Tap X: " + x + ", Tap Y:" + y);

            for (TapPosition tapPosition : tapPositions) {
                if (tapPosition.isTouched(x, y)) {

                    // While locked, every area except the locker (2007) is skipped, so a locked
                    // face ignores all other taps.
                    if (!ConfigData.get().locked || 2007 == tapPosition.positionId) {

                        // Without premium every tap action is skipped, including the locker
                        // toggle.
                        if (!ConfigData.get().isPremium()) {
                            continue;
                        }
                        switch (tapPosition.positionId) {
                            case 2000:
                                Log.d(TAG, "onTapCommand: CENTER");
                                // The center tap recolors the clock only when colorOnTap is set.
                                // On the statistics screens it advances the today, week, month
                                // cycle, and on any other screen it does nothing.
                                if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    if (ConfigData.get().colorOnTap) {
                                        setColorPallet();
                                    }
                                } else if (WatchOption.TODAY_VIEW.equals(ConfigData.get().viewOption)) {
                                    showWeekActivity();
                                } else if (WatchOption.WEEK_VIEW.equals(ConfigData.get().viewOption)) {
                                    showMonthActivity();
                                } else if (WatchOption.MONTH_VIEW.equals(ConfigData.get().viewOption)) {
                                    showTodayActivity();
                                }
                                break;

                            case 1:
                                Log.d(TAG, "onTapCommand: TOP");
                                if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    // Switches the main view to the stored sub-view, such as
                                    // STEPS, then reloads activityViewComponent, which is the
                                    // component those views draw.
                                    setOptionView(ConfigData.get().subViewTopOption);
                                    activityViewComponent.reloadData();
                                }
                                break;

                            case 2001:
                                Log.d(TAG, "onTapCommand: RIGHT");
                                if (WatchOption.MENU.equals(ConfigData.get().viewOption)) {
                                    // Each complication case passes its own position, so the
                                    // action that runs depends on the type configured in that
                                    // slot.
                                    getActionComplicationOnTap(ComplicationPosition.RIGHT);
                                }
                                break;

                            case 2004:
                                Log.d(TAG, "onTapCommand: BOTTOM");
                                if (WatchOption.MENU.equals(ConfigData.get().viewOption)) {
                                    getActionComplicationOnTap(ComplicationPosition.LEFT);
                                }
                                break;

                            case 2003:
                                Log.d(TAG, "onTapCommand: RIGHT");
                                if (WatchOption.MENU.equals(ConfigData.get().viewOption)) {
                                    getActionComplicationOnTap(ComplicationPosition.BOTTOM);
                                }
                                break;

                            case 2002:
                                Log.d(TAG, "onTapCommand: LEFT");
                                if (WatchOption.MENU.equals(ConfigData.get().viewOption)) {
                                    getActionComplicationOnTap(ComplicationPosition.TOP);
                                }
                                break;


                            case 2013:
                                Log.d(TAG, "onTapCommand: MUSIC");
                                if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    showPlayer();
                                }
                                break;

                            case 2010:
                                Log.d(TAG, "onTapCommand: BACK");
                                if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    setOptionView(WatchOption.CLOCK);
                                    // The return ends tap handling as soon as the view switches to
                                    // CLOCK. Without it, a later area in the list could act on the
                                    // new clock screen during the same tap.
                                    return;
                                }
                                break;

                            case 2007:
                                Log.i(TAG, "onTapCommand: LOCKER");
                                if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    // Toggles the lock flag in place and invalidates, so the next
                                    // frame is drawn with the new lock state.
                                    ConfigData.get().locked = !ConfigData.get().locked;
                                    invalidate();
                                }
                                break;

                            case 2006:
                                Log.i(TAG, "onTapCommand: VOLUME_UP");
                                if (WatchOption.PLAYER.equals(ConfigData.get().viewOption)) {
                                    // Each player control sends its request over the path string
                                    // given, and only while the PLAYER screen is shown.
                                    Sender.sendVolumeUpRequest(this, "/delta_wearvolume_up");
                                }
                                break;

                            case 2005:
                                Log.i(TAG, "onTapCommand: VOLUME_DOWN");
                                if (WatchOption.PLAYER.equals(ConfigData.get().viewOption)) {
                                    Sender.sendVolumeDownRequest(this, "/delta_wearvolume_down");
                                }
                                break;

                            case 2014:
                                Log.i(TAG, "onTapCommand: PLAY_PAUSE");
                                if (WatchOption.PLAYER.equals(ConfigData.get().viewOption)) {
                                    Sender.sendPlayPauseRequest(this, "/delta_wearplay_pause");
                                }
                                break;

                            case 2008:
                                Log.i(TAG, "onTapCommand: PLAYER_PREV");
                                if (WatchOption.PLAYER.equals(ConfigData.get().viewOption)) {
                                    Sender.sendPrevMusicRequest(this, "/delta_wearprev_music");
                                }
                                break;

                            case 2009:
                                Log.i(TAG, "onTapCommand: PLAYER_FF");
                                if (WatchOption.PLAYER.equals(ConfigData.get().viewOption)) {
                                    Sender.sendNextMusicRequest(this, "/delta_wearnext_music");
                                }
                                break;


                            case 2017:
                                Log.d(TAG, "onTapCommand: MENU");
                                if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    // Menu, statistics, light, weather and the metric stepping
                                    // below all require the clock screen, so they do nothing on
                                    // other screens.
                                    showMenuActivity();
                                }
                                break;

                            case 2016:
                                Log.d(TAG, "onTapCommand: STATS");
                                if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    showTodayActivity();
                                }
                                break;

                            case 2015:
                                Log.d(TAG, "onTapCommand: LIGHT");
                                if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    openFlashlight();
                                }
                                break;


                            case 2011:
                                Log.d(TAG, "onTapCommand: WEATHER");
                                if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    showForecast();
                                }
                                break;

                            case 2019:
                                Log.d(TAG, "onTapCommand: PREW");
                                if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    showPreviewActivity();
                                }
                                break;

                            case 2018:
                                Log.d(TAG, "onTapCommand: NEXT");
                                if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    showNextActivity();
                                }
                                break;

                            case 2012:
                                Log.d(TAG, "onTapCommand: ALARM");
                                if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                    openAlarm();
                                }
                                break;
                        }

                    }
                }
            }
        }
    }

    /**
     * Steps subViewTopOption backwards through the cycle STEPS, WALKING, RUNNING, BIKING,
     * DISTANCE, CALORIES. For example, RUNNING becomes WALKING and STEPS wraps to CALORIES; any
     * value outside the six is left unchanged.
     */
    private void showPreviewActivity() {
        switch (ConfigData.get().subViewTopOption) {
            case ACTIVITY_WALKING:
                setSubTopOptionView(WatchOption.STEPS);
                break;

            case ACTIVITY_RUNNING:
                setSubTopOptionView(WatchOption.ACTIVITY_WALKING);
                break;

            case ACTIVITY_BIKING:
                setSubTopOptionView(WatchOption.ACTIVITY_RUNNING);
                break;

            case STEPS:
                setSubTopOptionView(WatchOption.CALORIES);
                break;

            case CALORIES:
                setSubTopOptionView(WatchOption.DISTANCE);
                break;

            case DISTANCE:
                setSubTopOptionView(WatchOption.ACTIVITY_BIKING);
                break;
        }
    }

    /**
     * Steps forwards through the same cycle, so it undoes showPreviewActivity. For example, BIKING
     * becomes DISTANCE and CALORIES wraps to STEPS; other values are left unchanged.
     */
    private void showNextActivity() {
        switch (ConfigData.get().subViewTopOption) {
            case ACTIVITY_WALKING:
                setSubTopOptionView(WatchOption.ACTIVITY_RUNNING);
                break;

            case ACTIVITY_RUNNING:
                setSubTopOptionView(WatchOption.ACTIVITY_BIKING);
                break;

            case ACTIVITY_BIKING:
                setSubTopOptionView(WatchOption.DISTANCE);
                break;

            case STEPS:
                setSubTopOptionView(WatchOption.ACTIVITY_WALKING);
                break;

            case CALORIES:
                setSubTopOptionView(WatchOption.STEPS);
                break;

            case DISTANCE:
                setSubTopOptionView(WatchOption.CALORIES);
                break;
        }
    }

    /**
     * Draws only the metric component matching subViewTopOption; for any other value no metric is
     * drawn.
     */
    private void showFitComponent(Canvas canvas) {
        switch (ConfigData.get().subViewTopOption) {
            case ACTIVITY_WALKING:
                walkingComponent2.draw(canvas, isAmbient());
                break;
            case ACTIVITY_RUNNING:
                runningComponent2.draw(canvas, isAmbient());
                break;

            case ACTIVITY_BIKING:
                bikingComponent2.draw(canvas, isAmbient());
                break;

            case STEPS:
                stepsComponent2.draw(canvas, isAmbient());
                break;

            case CALORIES:
                caloriesComponent2.draw(canvas, isAmbient());
                break;

            case DISTANCE:
                distanceComponent2.draw(canvas, isAmbient());
                break;

        }
    }


    private void showMenuActivity() {
        setOptionView(WatchOption.MENU);
    }

    private void showPlayer() {
        setOptionView(WatchOption.PLAYER);
    }

    /**
     * Starts the stopwatch in the given slot. It acts only when that slot's type name equals
     * STOPWATCH and it has a selected component, which is then cast to StopwatchComponent;
     * invalidate makes the change visible at once. A missing slot is logged and ignored.
     */
    private void playStopwatch(ComplicationPosition complicationPosition) {
        ComplicationComponent complicationComponent = findComponentByPosition(complicationPosition);

        if (complicationComponent == null) {
            Log.d(TAG, "playStopwatch: no found stopwatch complication for " + complicationPosition);
            return;
        }

        String complicationType = complicationComponent.getComplicationTypeEnumName();

        if (ComplicationType.STOPWATCH.toString().equals(complicationType)) {
            if (complicationComponent.getSelectedComponent() != null) {
                StopwatchComponent stopwatchComponent = (StopwatchComponent) complicationComponent.getSelectedComponent();
                stopwatchComponent.play();
                invalidate();
            }
        }
    }

    /**
     * Same lookup and checks as playStopwatch, but stops the stopwatch instead.
     */
    private void pauseStopwatch(ComplicationPosition complicationPosition) {
        ComplicationComponent complicationComponent = findComponentByPosition(complicationPosition);

        if (complicationComponent == null) {
            Log.d(TAG, "playStopwatch: no found stopwatch complication for " + complicationPosition);
            return;
        }

        String complicationType = complicationComponent.getComplicationTypeEnumName();

        if (ComplicationType.STOPWATCH.toString().equals(complicationType)) {
            if (complicationComponent.getSelectedComponent() != null) {
                StopwatchComponent stopwatchComponent = (StopwatchComponent) complicationComponent.getSelectedComponent();
                stopwatchComponent.stop();
                invalidate();
            }
        }
    }

    /**
     * Same lookup and checks as playStopwatch, but resets the stopwatch.
     */
    private void resetWatchStartOrStop(ComplicationPosition complicationPosition) {
        ComplicationComponent complicationComponent = findComponentByPosition(complicationPosition);

        if (complicationComponent == null) {
            Log.d(TAG, "playStopwatch: no found stopwatch complication for " + complicationPosition);
            return;
        }

        String complicationType = complicationComponent.getComplicationTypeEnumName();

        if (ComplicationType.STOPWATCH.toString().equals(complicationType)) {
            if (complicationComponent.getSelectedComponent() != null) {
                StopwatchComponent stopwatchComponent = (StopwatchComponent) complicationComponent.getSelectedComponent();
                stopwatchComponent.resetStopWatch();
                invalidate();
            }
        }
    }

    /**
     * Runs the action for the complication type configured at the given position. Types are
     * matched by comparing their enum names as strings, so a type with no branch here does nothing
     * when tapped.
     */
    private void getActionComplicationOnTap(ComplicationPosition complicationPosition) {
        Log.d(TAG, "getActionComplicationOnTap: " + complicationPosition);

        ComplicationComponent complicationComponent = findComponentByPosition(complicationPosition);

        if (complicationComponent == null) {
            Log.d(TAG, "getActionComplicationOnTap: no found external complication for " + complicationPosition);
            return;
        }

        String complicationType = complicationComponent.getComplicationTypeEnumName();

        if (ComplicationType.EXTERNAL.toString().equals(complicationType)) {
            Log.d(TAG, "getActionComplicationOnTap: found external complication: " + complicationComponent.getComplicationTypeEnumName());
            // The position's ordinal is passed on, so the value sent depends on the declaration
            // order of ComplicationPosition.
            onComplicationTap(complicationComponent.getComplicationPosition().ordinal());
        } else if (ComplicationType.WEATHER.toString().equals(complicationType)) {
            showForecast();
        } else if (ComplicationType.FIT_STEPS.toString().equals(complicationType)) {
            showFitSteps();
        } else if (ComplicationType.FIT_DISTANCE.toString().equals(complicationType)) {
            showFitDistance();
        } else if (ComplicationType.FIT_CALORIES.toString().equals(complicationType)) {
            showFitCalories();
        } else if (ComplicationType.FIT_WALKING.toString().equals(complicationType)) {
            showFitWalking();
        } else if (ComplicationType.FIT_RUNNING.toString().equals(complicationType)) {
            showFitRunning();
        } else if (ComplicationType.FIT_BIKING.toString().equals(complicationType)) {
            showFitBiking();
        } else if (ComplicationType.FIT_STATS.toString().equals(complicationType)) {
            showTodayActivity();
        } else if (ComplicationType.COFFEE_COUNTER.toString().equals(complicationType)) {
            increaseCoffeeCounter();
        } else if (ComplicationType.WATER_COUNTER.toString().equals(complicationType)) {
            increaseWaterCounter();
        } else if (ComplicationType.HEART_RATE.toString().equals(complicationType)) {
            checkHeartRate();
        } else if (ComplicationType.TIMER.toString().equals(complicationType)) {
            openTimer();
        } else if (ComplicationType.ALARM.toString().equals(complicationType)) {
            openAlarm();
        } else if (ComplicationType.FLASHLIGHT.toString().equals(complicationType)) {
            openFlashlight();
        } else if (ComplicationType.STOPWATCH_2.toString().equals(complicationType)) {
            openStopwatch();
        } else if (ComplicationType.MAP.toString().equals(complicationType)) {
            openMaps();
        } else if (ComplicationType.FIND_PHONE.toString().equals(complicationType)) {
            openFindPhone();
        } else if (ComplicationType.KEEP.toString().equals(complicationType)) {
            openKeep();
        } else if (ComplicationType.TRANSLATE.toString().equals(complicationType)) {
            openTranslate();
        } else if (ComplicationType.STOPWATCH.toString().equals(complicationType)) {
            // A STOPWATCH slot is reset on tap, using its selected component cast to
            // StopwatchComponent.
            StopwatchComponent stopwatchComponent = (StopwatchComponent) complicationComponent.getSelectedComponent();
            stopwatchComponent.resetStopWatch();
        }
    }

    /**
     * Looks up the package's launch intent and retargets it to the stopwatch activity. If the
     * package is not installed the lookup returns null, setClassName then throws, and the catch
     * logs the stack trace and nothing opens.
     */
    private void openStopwatch() {
        try {
            Intent stopwatchIntent = getPackageManager().getLaunchIntentForPackage("com.google.android.deskclock");
            stopwatchIntent.setClassName("com.google.android.deskclock", "com.google.android.deskclock.StopwatchActivity");
            startActivity(stopwatchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both attempts always run in turn, each with a different timer activity class name. A failure
     * in either is silently ignored, so this works on whichever layout the clock package provides.
     */
    private void openTimer() {
        try {
            Intent timerIntent = getPackageManager().getLaunchIntentForPackage("com.google.android.deskclock");
            timerIntent.setClassName("com.google.android.deskclock", "com.google.android.deskclock.SetTimerActivity");
            startActivity(timerIntent);
        } catch (Exception e) {

        }
        try {
            Intent timerIntent = getPackageManager().getLaunchIntentForPackage("com.google.android.deskclock");
            timerIntent.setClassName("com.google.android.deskclock", "com.google.android.wearable.deskclock.timer.SetTimerActivity");
            startActivity(timerIntent);
        } catch (Exception e) {

        }
    }

    /**
     * Launches the package's default activity. Any exception during the lookup or the launch is
     * caught and ignored, so a missing app means the tap has no effect. openTranslate, openMaps
     * and openKeep follow the same pattern.
     */
    private void openFlashlight() {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.google.android.clockwork.flashlight");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
            // empty
        }
    }

    private void openTranslate() {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.translate");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
            // empty
        }
    }

    private void openMaps() {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
            // empty
        }
    }

    /**
     * Retargets the package's launch intent to an explicit activity class; as with the other
     * launchers, failures are swallowed.
     */
    private void openFindPhone() {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.google.android.gms");
            intent.setClassName("com.google.android.gms", "com.google.android.gms.mdm.RingMyPhoneActivity");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
            // empty
        }
    }

    private void openKeep() {
        try {
            Intent intent = this.getPackageManager().getLaunchIntentForPackage("com.google.android.keep");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Keep activity");
            }
        } catch (Exception e) {
            // empty
        }
    }


    /**
     * On devices that WearDeviceUtil treats as Wear 2 without the BODY_SENSORS permission, it
     * opens the permission activity instead of measuring. In every other case it calls
     * startHeartRate directly.
     */
    private void checkHeartRate() {
        if (WearDeviceUtil.isWear2() && ContextCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(this, BodySensorPermissionActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            startHeartRate();
        }
    }

    /**
     * Linear scan of components that returns the first ComplicationComponent at the requested
     * position, or null when none matches. Every caller checks for null before using the result.
     */
    private ComplicationComponent findComponentByPosition(ComplicationPosition complicationPosition) {

        for (Component component : components) {
            if (component instanceof ComplicationComponent) {

                ComplicationComponent complicationComponent = (ComplicationComponent) component;

                if (complicationComponent.getComplicationPosition().equals(complicationPosition)) {
                    return complicationComponent;
                }
            }
        }

        return null;
    }

    /**
     * Increments the shared counter in place. No invalidate is issued here, so the new value
     * appears whenever the face is next redrawn.
     */
    private void increaseCoffeeCounter() {
        ConfigData.get().currentCoffee++;

    }

    private void increaseWaterCounter() {
        ConfigData.get().currentWater++;
    }

    /**
     * Each showFit* method switches the main view, then reloads activityViewComponent so that it
     * loads data for the metric just selected.
     */
    private void showFitBiking() {
        setOptionView(WatchOption.ACTIVITY_BIKING);
        activityViewComponent.reloadData();
    }

    /**
     * Changes only the sub-view shown on the clock screen, and reloads activityComponent2 so that
     * it loads data for the new metric.
     */
    public void setSubTopOptionView(WatchOption watchOption) {
        ConfigData.get().subViewTopOption = watchOption;
        activityComponent2.reloadData();
    }

    private void showFitRunning() {
        setOptionView(WatchOption.ACTIVITY_RUNNING);
        activityViewComponent.reloadData();
    }

    private void showFitWalking() {
        setOptionView(WatchOption.ACTIVITY_WALKING);
        activityViewComponent.reloadData();
    }

    private void showFitCalories() {
        setOptionView(WatchOption.CALORIES);
        activityViewComponent.reloadData();
    }

    private void showFitDistance() {
        setOptionView(WatchOption.DISTANCE);
        activityViewComponent.reloadData();
    }

    private void showFitSteps() {
        setOptionView(WatchOption.STEPS);
        activityViewComponent.reloadData();
    }

    private void showMonthActivity() {
        setOptionView(WatchOption.MONTH_VIEW);
    }

    private void showWeekActivity() {
        setOptionView(WatchOption.WEEK_VIEW);
    }

    private void showTodayActivity() {
        setOptionView(WatchOption.TODAY_VIEW);
    }

    /**
     * Switches to the forecast screen, then reloads the forecast component so the chart is
     * refreshed for that screen.
     */
    private void showForecast() {
        setOptionView(WatchOption.FORECAST);
        forecastComponent.reloadData();
    }


    /**
     * Picks new colors through ColorPalletUtil, then reads them back from ConfigData. Building the
     * map after that call ensures it carries the colors just chosen, which are then sent through
     * Sender.
     */
    private void setColorPallet() {
        ColorPalletUtil.setColorPallet();

        DataMap map = new DataMap();
        map.putInt("BG_INTERACTIVE_COLOR", ConfigData.get().backgroundColor);
        map.putInt("TEXT_INTERACTIVE_COLOR", ConfigData.get().textColor);


        Sender.sendDataMap(this, map);
    }

    /**
     * Calls the base cleanup first, then empties the component list and drops the references held
     * in some component fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getComponents().clear();

        backComponent = null;
        lockerComponent = null;

        backgroundComponent = null;
        forecastComponent = null;
        activityViewComponent = null;
        totalViewComponent = null;
        dateComponent = null;
    }
}
