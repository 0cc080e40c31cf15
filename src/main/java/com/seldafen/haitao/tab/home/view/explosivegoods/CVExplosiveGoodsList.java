/*
 * Shows one paged, pull-to-refresh list of home items for a pager page. Callers start it with
 * request(String) or request(int), or hand it a first list through setData. Every load goes
 * through MHome, which reports back to onSuccess or onFailed on this view. pageNum and the
 * adapter's isLoadMore flag tie those calls together: a refresh resets the page to 1, each
 * non-empty page advances it, and the flag gates load-more.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.pullrefresh.CustomSwipeRefreshLayout;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerView;
import com.seldafen.haitao.frame.view.recyclerview.LoadMoreView;
import com.seldafen.haitao.frame.view.recyclerview.OnRecyclerLoadMoreListener;
import com.seldafen.haitao.frame.view.toast.CustomToast;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MExplosiveGoodsListEntity;
import com.seldafen.haitao.tab.home.model.MHome;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.presidentRecommend.adapter.PresidentRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

public class CVExplosiveGoodsList extends LinearLayout implements IResponseListener {
    CustomRecyclerView recyclerView;
    CustomSwipeRefreshLayout swipeRefreshLayout;
    private MHome mHome;
    /**
     * Next page to request. Example: a refresh asks for page 1, a non-empty result raises this to
     * 2, and the next load-more asks for page 2.
     */
    private int pageNum = 1;
    private List<MHomeItemEntity> contentEntities = new ArrayList<>();
    private PresidentRecommendAdapter adapter;
    private String params;
    /**
     * When 1, an empty result clears the shown list; any non-empty result sets it back to 0.
     */
    private int isfirst=0;

    public CVExplosiveGoodsList(Context context) {
        super(context);
        initViews(context);
    }

    public CVExplosiveGoodsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_explosive_goods_list, this, true);
        recyclerView = (CustomRecyclerView) findViewById(R.id.itemsRecyclerView);
        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        mHome = new MHome();
        mHome.setListener(this);
        recyclerView.initLinearViews(1);
        adapter = new PresidentRecommendAdapter();
        adapter.setFooterView(new LoadMoreView(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadmoreListener(recyclerView, new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isLoadMore stops a second load-more while one is pending or after an empty page;
                // a failure clears it, so load-more may be tried again.
                if (!adapter.isLoadMore) {
                    adapter.isLoadMore = true;
                    adapter.setStatus(LoadMoreView.STATUS_LOADING);
                    request(false);
                }
            }
        });
        swipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the flag first blocks load-more during the refresh, and a failed refresh
                // then shows the failed footer instead of a toast.
                adapter.isLoadMore = true;
                request(true);
            }
        });


    }

    public void request(String params) {
        this.params = params;
        request(true);
    }
    /**
     * Stores the flag and refreshes with the params already kept.
     */
    public void request(int isfirst) {
        this.isfirst=isfirst;
        request(true);
    }

    private void request(boolean isrefresh) {
        if (isrefresh) {
            pageNum = 1;
        }
        // The boolean travels with the request so the result comes back marked as a refresh or a
        // load-more.
        mHome.requestExplosiveGoodsData(isrefresh, "99979", Integer.toString(pageNum), params, "");

    }

    @Override
    public void onSuccess(boolean isRefresh, Object response) {
        MExplosiveGoodsListEntity mExplosiveGoodsListEntity = (MExplosiveGoodsListEntity) response;
        if (mExplosiveGoodsListEntity == null) {
            return;
        }
        List<MHomeItemEntity> data = mExplosiveGoodsListEntity.getData();
        // An empty page ends paging: the footer shows no more, the flag stays set so onLoadMore
        // starts nothing, and pageNum is not advanced.
        if (data == null || data.isEmpty()) {
            adapter.setStatus(LoadMoreView.STATUS_NO_MORE);
            adapter.isLoadMore = true;
            if (isfirst==1){
                contentEntities.clear();
                adapter.setData(contentEntities);
            }
            return;
        }
        adapter.isLoadMore = false;
        // A refresh replaces the list and scrolls back to the top; a load-more appends to it.
        if (isRefresh && contentEntities != null) {
            contentEntities.clear();
            recyclerView.scrollToPosition(0);
        }
        pageNum++;
        contentEntities.addAll(data);
        adapter.setData(contentEntities);
        adapter.setStatus(LoadMoreView.STATUS_NORMAL);
        isfirst=0;
    }

    @Override
    public void onFailed(String msg) {
        // The flag is set during both load-more and refresh, so those failures show the failed
        // footer and clear it; with the flag clear, only a non-empty message is toasted.
        if (adapter.isLoadMore) {
            adapter.setStatus(LoadMoreView.STATUS_FAILED);
            adapter.isLoadMore = false;
        } else {
            if (!TextUtils.isEmpty(msg)) {
                CustomToast.toastShort(msg);
            }
        }
    }

    public void setData(List<MHomeItemEntity> content) {
        if (content == null || content.size() == 0) {
            return;
        }
        // Keeps the caller's list itself, so later pages are added to it and refreshes clear it.
        contentEntities = content;
        adapter.setData(contentEntities);
        adapter.setStatus(LoadMoreView.STATUS_NORMAL);
    }

    public void setParam(String param) {
        this.params = param;

    }

    /**
     * Removing the ad's item is left to the adapter.
     */
    public void updateItem(AdBean bean) {
        adapter.removeItem(bean);
    }
}
