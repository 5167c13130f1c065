// Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh.layout): the state of a refresh layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
