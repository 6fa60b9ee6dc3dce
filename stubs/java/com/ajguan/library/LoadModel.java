// Stand-in for EasyRefreshLayout (com.ajguan.library): how load-more is started; COMMON_MODEL =
// by pulling up at the end of the list.
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL
}
