/*
 * Per-tab state for a paged list, built on HeaderModule: an empty view, a child-click listener,
 * the next page number and a first-load flag. pageNo starts at 1, and incPageNo advances it in
 * place.
 */
package com.seldafen.haitao.tab.topic.bean;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.common.HeaderModule;

public class TabBean extends HeaderModule {
    private View emptyView;
    private BaseQuickAdapter.OnItemChildClickListener listener;
    private int pageNo=1;
    /**
     * Starts true; callers flip it through setFirstLoadData once the first load has run.
     */
    private boolean firstLoadData=true;
    private boolean noMoreData=false;


    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public BaseQuickAdapter.OnItemChildClickListener getListener() {
        return listener;
    }

    public void setListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        this.listener = listener;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Changes this same instance and returns it so calls can be chained, e.g. pageNo 1 becomes 2.
     */
    public TabBean incPageNo() {
        this.pageNo++;
        return this;
    }

    public boolean isFirstLoadData() {
        return firstLoadData;
    }

    public void setFirstLoadData(boolean firstLoadData) {
        this.firstLoadData = firstLoadData;
    }

}
