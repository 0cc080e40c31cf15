package com.seldafen.haitao.haowuquanshu.view;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.button.CustomButton;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;
import java.util.Map;

/**
 * The in-site search results for a keyword: the shop's products as cards, a note when none is
 * found, and a button (wired by the page) to search overseas sites instead.
 */
public class CVNewDiscovery extends LinearLayout {
    private DisProductAdapter adapter;
    private TextView tvEmpty;
    private CustomButton btnGlobal;
    private boolean destroyed;

    public CVNewDiscovery(Context context) {
        super(context);
        initViews();
    }

    public CVNewDiscovery(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.cv_new_discovery, this, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_products);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DisProductAdapter();
        recyclerView.setAdapter(adapter);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        btnGlobal = (CustomButton) findViewById(R.id.btn_global_search);
    }

    /** Searches the shop's products for the keyword and shows them. */
    public void request(String keyword) {
        Map<String, String> params = new ArrayMap<>();
        params.put("keyword", keyword);
        HttpUtil.get(IDs.N_SEARCH_INSIDE1, params, new BaseResponse<List<MHomeItemEntity>>(null, false, true, true) {
            @Override
            public void success(List<MHomeItemEntity> items) {
                if (destroyed) {
                    return;
                }
                adapter.setData(items);
                tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public CustomButton getCustomButton() {
        return btnGlobal;
    }

    /** Drops replies that come after the page has gone. */
    public void destroy() {
        destroyed = true;
    }
}
