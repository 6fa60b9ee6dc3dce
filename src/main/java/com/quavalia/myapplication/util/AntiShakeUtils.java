package com.quavalia.myapplication.util;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Click debounce: a second click on the same view within 1 second is ignored.
 */
public class AntiShakeUtils {

    private static final long INTERVAL = 1000;

    private static final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    /**
     * true when the view was clicked less than 1 second ago.
     */
    public static boolean isInvalidClick(View view) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(view);
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        lastClickTimes.put(view, now);
        return false;
    }
}
