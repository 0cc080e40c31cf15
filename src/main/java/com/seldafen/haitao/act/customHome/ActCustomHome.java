/*
 * Shows a configurable home page. It posts the "param" extra with the fixed id 99985 to
 * IDs.M_FORAD_WEB_INFO1 and hands the modules of the parsed reply to a HomeAdapter. The adapter is
 * attached before the request, so the callback only sets data. The title bar text comes from the
 * "title" extra.
 */
package com.seldafen.haitao.act.customHome;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.home.adapter.HomeAdapter;
import com.seldafen.haitao.tab.home.model.MHomeData;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

/**
 * Custom home page (forward code 99985): the modules of the page that the "param" extra names,
 * shown by the home adapter, under the "title" extra.
 */
public class ActCustomHome extends BaseActivity<EmptyPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_home_list;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleBar(getIntent().getStringExtra("title"), popOnClick);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final HomeAdapter adapter = new HomeAdapter().setType(2);
        recyclerView.setAdapter(adapter);
        // Only page 1, with a page size of 20, is asked for; no further page is requested here.
        Map<String, String> params = new ArrayMap<>();
        params.put("id", "99985");
        params.put("page", "1");
        params.put("pageSize", "20");
        params.put("param", Utils.getString(getIntent().getStringExtra("param")));
        HttpUtil.postWithHeaderResp(IDs.M_FORAD_WEB_INFO1, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                MHomeData data = Utils.parseJson(result, MHomeData.class);
                // Guards both a reply that did not parse and a reply without a data part. In
                // either case the adapter keeps its current, initially empty, contents.
                if (data != null && data.getData() != null) {
                    adapter.setData(data.getData().getModules());
                }
            }

            // Failures are ignored, which leaves the list as it was.
            @Override
            public void onFailure(int code, Throwable t, String errorMessage) {
            }
        });
    }
}
