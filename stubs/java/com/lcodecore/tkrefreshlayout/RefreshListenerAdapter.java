// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the refresh listener; its
// callback does nothing until overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** Pulled up at the bottom; ended by finishLoadmore(). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
