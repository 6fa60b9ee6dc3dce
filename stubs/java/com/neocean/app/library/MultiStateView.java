// Stand-in for MultiStateView (com.neocean.app.library): a FrameLayout holding the content view
// (its children from the layout XML). View state 0 shows the content; 2 (empty) hides it and shows
// a centred message instead. getViewState() returns the state last set.
package com.neocean.app.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {

    private static final int VIEW_STATE_CONTENT = 0;

    private int viewState = VIEW_STATE_CONTENT;
    private TextView messageView;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        messageView.setText("暂无数据");
        messageView.setVisibility(viewState == VIEW_STATE_CONTENT ? GONE : VISIBLE);
    }
}
