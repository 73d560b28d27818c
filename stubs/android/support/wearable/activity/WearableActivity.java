// Stand-in for the wearable support library's android.support.wearable.activity.WearableActivity
// (not served here). Only the members the project calls: an Activity that can be asked to stay on
// in ambient mode.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {

    private boolean ambientEnabled;

    /**
     * Keeps the activity shown, dimmed, when the watch goes ambient instead of returning to the
     * watch face.
     */
    public void setAmbientEnabled() {
        ambientEnabled = true;
    }

    public boolean isAmbientEnabled() {
        return ambientEnabled;
    }
}
