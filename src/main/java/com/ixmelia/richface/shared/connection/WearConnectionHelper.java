package com.ixmelia.richface.shared.connection;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Sends settings and requests to the other device over the Wearable Data Layer. Each instance
 * talks to the nodes that announce one app: getInstance(true) to the phone app, getInstance(false)
 * to the watch app.
 */
public class WearConnectionHelper {
    private static final String TAG = "WearConnectionHelper";

    private static final String CAPABILITY_PHONE_APP = "delta_phone_app";
    private static final String CAPABILITY_WEAR_APP = "delta_wear_app";

    private static WearConnectionHelper phoneInstance;
    private static WearConnectionHelper wearInstance;

    private final String capability;

    private WearConnectionHelper(String capability) {
        this.capability = capability;
    }

    /**
     * @param toPhone true when the receiver is the phone app, false when it is the watch app
     */
    public static WearConnectionHelper getInstance(boolean toPhone) {
        if (toPhone) {
            return phoneInstance == null ? (phoneInstance = new WearConnectionHelper(CAPABILITY_PHONE_APP)) : phoneInstance;
        }
        return wearInstance == null ? (wearInstance = new WearConnectionHelper(CAPABILITY_WEAR_APP)) : wearInstance;
    }

    /**
     * Stores the map as an urgent data item under the path; the Data Layer syncs it to every
     * connected node. Returns at once, the result is only logged.
     */
    public void sendDataMapAsync(Context context, DataMap dataMap, final String path) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putAll(dataMap);
        request.setUrgent();
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest())
                .addOnSuccessListener(new OnSuccessListener<DataItem>() {
                    @Override
                    public void onSuccess(DataItem dataItem) {
                        Log.d(TAG, "data item stored: " + dataItem.getUri());
                    }
                })
                .addOnFailureListener(logFailure(path));
    }

    /**
     * Sends the map as a message on the path to each reachable node of this instance's app.
     * Returns at once; nodes are looked up and messages sent in the background.
     */
    public void sendMessageAsync(Context context, DataMap dataMap, final String path) {
        final Context appContext = context.getApplicationContext();
        final byte[] data = dataMap.toByteArray();
        Wearable.getCapabilityClient(appContext)
                .getCapability(capability, CapabilityClient.FILTER_REACHABLE)
                .addOnSuccessListener(new OnSuccessListener<CapabilityInfo>() {
                    @Override
                    public void onSuccess(CapabilityInfo capabilityInfo) {
                        if (capabilityInfo.getNodes().isEmpty()) {
                            Log.w(TAG, "no node with " + capability + " for " + path);
                        }
                        for (Node node : capabilityInfo.getNodes()) {
                            Wearable.getMessageClient(appContext).sendMessage(node.getId(), path, data)
                                    .addOnFailureListener(logFailure(path));
                        }
                    }
                })
                .addOnFailureListener(logFailure(path));
    }

    /**
     * The reachable nodes of this instance's app; empty when none answers. Blocks, so it must be
     * called off the main thread.
     */
    public Set<Node> getAllNodes(Context context) {
        return getNodes(context, capability);
    }

    /**
     * Whether a reachable phone has the phone app. Blocks like getAllNodes.
     */
    public boolean checkIfPhoneHasApp(Context context) {
        return !getNodes(context, CAPABILITY_PHONE_APP).isEmpty();
    }

    private Set<Node> getNodes(Context context, String capabilityName) {
        try {
            CapabilityInfo info = Tasks.await(Wearable.getCapabilityClient(context)
                    .getCapability(capabilityName, CapabilityClient.FILTER_REACHABLE));
            return new HashSet<>(info.getNodes());
        } catch (ExecutionException e) {
            Log.e(TAG, "getNodes: " + capabilityName, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new HashSet<>();
    }

    private static OnFailureListener logFailure(final String path) {
        return new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "sending " + path + " failed", e);
            }
        };
    }
}
