/*
 * Loads filtered products page by page into a two-column grid. The first page loads when the view
 * is ready and later pages load on load-more. pageNo advances only after a successful, non-null
 * reply, so a failed page is asked for again under the same number. The first page replaces the
 * list and passes its brand and share to the host activity, and updateRecyclerHead lets that
 * activity fade the head line.
 */
package com.seldafen.haitao.tab.discovery.list.product;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.discovery.list.ActDiscoveryList;
import com.seldafen.haitao.tab.discovery.list.model.DiscoveryBean;
import com.seldafen.haitao.tab.home.adapter.HomeSortAdapter;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;
import java.util.Map;

/**
 * The products of the discovery list, filtered by the arguments (classificationIds, brandIds,
 * platformIds, web, param), page by page; the first page's brand and share go to the activity.
 */
public class ProductFragment extends BaseFragment<EmptyPresenter> {
    /**
     * The list's refresh layout (load-more only; the activity enables it once its bar collapses).
     */
    public CustomRefreshView refreshLayout;
    private final HomeSortAdapter adapter = new HomeSortAdapter();
    private View head;
    /**
     * The number of the next page to request; a first load resets it to 1.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_list;
    }

    @Override
    protected void onViewReady() {
        refreshLayout = (CustomRefreshView) findViewById(R.id.refresh_layout);
        // The same layout is also stored in the inherited refreshView used by updateRefresh.
        refreshView = refreshLayout;
        // Pull-to-refresh is off, so only load-more can fetch further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadPage(false);
            }
        });
        head = findViewById(R.id.tv_head);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                MHomeItemEntity item = adapter.getItem(position);
                if (item != null) {
                    SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
                }
            }
        });
        loadPage(true);
    }

    /**
     * The list's head line shows as much as the brand bar still shows (1 expanded, 0 collapsed).
     */
    public void updateRecyclerHead(double shown) {
        // head is null until onViewReady runs, so earlier calls do nothing.
        if (head != null) {
            // Clamped to 0..1: 1.3 gives 1, -0.2 gives 0, and 0.5 makes the head half transparent.
            head.setAlpha((float) Math.max(0, Math.min(1, shown)));
        }
    }

    private void loadPage(final boolean first) {
        if (first) {
            pageNo = 1;
        }
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Map<String, Object> params = new ArrayMap<>();
        // Only arguments that are present are sent: with just brandIds "12", the params become
        // brandIds "12" and pageNo 1.
        for (String key : new String[]{"classificationIds", "brandIds", "platformIds", "web", "param"}) {
            if (args.getString(key) != null) {
                params.put(key, args.getString(key));
            }
        }
        params.put("pageNo", pageNo);
        HttpUtil.get(IDs.M_FORAD_WEB_INFO_FILTER, params, new BaseResponse<DiscoveryBean>(this, first) {
            @Override
            public void success(DiscoveryBean data) {
                if (viewDestroyed || data == null) {
                    return;
                }
                // After page 1 succeeds pageNo becomes 2, which the next load-more asks for.
                pageNo++;
                List<MHomeItemEntity> items = data.getData();
                // A first load replaces the list even when items is null.
                if (first) {
                    adapter.setNewData(items);
                    // The cast requires the host to be ActDiscoveryList; a detached fragment
                    // yields null and is skipped.
                    ActDiscoveryList activity = (ActDiscoveryList) getActivity();
                    if (activity != null && data.getBrand() != null) {
                        activity.setBrand(data.getBrand());
                    }
                    if (activity != null && data.getShare() != null) {
                        activity.setShare(data.getShare());
                    }
                } else if (items != null) {
                    adapter.addData(items);
                }
                // A null or empty page is reported as having no more data.
                updateRefresh(first, true, items == null || items.isEmpty());
            }

            @Override
            public void failure(int code, String message, Throwable error) {
                super.failure(code, message, error);
                // Keeps the base failure handling first, then ends the load state without marking
                // the end, so load-more can be tried again.
                updateRefresh(first, false, false);
            }
        });
    }
}
