// Part of the stand-in for play-services-wearable: the one device paired with this one.
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class PairedNode implements Node {
    static final PairedNode INSTANCE = new PairedNode();

    private PairedNode() {}

    @Override
    public String getId() {
        return "paired-node-1";
    }

    @Override
    public String getDisplayName() {
        return "Paired device";
    }

    /** The paired device runs this same app, so it announces the capabilities this app declares. */
    List<String> getCapabilities(Context context) {
        int id = context.getResources().getIdentifier("android_wear_capabilities", "array",
                context.getPackageName());
        return id == 0 ? Collections.<String>emptyList()
                : Arrays.asList(context.getResources().getStringArray(id));
    }

    @Override
    public String toString() {
        return getDisplayName() + " (" + getId() + ")";
    }
}
