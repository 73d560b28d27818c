// Stand-in for com.google.android.gms.wearable.MessageClient (play-services-wearable): sends a
// message to one node. The paired node takes it and the message is logged with its path, node and
// the keys and values of the DataMap it carries; the paired node's app, this same app, receives it
// as a MessageEvent from that node.
package com.google.android.gms.wearable;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicInteger;

public class MessageClient {
    private static final AtomicInteger requestIds = new AtomicInteger();

    private final Context context;

    MessageClient(Context context) {
        this.context = context;
    }

    public Task<Integer> sendMessage(String nodeId, final String path, final byte[] data) {
        Log.i(Wearable.TAG, "message path=" + path + " node=" + nodeId + " data=" + DataMap.fromByteArray(data));
        WearableListenerService.deliver(context, WearableListenerService.MESSAGE_RECEIVED, path, service ->
                service.onMessageReceived(new MessageEvent(path, data, PairedNode.INSTANCE.getId())));
        return Tasks.forResult(requestIds.incrementAndGet());
    }
}
