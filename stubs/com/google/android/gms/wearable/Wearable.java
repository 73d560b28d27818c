// Stand-in for com.google.android.gms.wearable.Wearable (play-services-wearable). The real Data
// Layer reaches the paired phone or watch through the Google Play services app, which these
// machines do not have. Here the link is one paired node that runs this same app (so it announces
// the capabilities in this app's android_wear_capabilities array); every message and data item
// handed to it is logged under the tag "WearableDataLayer" with its path, node, keys and values,
// and reaches this app's WearableListenerService as the paired node's app would receive it.
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {
    static final String TAG = "WearableDataLayer";

    private Wearable() {}

    public static DataClient getDataClient(Context context) {
        return new DataClient(context);
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient(context);
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient(context);
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient(context);
    }
}
