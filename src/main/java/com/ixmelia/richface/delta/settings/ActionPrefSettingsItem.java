package com.ixmelia.richface.delta.settings;

/**
 * A one-shot action named by its key (RESET_WATER, RESET_COFFEE); a tap runs it.
 */
public class ActionPrefSettingsItem extends SettingsItem {

    public ActionPrefSettingsItem(int icon, String title, String prefKey) {
        super(icon, title, prefKey);
    }
}
