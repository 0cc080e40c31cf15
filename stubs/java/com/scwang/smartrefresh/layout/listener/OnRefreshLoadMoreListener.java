// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.listener
// .OnRefreshLoadMoreListener (not served by any registry); written for this project.
package com.scwang.smartrefresh.layout.listener;

/** Both a refresh and a load-more listener. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
