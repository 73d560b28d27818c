/*
 * Lists the screen-on durations the settings offer, each with an icon, a title string and a
 * duration; WatchConstants copies the chosen duration, not its name, into ConfigData.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * How long the interactive screen stays on, stored by name under "SCREEN_TIME". The time is in
 * milliseconds; 0 leaves the system default.
 */
public enum ScreenTime {
    DEFAULT(R.drawable.ic_screen_time_default, R.string.title_screen_time_default, 0L),
    SECONDS_10(R.drawable.ic_screen_time_seconds_10, R.string.title_screen_time_seconds_10, 10_000L),
    SECONDS_30(R.drawable.ic_screen_time_seconds_30, R.string.title_screen_time_seconds_30, 30_000L),
    MINUTE_1(R.drawable.ic_screen_time_minute_1, R.string.title_screen_time_minute_1, 60_000L),
    MINUTES_5(R.drawable.ic_screen_time_minutes_5, R.string.title_screen_time_minutes_5, 300_000L);

    private int iconId;
    private int resourceId;
    /**
     * Written with digit separators: MINUTES_5 is 5 × 60 × 1000 = 300_000 ms, and MINUTE_1 is 60 ×
     * 1000 = 60_000 ms.
     */
    private long time;

    ScreenTime(int iconId, int resourceId, long time) {
        this.iconId = iconId;
        this.resourceId = resourceId;
        this.time = time;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public long getTime() {
        return time;
    }
}
