package com.ixmelia.richface.delta.util;

import com.google.android.gms.wearable.Node;

import java.util.Set;

/**
 * Receives the phone nodes found connected to the watch (empty or null when there is none).
 */
public interface CheckPhoneAvailabilityCallback {
    void onRetrieveNodes(Set<Node> nodes);
}
