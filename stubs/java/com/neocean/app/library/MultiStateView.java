// Stand-in for MultiStateView (com.neocean.app.library): a FrameLayout holding the content view
// (its children from the layout XML). View state 0 shows the content; 1 (error) and 2 (empty)
// hide it and show a centred message instead. getViewState() returns the state last set.
package com.neocean.app.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {

    private static final int VIEW_STATE_CONTENT = 0;
    private static final int VIEW_STATE_ERROR = 1;
    private static final int VIEW_STATE_EMPTY = 2;

    private int viewState = VIEW_STATE_CONTENT;
    private TextView messageView;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
        if (messageView == null) {
            messageView = new TextView(getContext());
            messageView.setGravity(Gravity.CENTER);
            addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != messageView) {
                child.setVisibility(viewState == VIEW_STATE_CONTENT ? VISIBLE : GONE);
            }
        }
        if (viewState == VIEW_STATE_ERROR) {
            messageView.setText("加载失败");
        } else if (viewState == VIEW_STATE_EMPTY) {
            messageView.setText("暂无数据");
        } else {
            messageView.setText("");
        }
        messageView.setVisibility(viewState == VIEW_STATE_CONTENT ? GONE : VISIBLE);
    }
}
