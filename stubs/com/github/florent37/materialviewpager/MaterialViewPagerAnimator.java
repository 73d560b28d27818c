package com.github.florent37.materialviewpager;

import android.util.Log;

/**
 * Stands in for materialviewpager's MaterialViewPagerAnimator (not served): only the static log
 * switch that MainFragment turns off. MaterialViewPagerHelper logs through it.
 */
public class MaterialViewPagerAnimator {
    public static boolean ENABLE_LOG = true;

    static void log(String message) {
        if (ENABLE_LOG) {
            Log.d("MaterialViewPager", message);
        }
    }
}
