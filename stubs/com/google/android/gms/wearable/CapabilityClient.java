// Stand-in for com.google.android.gms.wearable.CapabilityClient (play-services-wearable): finds
// the nodes that announce a capability.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public class CapabilityClient {
    public static final int FILTER_REACHABLE = 1;

    private final Context context;

    CapabilityClient(Context context) {
        this.context = context;
    }

    /**
     * The node filter is ignored: the paired node is always treated as reachable.
     */
    public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) {
        final Set<Node> nodes = new HashSet<>();
        if (PairedNode.INSTANCE.getCapabilities(context).contains(capability)) {
            nodes.add(PairedNode.INSTANCE);
        }
        return Tasks.<CapabilityInfo>forResult(new CapabilityInfo() {
            @Override
            public Set<Node> getNodes() {
                return nodes;
            }
        });
    }
}
