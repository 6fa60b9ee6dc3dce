// Stand-in for RefreshRecyclerView (com.neocean.app.refreshrecyclerview): a RecyclerView whose
// pull-to-refresh and load-more switches the code turns off; with both off it is a plain
// RecyclerView, so the switches do nothing.
package com.neocean.app.refreshrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RefreshRecyclerView extends RecyclerView {

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
    }
}
