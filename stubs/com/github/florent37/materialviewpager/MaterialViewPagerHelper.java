package com.github.florent37.materialviewpager;

import android.app.Activity;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stands in for materialviewpager's MaterialViewPagerHelper (not served): keeps the scroll views
 * each activity registers and hands them the caller's scroll callbacks, when given. This tree has
 * no pager header to move, so nothing else follows the scrolling.
 */
public class MaterialViewPagerHelper {
    private static final Map<Activity, List<ObservableScrollView>> scrollViews = new WeakHashMap<>();

    public static void registerScrollView(Activity activity, ObservableScrollView scrollView,
                                          ObservableScrollViewCallbacks callbacks) {
        if (activity == null || scrollView == null) {
            return;
        }
        List<ObservableScrollView> list = scrollViews.get(activity);
        if (list == null) {
            scrollViews.put(activity, list = new ArrayList<>());
        }
        if (!list.contains(scrollView)) {
            list.add(scrollView);
        }
        if (callbacks != null) {
            scrollView.setScrollViewCallbacks(callbacks);
        }
        MaterialViewPagerAnimator.log("registerScrollView " + scrollView);
    }
}
