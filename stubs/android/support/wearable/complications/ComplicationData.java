// Stand-in for the wearable support library's android.support.wearable.complications.ComplicationData
// (not served): the data a complication provider sends for one slot, its type and the action run
// when the slot is tapped.
package android.support.wearable.complications;

import android.app.PendingIntent;

public class ComplicationData {
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LARGE_IMAGE = 8;

    private final int type;
    /** No provider here sends a tap action with its data. */
    private PendingIntent tapAction;

    private ComplicationData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public PendingIntent getTapAction() {
        return tapAction;
    }

    public static final class Builder {
        private final ComplicationData data;

        public Builder(int type) {
            data = new ComplicationData(type);
        }

        public ComplicationData build() {
            return data;
        }
    }
}
