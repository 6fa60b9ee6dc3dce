/*
 * Serves as the footer of a load-more list and renders as a plain TextView; every state callback
 * is empty, so its text never changes with loading, failure or completion.
 */
package com.quavalia.myapplication.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ajguan.library.ILoadMoreView;

public class LoadView  extends TextView implements ILoadMoreView {

    public LoadView(Context context) {
        super(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loading() {

    }

    @Override
    public void loadFail() {

    }

    @Override
    public void loadComplete() {

    }

    @Override
    public void loadNothing() {

    }

    @Override
    public void reset() {

    }

    @Override
    public View getCanClickFailView() {
        return this;
    }
}
