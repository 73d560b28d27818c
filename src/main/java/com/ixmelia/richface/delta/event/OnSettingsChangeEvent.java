/*
 * Carries the keys of the changed settings and logs them on creation. The list is stored as given
 * rather than copied, so getKeys returns that same list.
 */
package com.ixmelia.richface.delta.event;

import android.util.Log;

import java.util.List;

public class OnSettingsChangeEvent {

    private List<String> keys;

    public OnSettingsChangeEvent(List<String> keys) {
        Log.d("OnSettingsChangeEvent", "OnSettingsChangeEvent() called with: keys = [" + keys + "]");
        this.keys = keys;
    }

    public List<String> getKeys() {
        return keys;
    }
}
