/*
 * Sets only the top offset of each item, so the first item is pushed down too and items are
 * separated by space pixels.
 */
package com.quavalia.myapplication.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of space pixels above every item.
 */
public class SpacesItemTopDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemTopDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
    }
}
