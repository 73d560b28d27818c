// Stand-in for com.google.android.gms.wearable.CapabilityInfo (play-services-wearable): the nodes
// that announce one capability.
package com.google.android.gms.wearable;

import java.util.Set;

public interface CapabilityInfo {
    Set<Node> getNodes();
}
