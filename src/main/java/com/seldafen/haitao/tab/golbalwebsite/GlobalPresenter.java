/*
 * Loads the site groups for one tab type over HTTP and feeds them to a single list adapter, which
 * shows either every group or only the one picked from the tabs. Callers set the type and bind the
 * refresh layout and recycler view before requestData runs. A successful response replaces the
 * shared group list and hands it to the view to rebuild its tabs. Later tab picks call
 * updateRecyclerData to filter that same list. Tapping a site opens it in the web activity, and
 * the search action opens the search screen.
 */
package com.seldafen.haitao.tab.golbalwebsite;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.haowuquanshu.search.ActHaiTaoSearch;
import com.seldafen.haitao.mvp.BasePresenter;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.discovery.website.model.MWebSiteGroupEntity;
import com.seldafen.haitao.tab.home.list.adapter.WebSiteUrlAdapter;
import com.seldafen.haitao.tab.home.list.adapter.WebSiteUrlGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Loads the global site groups of the tab's type and shows the sites of the chosen group; a site
 * opens in the web page.
 */
public class GlobalPresenter extends BasePresenter<GlobalContract.IView> implements GlobalContract.IPresenter {
    /**
     * Sent as the "type" query value on every request, so it must be set before requestData; until
     * then it is 0.
     */
    private int type;
    /**
     * Kept only so the response callbacks can end the pull-to-refresh; it stays null if
     * bindRefresh was never called, and ending the refresh is then skipped.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * The last loaded groups, empty until the first successful response; updateRecyclerData
     * filters this list, so a tab pick made before loading shows nothing.
     */
    private List<MWebSiteGroupEntity> groups = new ArrayList<>();
    private final WebSiteUrlAdapter adapter = new WebSiteUrlAdapter();

    public GlobalPresenter() {
        adapter.setGridClickListener(new WebSiteUrlGridAdapter.IGridClickListener() {
            @Override
            public void onGridClick(String forwardUrl, String title) {
                // Uses whichever activity is in front at tap time, so the presenter holds no
                // activity of its own.
                ActManager.instance().forwardWebActivity(ActManager.instance().currentActivity(), forwardUrl, title, null);
            }
        });
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public GlobalPresenter bindRefresh(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(getRefreshListener());
        return this;
    }

    @Override
    public GlobalPresenter bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        return this;
    }

    @Override
    public void requestData(boolean isRefresh) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        HttpUtil.get(IDs.M_GLOBAL_RETAILERS1, params, new BaseResponse<List<MWebSiteGroupEntity>>() {
            @Override
            public void success(List<MWebSiteGroupEntity> data) {
                // A null body becomes an empty list, so updateRecyclerData can loop over groups
                // without a null check.
                groups = data == null ? new ArrayList<MWebSiteGroupEntity>() : data;
                finishRefresh(true);
                // The view may have detached while the request was in flight, so the tabs are
                // rebuilt only when one is still attached.
                if (view != null) {
                    view.updateTab(groups);
                }
            }

            @Override
            public void failure(int code, String message, Throwable error) {
                super.failure(code, message, error);
                finishRefresh(false);
            }
        });
    }

    private void finishRefresh(boolean success) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(success);
        }
    }

    @Override
    public void updateRecyclerData(int selectId) {
        // Example: with groups of ids 3 and 7, selectId 7 shows only group 7 and -1 shows both. An
        // id that is not found, such as 9, also falls back to showing both.
        if (selectId == -1) {
            adapter.setData(groups);
            return;
        }
        for (MWebSiteGroupEntity group : groups) {
            if (group.getId() == selectId) {
                adapter.setData(Collections.singletonList(group));
                return;
            }
        }
        adapter.setData(groups);
    }

    @Override
    public void jumpSearchPage(Context context, int selectId) {
        ActManager.instance().forwardActivity(context, ActHaiTaoSearch.class);
    }
}
