package com.ixmelia.richface.delta.settings;

import android.app.PendingIntent;

/**
 * Opens another screen through its pending intent. A non-null prefKey names the preference that
 * screen edits, whose current value the row shows.
 */
public class PendingIntentSettingsItem extends SettingsItem {

    public PendingIntent intent;

    public PendingIntentSettingsItem(int icon, String title, PendingIntent intent, String prefKey) {
        super(icon, title, prefKey);
        this.intent = intent;
    }
}
