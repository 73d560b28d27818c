// Stand-in for com.google.android.gms.wearable.DataEvent (play-services-wearable): a data item that
// changed, as a WearableListenerService receives it. The stand-in deletes no item, so every event
// is a change.
package com.google.android.gms.wearable;

public class DataEvent {
    public static final int TYPE_CHANGED = 1;

    private final DataItem dataItem;

    DataEvent(DataItem dataItem) {
        this.dataItem = dataItem;
    }

    public int getType() {
        return TYPE_CHANGED;
    }

    public DataItem getDataItem() {
        return dataItem;
    }
}
