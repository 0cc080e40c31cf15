/*
 * Loads brand groups from M_FIND_BRAND on pull-to-refresh, which starts automatically once the
 * view is ready. Each group is flattened into sections, and CategoryAdapter shows the flat list. A
 * tap on a non-header section opens ActDiscoveryList with the brand's id and title. Load-more is
 * off, and the end of each request is reported through updateRefresh whether it succeeded or not.
 */
package com.seldafen.haitao.tab.discovery.brands;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.header.CustomRefreshView;
import com.seldafen.haitao.mvp.BaseFragment;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.discovery.brands.model.MBrandSortEntity;
import com.seldafen.haitao.tab.discovery.brands.model.MBrandSortListEntity;
import com.seldafen.haitao.tab.discovery.category.adapter.CategoryAdapter;
import com.seldafen.haitao.tab.discovery.list.ActDiscoveryList;
import com.seldafen.haitao.tab.discovery.model.SortSection;
import com.seldafen.haitao.tab.discovery.model.SortSectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The brands by initial (M_FIND_BRAND): a header per initial over its brands; a brand opens the
 * discovery list of its products.
 */
public class BrandsFragment extends BaseFragment<EmptyPresenter> {
    /**
     * One adapter per fragment instance; each successful refresh replaces its whole list.
     */
    private final CategoryAdapter adapter = new CategoryAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brands;
    }

    @Override
    protected void onViewReady() {
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                SortSection section = (SortSection) adapter.getItem(position);
                // A position with no item, or a header section, does nothing on tap.
                if (section == null || section.isHeader) {
                    return;
                }
                Intent intent = new Intent(getContext(), ActDiscoveryList.class);
                // The int id travels as a string extra, for example 12 becomes "12".
                intent.putExtra("brandId", Integer.toString(section.t.getId()));
                intent.putExtra("title", section.t.getTitle());
                ActManager.instance().forwardActivity(getContext(), intent);
            }
        });
        // Stored in the inherited refreshView field, which ProductFragment also sets before its
        // own updateRefresh calls.
        refreshView = (CustomRefreshView) findViewById(R.id.refresh_layout);
        refreshView.setEnableLoadMore(false);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                request();
            }
        });
        // autoRefresh fires the listener above, so the first load also goes through request.
        refreshView.autoRefresh();
    }

    private void request() {
        HttpUtil.post(IDs.M_FIND_BRAND, new BaseResponse<List<MBrandSortListEntity>>() {
            @Override
            public void success(List<MBrandSortListEntity> groups) {
                // A reply after the view is gone, or a null list, leaves the shown list as it was.
                if (viewDestroyed || groups == null) {
                    return;
                }
                List<SortSection> list = new ArrayList<>();
                for (MBrandSortListEntity group : groups) {
                    // Each group first adds a section built from its vanguard value.
                    list.add(new SortSection(false, group.getVanguard()));
                    // A group without a brand list still keeps its own section.
                    if (group.getBrand() == null) {
                        continue;
                    }
                    for (MBrandSortEntity brand : group.getBrand()) {
                        // Each brand becomes a section carrying its id, its name as title and its
                        // logo as image url.
                        list.add(new SortSection(true, true, new SortSectionBean().setId(brand.getId())
                                .setTitle(brand.getName()).setImageUrl(brand.getLogo())));
                    }
                }
                // setNewData replaces the list, so repeated refreshes do not pile up duplicates.
                adapter.setNewData(list);
            }

            @Override
            public void finish(boolean success) {
                if (!viewDestroyed) {
                    // Uses the same argument order as ProductFragment's calls: first load,
                    // outcome, and false for no more data.
                    updateRefresh(true, success, false);
                }
            }
        });
    }
}
