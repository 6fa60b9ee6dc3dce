/*
 * A RecyclerView that scrolls itself once start() is called. A self-reposting Runnable advances
 * the scroll by 2 px about every 16 ms, roughly 125 px per second.
 */
package com.quavalia.myapplication.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 自动滚动的列表：start() 之后每隔几毫秒向上滚动一小段。
 * 没有设置 LayoutManager 时自己使用竖向的 LinearLayoutManager。
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            scrollBy(0, STEP);
            // The task reposts itself, so the loop keeps going until its callbacks are removed
            // from the view.
            postDelayed(this, TIME_AUTO_POLL);
        }
    };

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context);
    }

    private void initLayoutManager(Context context) {
        // A layout manager already set by the superclass constructor, for example from XML
        // attributes, is kept; the vertical LinearLayoutManager is only a fallback.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    public void start() {
        // Removing any pending run first keeps repeated start() calls from queuing parallel loops,
        // which would multiply the scroll speed.
        removeCallbacks(autoPollTask);
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }
}
