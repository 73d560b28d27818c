// Part of the stand-in for play-services-wearable: the one device paired with this one.
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

final class PairedNode implements Node {
    static final PairedNode INSTANCE = new PairedNode();

    private PairedNode() {}

    @Override
    public String getId() {
        return "paired-node-1";
    }

    /** The paired device runs this same app, so it announces the capabilities this app declares. */
    List<String> getCapabilities(Context context) {
        return Arrays.asList(context.getResources().getStringArray(context.getResources()
                .getIdentifier("android_wear_capabilities", "array", context.getPackageName())));
    }
}
