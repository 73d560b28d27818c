// Stand-in for com.google.android.gms.wearable.DataItem (play-services-wearable): a stored data
// item, known by its uri.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {
    private final Uri uri;

    DataItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
