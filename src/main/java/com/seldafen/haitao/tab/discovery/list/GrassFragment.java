/*
 * Lists, in a single-column grid, the items M_SEARCH_ART returns for the brandIds argument, loaded
 * once when the view is ready. Tapping an item forwards through SecondForwardHelper with that
 * item's forward web, url and share. There is no refresh or paging.
 */
package com.seldafen.haitao.tab.discovery.list;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.adapter.HomeSortAdapter;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;
import java.util.Map;

/**
 * The activities and recommendations (grass) of the discovery list's brand (argument brandIds).
 */
public class GrassFragment extends BaseFragment<EmptyPresenter> {
    private final HomeSortAdapter adapter = new HomeSortAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_list;
    }

    @Override
    protected void onViewReady() {
        // The layout is shared with ProductFragment, which fades this head line; here it is hidden
        // entirely.
        findViewById(R.id.tv_head).setVisibility(View.GONE);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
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
        // Without arguments an empty Bundle stands in, so brandIds is put into the params as null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Map<String, Object> params = new ArrayMap<>();
        params.put("brandIds", args.getString("brandIds"));
        HttpUtil.get(IDs.M_SEARCH_ART, params, new BaseResponse<List<MHomeItemEntity>>() {
            @Override
            public void success(List<MHomeItemEntity> data) {
                // Replies that arrive after the view is destroyed are dropped.
                if (!viewDestroyed) {
                    adapter.setNewData(data);
                }
            }
        });
    }
}
