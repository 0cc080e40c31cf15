package com.seldafen.haitao.mvp;

import android.arch.lifecycle.LifecycleObserver;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A page's presenter: observes the page's lifecycle, is given its view, loads the page's data and
 * feeds the page's pull-to-refresh and load-more.
 */
public interface Presenter<V extends BaseView> extends LifecycleObserver {

    void attachView(V view);

    /**
     * Loads the page's data: the first page when isRefresh, else the next one.
     */
    void requestData(boolean isRefresh);

    OnRefreshListener getRefreshListener();

    OnLoadMoreListener getLoadMoreListener();
}
