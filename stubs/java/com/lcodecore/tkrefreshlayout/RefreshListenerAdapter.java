// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the refresh listener; both
// callbacks do nothing until overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** Pulled down at the top while refresh is enabled; ended by finishRefreshing(). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** Pulled up at the bottom; ended by finishLoadmore(). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
