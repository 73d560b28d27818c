// Stand-in for the wearable support library's android.support.wearable.watchface.WatchFaceService
// (not served). A wallpaper service whose engine keeps the watch state the host hands it (ambient
// mode, device properties) and passes on taps, time ticks and complication data.
package android.support.wearable.watchface;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;

public abstract class WatchFaceService extends WallpaperService {

    /** A single tap on the face. */
    public static final int TAP_TYPE_TAP = 2;
    /** Property key: the screen shows fewer bits in ambient mode. */
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";

    public class Engine extends WallpaperService.Engine {
        private boolean inAmbientMode;

        public boolean isInAmbientMode() {
            return inAmbientMode;
        }

        /** The host tells the face it enters (true) or leaves ambient mode. */
        public void onAmbientModeChanged(boolean inAmbientMode) {
            this.inAmbientMode = inAmbientMode;
        }

        /** The host tells the face its screen's properties (PROPERTY_* keys). */
        public void onPropertiesChanged(Bundle properties) {
        }

        /** Once a minute, in every mode. */
        public void onTimeTick() {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
        }

        /** The system's wallpaper tap command reaches the face as a single tap. */
        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            if (WallpaperManager.COMMAND_TAP.equals(action)) {
                onTapCommand(TAP_TYPE_TAP, x, y, System.currentTimeMillis());
            }
            return null;
        }
    }
}
