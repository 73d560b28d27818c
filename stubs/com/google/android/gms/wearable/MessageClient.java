// Stand-in for com.google.android.gms.wearable.MessageClient (play-services-wearable): sends a
// message to one node. The paired node takes it and the message is logged with its path, node and
// the keys and values of the DataMap it carries.
package com.google.android.gms.wearable;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicInteger;

public class MessageClient {
    private static final AtomicInteger requestIds = new AtomicInteger();

    MessageClient(Context context) {}

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        if (!PairedNode.INSTANCE.getId().equals(nodeId)) {
            Log.w(Wearable.TAG, "message path=" + path + " node=" + nodeId + " not delivered: unknown node");
            return Tasks.forException(new ApiException(new Status(4000, "TARGET_NODE_NOT_CONNECTED")));
        }
        String payload = data == null || data.length == 0 ? "{}" : DataMap.fromByteArray(data).toString();
        Log.i(Wearable.TAG, "message path=" + path + " node=" + nodeId + " data=" + payload);
        return Tasks.forResult(requestIds.incrementAndGet());
    }
}
