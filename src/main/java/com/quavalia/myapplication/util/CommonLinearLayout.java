/*
 * A LinearLayoutManager whose constructors pass straight through and which reports that it cannot
 * scroll vertically. A RecyclerView using it therefore ignores vertical scroll gestures and shows
 * only what fits.
 */
package com.quavalia.myapplication.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class CommonLinearLayout extends LinearLayoutManager {

    public CommonLinearLayout(Context context) {
        super(context);
    }

    public CommonLinearLayout(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CommonLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        //禁止上下滑动
        return false;
    }
}
