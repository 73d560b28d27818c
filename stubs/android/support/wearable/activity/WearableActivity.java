// Stand-in for the wearable support library's android.support.wearable.activity.WearableActivity
// (not served here): an Activity that can be asked to stay on in ambient mode.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {

    /**
     * Keeps the activity shown when the watch goes ambient instead of returning to the watch face.
     * This host has no ambient mode to leave the activity for, so it stays shown as it is.
     */
    public void setAmbientEnabled() {
    }
}
