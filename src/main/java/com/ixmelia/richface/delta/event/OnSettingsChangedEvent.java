/*
 * Event that carries the changed SettingsItem, kept as given and returned by getSettingsItem.
 */
package com.ixmelia.richface.delta.event;

import com.ixmelia.richface.delta.settings.SettingsItem;

public class OnSettingsChangedEvent {
    private SettingsItem settingsItem;

    public OnSettingsChangedEvent(SettingsItem settingsItem) {
        this.settingsItem = settingsItem;
    }

    public SettingsItem getSettingsItem() {
        return settingsItem;
    }
}
