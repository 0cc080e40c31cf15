/*
 * Base fragment that creates its presenter by reflection from the first type argument of its
 * direct generic superclass. Each time the view is created, it attaches and registers that
 * presenter and inflates the layout given by getLayoutId. rootView backs all view lookups and is
 * cleared when the view is destroyed, so lookups return null afterwards. The class also routes
 * refresh and load-more completion to an optional CustomRefreshView and offers bulk click
 * registration with this fragment as the handler.
 */
package com.seldafen.haitao.mvp;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.frame.act.FMBase;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;

import java.lang.reflect.ParameterizedType;

/**
 * 基类
 *
 */

public abstract class BaseFragment<P extends Presenter> extends FMBase implements View.OnClickListener, BaseView {

    private View rootView;
    protected P presenter;
    protected CustomRefreshView refreshView;

    //若被重写，不要忘记调用super
    @CallSuper
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is created and attached on every onCreateView, before inflation, so it
        // exists for all later callbacks. The one of an earlier view lets go of this fragment.
        int layoutRes = getLayoutId();
        if (presenter != null) {
            presenter.attachView(null);
            getLifecycle().removeObserver(presenter);
        }
        initPresenter();
        presenter.attachView(this);
        getLifecycle().addObserver(presenter);
        // A layout id of 0 falls back to the view created by the parent class.
        if (layoutRes == 0) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            rootView = inflater.inflate(layoutRes, container, false);
        }
        return rootView;
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewReady runs here, after both the view and the activity exist, so subclasses do
        // their setup there.
        onViewReady();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    /**
     * 尽量用这个来查找控件
     */
    @Override
    public <T extends View> T findView(@IdRes int id) {
        return findViewById(id);
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * < 获取子类Presenter
     */
    private void initPresenter() {
        // Requires the subclass to extend BaseFragment<SomePresenter> directly; attaching happens
        // in onCreateView, not here. If instantiation throws, the trace is printed and presenter
        // is not reassigned.
        Class<P> clz = (Class<P>) ((ParameterizedType) BaseFragment.this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            presenter = clz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    @CallSuper
    public void updateRefresh(boolean isRefresh, boolean success, boolean noMoreData) {
        if (refreshView == null) {
            return;
        }
        // A refresh request with refresh disabled falls through to the load-more branch: isRefresh
        // true, refresh off and load more on ends load more with the given success.
        if (isRefresh && refreshView.isEnableRefresh()) {
            refreshView.finishRefresh(success);
        } else if (refreshView.isEnableLoadMore()) {
            if (noMoreData) {
                refreshView.finishLoadMoreWithNoMoreData();
            } else {
                refreshView.finishLoadMore(success);
            }
        }
    }
    /**
     * Splits updateRefresh into separate calls for refresh and load-more completion, each doing
     * nothing when no refresh view is set or its mode is disabled.
     */
    public void updateRefreshEx(boolean success) {
        if (refreshView == null) {
            return;
        }
        if ( refreshView.isEnableRefresh()) {
            refreshView.finishRefresh(success);
        }
    }

    public void updateLoadMore(boolean success, boolean noMoreData) {
        if (refreshView == null) {
            return;
        }
        if ( refreshView.isEnableLoadMore()) {
            if (noMoreData) {
                refreshView.finishLoadMoreWithNoMoreData();
            } else {
                refreshView.finishLoadMore(success);
            }
        }
    }

    /**
     * 处理下拉刷新和加载更多逻辑
     */
    protected void initRefresh(CustomRefreshView refreshLayout, boolean needRefresh, boolean needLoad) {
        // presenter must already exist, so call this from onCreateView onward, for example in
        // onViewReady; its listeners are read at this point.
        this.refreshView = refreshLayout;
        if (needRefresh) {
            refreshLayout.setOnRefreshListener(presenter.getRefreshListener());
        }
        if (needLoad) {
            refreshLayout.setOnLoadMoreListener(presenter.getLoadMoreListener());
        }
    }

    /**
     * Empty default so subclasses handle only the clicks they register.
     */
    @Override
    public void onClick(View v) {

    }

    protected abstract int getLayoutId();

    /**
     * 由 Activity 通知刷新时调用，子类按需重写
     */
    public void updateFromActivity() {
    }

    /**
     * 替代 onActivityCreated 用作view 准备好后的初始化工作
     */
    protected void onViewReady() {
    }

    /**
     * 批量设置监听
     *
     * @param viewIds
     */
    protected void setClickListenerByIds(@IdRes int... viewIds) {
        for (int id : viewIds) {
            // Lookups go through rootView, so this works only while the view exists; ids not found
            // are skipped.
            View view = findView(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * 批量设置监听
     *
     * @param views
     */
    protected void setClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }
}
