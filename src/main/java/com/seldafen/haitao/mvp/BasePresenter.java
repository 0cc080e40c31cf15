package com.seldafen.haitao.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Base of the presenters: holds the page's view (as view and mView) and its paging state, and
 * turns pull-to-refresh into requestData(true) and load-more into requestData(false). The view
 * is let go when the page is destroyed.
 */
public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {

    protected V view;
    protected V mView;
    /**
     * The next page to ask for; presenters reset it to 1 on refresh and advance it on success.
     */
    protected int pageNo = 1;
    protected int pageSize = 20;
    /**
     * The next page of the home category list (HomePresenter).
     */
    protected int cidPage = 1;

    @Override
    public void attachView(V view) {
        this.view = view;
        this.mView = view;
    }

    @Override
    public void requestData(boolean isRefresh) {
    }

    /**
     * Calls onRefresh.
     */
    @Override
    public OnRefreshListener getRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BasePresenter.this.onRefresh(refreshLayout);
            }
        };
    }

    /**
     * Calls onLoadMore.
     */
    @Override
    public OnLoadMoreListener getLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                BasePresenter.this.onLoadMore(refreshLayout);
            }
        };
    }

    protected void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    protected void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        view = null;
        mView = null;
    }
}
