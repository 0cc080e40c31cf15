/*
 * Opens a product list from the forward extras. initData sets the title from "title", wires the
 * list and requests the goods list from the server with the "web" extra as id and the "param"
 * extra as param. The reply's items fill a WorthAdapter. A tap hands the item's forward web, URL
 * and share data to SecondForwardHelper.
 */
package com.seldafen.haitao.act.product;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.WorthAdapter;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

/**
 * A list of products opened by a forward ("title", "web" and "param" extras): the goods the
 * server lists for that forward id and param; a tap opens the product.
 */
public class ActProductList extends BaseActivity<EmptyPresenter> {
    /**
     * Created with the activity; the request's reply fills it and taps read items back from it.
     */
    private final WorthAdapter adapter = new WorthAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.act_product_list;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The "title" extra becomes the title bar text, and popOnClick is the title bar's click
        // handler.
        setTitleBar(intent.getStringExtra("title"), popOnClick);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Each row is read back as an MHomeItemEntity, and the tap goes wherever that
                // item's own forward fields say.
                MHomeItemEntity item = (MHomeItemEntity) adapter.getData().get(position);
                SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
            }
        });
        // The extras pass through Utils.nullToEmpty before being sent, so no null value goes into
        // the map.
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", Utils.nullToEmpty(intent.getStringExtra("web")));
        map.put("param", Utils.nullToEmpty(intent.getStringExtra("param")));
        // Only the first page of 20 is requested; this screen does no load-more.
        map.put("page", 1);
        map.put("pageSize", 20);
        HttpUtil.get(IDs.GOODS_FIND_GOODS_LIST, map, new BaseResponse<MHomeGoodsItemEntity>() {
            @Override
            public void success(MHomeGoodsItemEntity result) {
                // The reply's list replaces whatever the adapter held.
                adapter.setData(result.getData());
            }
        });
    }
}
