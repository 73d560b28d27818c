// Stand-in for the wearable support library's android.support.wearable.view.DefaultOffsettingHelper
// (not served here). On a round screen it shifts each child sideways so the list follows the
// screen's curve; on a square screen children stay where they are.
package android.support.wearable.view;

import android.view.View;

public class DefaultOffsettingHelper extends WearableRecyclerView.OffsettingHelper {

    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        if (!parent.getResources().getConfiguration().isScreenRound()) {
            child.setTranslationX(0);
            return;
        }
        float radius = parent.getHeight() / 2f;
        float dy = Math.abs(child.getY() + child.getHeight() / 2f - radius);
        dy = Math.min(dy, radius);
        // Distance from the screen's left edge to the circle at this height.
        float inset = radius - (float) Math.sqrt(radius * radius - dy * dy);
        child.setTranslationX(inset);
    }
}
