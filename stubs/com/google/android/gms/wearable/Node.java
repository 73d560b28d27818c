// Stand-in for com.google.android.gms.wearable.Node (play-services-wearable): a device on the
// Wearable Data Layer, known by its id.
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
