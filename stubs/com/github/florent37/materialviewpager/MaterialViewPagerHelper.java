// Stand-in for materialviewpager's com.github.florent37.materialviewpager.MaterialViewPagerHelper
// (not served): registers a page's scroll view with the pager. This tree has no pager header to
// move as the view scrolls, so the registration is only logged (through MaterialViewPagerAnimator's
// log switch).
package com.github.florent37.materialviewpager;

import android.app.Activity;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;

public class MaterialViewPagerHelper {

    public static void registerScrollView(Activity activity, ObservableScrollView scrollView,
                                          ObservableScrollViewCallbacks callbacks) {
        MaterialViewPagerAnimator.log("registerScrollView " + scrollView + " of " + activity);
    }
}
