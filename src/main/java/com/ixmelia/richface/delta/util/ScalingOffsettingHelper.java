package com.ixmelia.richface.delta.util;

import android.support.wearable.view.DefaultOffsettingHelper;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

public class ScalingOffsettingHelper extends DefaultOffsettingHelper {
    private static final float MAX_CHILD_SCALE = 0.65f;
    private float mProgressToCenter;

    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        // Base offsetting runs first, so the scale below is applied on top of it.
        super.updateChild(child, parent);

        // Figure out how far this child is from the center (as a percentage), and use this
        // percentage to determine how much to scale this child.
        mProgressToCenter = Math.abs(0.5f - (child.getY() / parent.getHeight()
                + ((float) child.getHeight() / 2) / parent.getHeight()));
        // Caps the shrink so scale never drops below 0.35. A child centred on the parent gets 1,
        // and one centred on its top edge gets 0.5.
        mProgressToCenter = Math.min(mProgressToCenter, MAX_CHILD_SCALE);
        child.setScaleX(1 - mProgressToCenter);
        child.setScaleY(1 - mProgressToCenter);
    }

}
