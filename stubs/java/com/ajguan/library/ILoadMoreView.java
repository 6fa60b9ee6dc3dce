// Stand-in for EasyRefreshLayout (com.ajguan.library): the states a load-more footer view shows.
package com.ajguan.library;

import android.view.View;

public interface ILoadMoreView {

    void reset();

    void loading();

    void loadComplete();

    void loadFail();

    void loadNothing();

    View getCanClickFailView();
}
