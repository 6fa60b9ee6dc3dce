// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a FrameLayout around one
// scrolling child (its first child from the layout XML). A drag up while that child cannot scroll
// further down calls onLoadMore, shows a small progress bar, fires at most once per drag and not
// again until finishLoadmore(). Every caller turns pull-to-refresh off, so there is none.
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
    private boolean loadingMore;
    private float downY;
    /** Set once a drag has started a load-more, so one drag starts only one. */
    private boolean pulled;
    private int touchSlop;
    private ProgressBar footer;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** Callers only turn refresh off, which is how this stand-in always is. */
    public void setEnableRefresh(boolean enableRefresh) {
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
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
            if (content != null && dy < -touchSlop && !loadingMore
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
            if (child != footer) {
                return child;
            }
        }
        return null;
    }
}
