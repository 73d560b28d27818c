// Stand-in for com.google.android.gms.wearable.MessageClient (play-services-wearable): sends a
// message to one node. The paired node takes it and the message is logged with its path, node and
// the keys and values of the DataMap it carries.
package com.google.android.gms.wearable;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicInteger;

public class MessageClient {
    private static final AtomicInteger requestIds = new AtomicInteger();

    MessageClient(Context context) {}

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        Log.i(Wearable.TAG, "message path=" + path + " node=" + nodeId + " data=" + DataMap.fromByteArray(data));
        return Tasks.forResult(requestIds.incrementAndGet());
    }
}
