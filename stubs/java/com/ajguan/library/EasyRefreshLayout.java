// Stand-in for EasyRefreshLayout (com.ajguan.library): a FrameLayout around one scrolling child
// (its first child from the layout XML). A drag down while that child cannot scroll further up
// calls every EasyEvent's onRefreshing(), a drag up while it cannot scroll further down calls
// onLoadMore(). Each shows a small progress bar, fires at most once per drag and not again until
// refreshComplete() / loadMoreComplete().
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends FrameLayout {

    public interface EasyEvent {

        void onRefreshing();

        void onLoadMore();
    }

    private final List<EasyEvent> events = new ArrayList<>();
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /** Set once a drag has started a refresh or load-more, so one drag starts only one. */
    private boolean pulled;
    private int touchSlop;
    private ProgressBar header;
    private ProgressBar footer;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    /** Callers only ask for COMMON_MODEL, the one way this stand-in loads more. */
    public void setLoadMoreModel(LoadModel loadModel) {
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public void refreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = pulled ? null : content();
            if (content != null && dy > touchSlop && !refreshing
                    && !content.canScrollVertically(-1)) {
                refreshing = true;
                pulled = true;
                header.setVisibility(VISIBLE);
                header.bringToFront();
                for (EasyEvent event : new ArrayList<>(events)) {
                    event.onRefreshing();
                }
            } else if (content != null && dy < -touchSlop && !loadingMore
                    && !content.canScrollVertically(1)) {
                loadingMore = true;
                pulled = true;
                footer.setVisibility(VISIBLE);
                footer.bringToFront();
                for (EasyEvent event : new ArrayList<>(events)) {
                    event.onLoadMore();
                }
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
