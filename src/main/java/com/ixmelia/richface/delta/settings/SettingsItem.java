package com.ixmelia.richface.delta.settings;

/**
 * One row of a watch settings list: an icon, a title and the preference key the row works on
 * (null for rows that only open a screen).
 */
public class SettingsItem {

    public int icon;
    public String title;
    public String prefKey;

    public SettingsItem(int icon, String title, String prefKey) {
        this.icon = icon;
        this.title = title;
        this.prefKey = prefKey;
    }
}
