// Stand-in for com.google.android.gms.wearable.DataClient (play-services-wearable): stores a data
// item, which the Data Layer syncs to the paired node. The item is logged with its path, node and
// the keys and values of its DataMap. Like the real data layer, an item whose bytes equal the item
// already stored at its path changes nothing and is not delivered again; any other item is stored
// (in this app's private preferences "wearable_data_items") and handed to the paired node's app,
// this same app, as a data-changed event.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class DataClient {
    private final Context context;

    DataClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        String path = request.getUri().getPath();
        SharedPreferences items = context.getSharedPreferences("wearable_data_items", Context.MODE_PRIVATE);
        String data = Base64.encodeToString(request.getData(), Base64.NO_WRAP);
        boolean changed = !data.equals(items.getString(path, null));
        Log.i(Wearable.TAG, "data item path=" + path
                + " node=" + PairedNode.INSTANCE.getId()
                + (request.isUrgent() ? " urgent" : "")
                + (changed ? "" : " unchanged")
                + " data=" + DataMap.fromByteArray(request.getData()));
        final DataItem item = new DataItem(request.getUri(), request.getData());
        if (changed) {
            items.edit().putString(path, data).apply();
            WearableListenerService.deliver(context, WearableListenerService.DATA_CHANGED, path, service ->
                    service.onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent(item)))));
        }
        return Tasks.forResult(item);
    }
}
