package com.ixmelia.richface.delta.settings;

/**
 * A switch over a boolean preference; a tap turns it over.
 */
public class BoolPrefSettingsItem extends SettingsItem {

    public BoolPrefSettingsItem(int icon, String title, String prefKey) {
        super(icon, title, prefKey);
    }
}
