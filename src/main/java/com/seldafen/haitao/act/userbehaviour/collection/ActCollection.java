/*
 * Shows the user's collected goods. initData builds a recycler whose BaseQuickAdapter shows each
 * good's title and price. It sets a tap handler that forwards through SecondForwardHelper, then
 * fetches the first page and fills the adapter. An empty-state view is shown or hidden by the size
 * of the returned list.
 */
package com.seldafen.haitao.act.userbehaviour.collection;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.List;
import java.util.Map;

/**
 * My collection: the collected goods (IDs.M_COLLECTION_LIST_PRODUCT) by title and price; a tap
 * opens the good.
 */
public class ActCollection extends BaseActivity<EmptyPresenter> {
    /**
     * Kept in a field so the click listener can read the tapped item by position.
     */
    private BaseQuickAdapter<CollectionListEntity.DataBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.user_list_page;
    }

    @Override
    protected void initData() {
        initTitleBar(R.string.STR_USER_35, popOnClick);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CollectionListEntity.DataBean, BaseViewHolder>(R.layout.user_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, CollectionListEntity.DataBean item) {
                // The price text is shown after a ¥ sign as it was received; for example "12.50"
                // shows as ¥12.50.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_value, "¥" + item.getRmbPrice());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // BaseQuickAdapter.getItem returns null for a position outside its data, and the
                // check skips such a tap.
                CollectionListEntity.DataBean item = adapter.getItem(position);
                if (item != null) {
                    // The share model is passed along with the forward pair so the target page can
                    // share the good.
                    SecondForwardHelper.forward(view.getContext(), item.getForwardWeb(), item.getForwardUrl(), item.getShare());
                }
            }
        });
        recycler.setAdapter(adapter);
        Map<String, Object> params = new ArrayMap<>();
        // Only the first page is fetched, with up to 20 goods.
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        // The reply is parsed straight into a list of DataBean, not into the CollectionListEntity
        // wrapper.
        HttpUtil.get(IDs.M_COLLECTION_LIST_PRODUCT, params, new BaseResponse<List<CollectionListEntity.DataBean>>(this, false, true, true) {
            @Override
            public void success(List<CollectionListEntity.DataBean> data) {
                adapter.setNewData(data);
                // Shows the empty view for a null or empty list and hides it otherwise.
                findViewById(R.id.tv_empty).setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
