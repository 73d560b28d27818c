/*
 * Lists the fitness refresh intervals the settings offer, each with an icon drawable and a title
 * string resource; GoogleFitConstants reads the choice back, with MINUTES_30 as default, and
 * ConfigData keeps its name.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * How often fitness data is refreshed, stored by name under "GOOGLE_UPDATE_TIME".
 */
public enum GoogleFitUpdateTime {
    MINUTES_15(R.drawable.ic_fit_update_time_minutes_15, R.string.title_fit_update_time_minutes_15),
    MINUTES_30(R.drawable.ic_fit_update_time_minutes_30, R.string.title_fit_update_time_minutes_30),
    HOUR_1(R.drawable.ic_fit_update_time_hour_1, R.string.title_fit_update_time_hour_1),
    HOURS_3(R.drawable.ic_fit_update_time_hours_3, R.string.title_fit_update_time_hours_3);

    /**
     * Android resource ids set once by the constructor.
     */
    private int iconId;
    private int resourceId;

    GoogleFitUpdateTime(int iconId, int resourceId) {
        this.iconId = iconId;
        this.resourceId = resourceId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
