// Stand-in for com.google.android.wearable.intent.RemoteIntent (wearable support library): starts
// an activity on another device. Here the other device is the paired node of the Data Layer
// stand-in; the launch is logged with its intent and node, and the receiver is told whether that
// node was reached.
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

public class RemoteIntent {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {}

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver) {
        startRemoteActivity(context, intent, resultReceiver, null);
    }

    /** A null node id means the connected node. */
    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver, String nodeId) {
        List<Node> nodes = Wearable.getNodeClient(context).getConnectedNodes().getResult();
        String target = null;
        for (Node node : nodes) {
            if (nodeId == null || node.getId().equals(nodeId)) {
                target = node.getId();
            }
        }
        Log.i("RemoteIntent", "remote activity node=" + (target != null ? target : nodeId)
                + " action=" + intent.getAction() + " data=" + intent.getData()
                + " categories=" + intent.getCategories() + (target == null ? " not delivered" : ""));
        if (resultReceiver != null) {
            resultReceiver.send(target != null ? RESULT_OK : RESULT_FAILED, null);
        }
    }
}
