/*
 * Shows the global website groups in a pull-to-refresh list. initData builds the list and its
 * adapter, routes grid clicks to an analytics event plus the web activity, and calls request; a
 * pull also calls request. request shows the progress dialog and asks one lazily created MFind,
 * with this activity as listener, for the data. onSuccess and onFailed hide the dialog and touch
 * the adapter or show a toast only while destroyed is false.
 */
package com.seldafen.haitao.tab.home.list;

import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.discovery.model.MFind;
import com.seldafen.haitao.tab.discovery.website.model.MGlobalWebSiteData;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteGroupEntity;
import com.seldafen.haitao.tab.home.list.adapter.WebSiteUrlAdapter;
import com.seldafen.haitao.tab.home.list.adapter.WebSiteUrlGridAdapter;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.List;

/***
 * ActWebSiteList
 * 地址列表.
 */
public class ActWebSiteList extends BaseActivity<EmptyPresenter> implements IResponseListener{
    private WebSiteUrlAdapter adapter;
    private MFind find;

    /**
     * Set in onDestroy so callbacks arriving after teardown leave the views alone; the dialog is
     * hidden either way.
     */
    protected boolean destroyed;

    @Override
    protected void initData() {
        super.initData();
        destroyed = false;
        title(R.string.STR_HOME_04, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回
                ActManager.instance().popActivity();
            }
        });

        CustomRecyclerView mListView = (CustomRecyclerView)findViewById(R.id.itemsRecyclerView);
        destroyed = false;
        mListView.initLinearViews(1);
        adapter = new WebSiteUrlAdapter();
        adapter.setGridClickListener(new WebSiteUrlGridAdapter.IGridClickListener() {
            @Override
            public void onGridClick(String forwardUrl, String title) {
                AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P016_01);
                ActManager.instance().forwardWebActivity(ActWebSiteList.this, forwardUrl, title,null);
            }
        });
        mListView.setAdapter(adapter);
        ((CustomSwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout)).setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                //请求数据
                request(true);
            }
        });
        //获取数据
        request(true);
    }

    //获取地址
    public void request(boolean showWaiting) {
        // The dialog is shown on every call, whatever showWaiting says; showWaiting is only passed
        // on to MFind.
        DialogTools.instance().showProgressDialog();
        // The MFind is created once and reused, so later refreshes go through the same listener
        // registration.
        if (find != null) {
            find.requestGlobalWebsite(showWaiting);
        } else {
            find = new MFind();
            find.setListener(this);
            find.requestGlobalWebsite(showWaiting);
        }
    }

    @Override
    public void onSuccess(boolean showWaiting, Object responseEntity) {
        DialogTools.instance().hideProgressDialog();
        if (!destroyed) {
            //获取全球购地址数据
            List<MWebSiteGroupEntity> data = ((MGlobalWebSiteData) responseEntity).getData();
            if (data != null) {
                adapter.setData(data);
            }
        }
    }

    @Override
    public void onFailed(String msg) {
        DialogTools.instance().hideProgressDialog();
        if (!destroyed) {
            // A null or empty message fails silently, with no toast.
            if (!TextUtils.isEmpty(msg)) {
                CustomToast.toastShort(msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.website_page;
    }
}
