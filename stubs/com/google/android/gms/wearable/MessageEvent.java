// Stand-in for com.google.android.gms.wearable.MessageEvent (play-services-wearable): a message as
// a WearableListenerService receives it, with its path, data and the node that sent it.
package com.google.android.gms.wearable;

public class MessageEvent {
    private final String path;
    private final byte[] data;
    private final String sourceNodeId;

    MessageEvent(String path, byte[] data, String sourceNodeId) {
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNodeId;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    public String getSourceNodeId() {
        return sourceNodeId;
    }
}
