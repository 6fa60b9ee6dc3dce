/*
 * Passes fling gestures to the wheel view, using only the vertical velocity as the distance to
 * scroll.
 */
package com.quavalia.myapplication.ui.widget.LoopView;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滑动控制
 */
public final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final LoopView loopView;

    public LoopViewGestureListener(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Horizontal velocity is ignored, and returning true marks the fling as handled.
        loopView.scrollBy(velocityY);
        return true;
    }
}
