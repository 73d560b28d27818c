// Stand-in for the wearable support library's android.support.wearable.view.WearableRecyclerView
// (not served here). A RecyclerView that can pad its ends so the first and last items reach the
// centre of the screen, and that hands each laid-out or scrolled child to an OffsettingHelper.
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class WearableRecyclerView extends RecyclerView {

    /** Moves or reshapes one child by its place in the parent. */
    public abstract static class OffsettingHelper {
        public abstract void updateChild(View child, WearableRecyclerView parent);
    }

    private boolean centerEdgeItems;
    private OffsettingHelper offsettingHelper;

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateChildren();
            }
        });
    }

    public void setCenterEdgeItems(boolean centerEdgeItems) {
        this.centerEdgeItems = centerEdgeItems;
        requestLayout();
    }

    public void setOffsettingHelper(OffsettingHelper offsettingHelper) {
        this.offsettingHelper = offsettingHelper;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (centerEdgeItems && getChildCount() > 0) {
            // Half the free height above the first child and below the last lets either sit at
            // the centre.
            View first = getChildAt(0);
            int pad = Math.max(0, (getHeight() - first.getHeight()) / 2);
            if (getPaddingTop() != pad || getPaddingBottom() != pad) {
                setClipToPadding(false);
                setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
            }
        }
        updateChildren();
    }

    private void updateChildren() {
        if (offsettingHelper == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            offsettingHelper.updateChild(getChildAt(i), this);
        }
    }
}
