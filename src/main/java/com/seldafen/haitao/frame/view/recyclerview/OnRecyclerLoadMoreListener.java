package com.seldafen.haitao.frame.view.recyclerview;

/**
 * Called by CustomRecyclerAdapter when its list is scrolled to the last row.
 */
public interface OnRecyclerLoadMoreListener {
    void onLoadMore();
}
