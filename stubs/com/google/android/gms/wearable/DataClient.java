// Stand-in for com.google.android.gms.wearable.DataClient (play-services-wearable): stores a data
// item, which the Data Layer syncs to the paired node. The item is logged with its path, node and
// the keys and values of its DataMap.
package com.google.android.gms.wearable;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DataClient {
    DataClient(Context context) {}

    public Task<DataItem> putDataItem(PutDataRequest request) {
        Log.i(Wearable.TAG, "data item path=" + request.getUri().getPath()
                + " node=" + PairedNode.INSTANCE.getId()
                + (request.isUrgent() ? " urgent" : "")
                + " data=" + DataMap.fromByteArray(request.getData()));
        return Tasks.forResult(new DataItem(request.getUri()));
    }
}
