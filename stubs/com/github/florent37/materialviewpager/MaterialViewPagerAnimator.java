// Stand-in for materialviewpager's com.github.florent37.materialviewpager.MaterialViewPagerAnimator
// (not served): only the static log switch that MainFragment turns off. MaterialViewPagerHelper
// logs through it.
package com.github.florent37.materialviewpager;

import android.util.Log;

public class MaterialViewPagerAnimator {
    public static boolean ENABLE_LOG = true;

    static void log(String message) {
        if (ENABLE_LOG) {
            Log.d("MaterialViewPager", message);
        }
    }
}
