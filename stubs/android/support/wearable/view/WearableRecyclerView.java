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
    private int originalPaddingTop = -1;
    private int originalPaddingBottom;

    public WearableRecyclerView(Context context) {
        this(context, null);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateChildren();
            }
        });
    }

    public void setCenterEdgeItems(boolean centerEdgeItems) {
        this.centerEdgeItems = centerEdgeItems;
        if (!centerEdgeItems && originalPaddingTop >= 0) {
            setPadding(getPaddingLeft(), originalPaddingTop, getPaddingRight(), originalPaddingBottom);
            setClipToPadding(true);
        }
        requestLayout();
    }

    public boolean getCenterEdgeItems() {
        return centerEdgeItems;
    }

    public void setOffsettingHelper(OffsettingHelper offsettingHelper) {
        this.offsettingHelper = offsettingHelper;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (centerEdgeItems && getChildCount() > 0) {
            if (originalPaddingTop < 0) {
                originalPaddingTop = getPaddingTop();
                originalPaddingBottom = getPaddingBottom();
            }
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
