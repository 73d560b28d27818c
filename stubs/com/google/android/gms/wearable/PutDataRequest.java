// Stand-in for com.google.android.gms.wearable.PutDataRequest (play-services-wearable): a data
// item to store under a path, with its bytes.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
    private final Uri uri;
    private final byte[] data;
    private final boolean urgent;

    PutDataRequest(String path, byte[] data, boolean urgent) {
        this.uri = new Uri.Builder().scheme("wear").path(path).build();
        this.data = data;
        this.urgent = urgent;
    }

    public Uri getUri() {
        return uri;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isUrgent() {
        return urgent;
    }
}
