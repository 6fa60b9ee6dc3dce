// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a FrameLayout around one
// scrolling child (its first child from the layout XML). A drag down while that child cannot
// scroll further up calls onRefresh (when refresh is enabled), a drag up while it cannot scroll
// further down calls onLoadMore. Each shows a small progress bar, fires at most once per drag and
// not again until finishRefreshing() / finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends FrameLayout {

    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /** Set once a drag has started a refresh or load-more, so one drag starts only one. */
    private boolean pulled;
    private int touchSlop;
    private ProgressBar header;
    private ProgressBar footer;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(context, Gravity.TOP);
        footer = indicator(context, Gravity.BOTTOM);
    }

    private ProgressBar indicator(Context context, int gravity) {
        ProgressBar bar = new ProgressBar(context);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL));
        return bar;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null) {
            float dy = ev.getY() - downY;
            View content = pulled ? null : content();
            if (content != null && dy > touchSlop && enableRefresh && !refreshing
                    && !content.canScrollVertically(-1)) {
                refreshing = true;
                pulled = true;
                header.setVisibility(VISIBLE);
                header.bringToFront();
                listener.onRefresh(this);
            } else if (content != null && dy < -touchSlop && !loadingMore
                    && !content.canScrollVertically(1)) {
                loadingMore = true;
                pulled = true;
                footer.setVisibility(VISIBLE);
                footer.bringToFront();
                listener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }
}
