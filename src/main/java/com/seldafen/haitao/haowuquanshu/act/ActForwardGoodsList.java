package com.seldafen.haitao.haowuquanshu.act;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.seldafen.haitao.R;
import com.seldafen.haitao.haowuquanshu.view.DisProductAdapter;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeGoodsItemEntity;

import java.util.Map;

/**
 * Base of the activity and grass lists: the items of the forward page named by the "web" and
 * "param" extras, under the "title" extra; a tap forwards to the item's target. Generic so that
 * BaseActivity still reads the presenter type from each list's direct superclass.
 */
public abstract class ActForwardGoodsList<P extends Presenter> extends BaseActivity<P> {

    @Override
    protected int getLayoutId() {
        return R.layout.act_dis_product_list;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleBar(getIntent().getStringExtra("title"), popOnClick);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final DisProductAdapter adapter = new DisProductAdapter();
        recyclerView.setAdapter(adapter);
        Map<String, String> params = new ArrayMap<>();
        params.put("id", getIntent().getStringExtra("web"));
        params.put("page", "1");
        params.put("pageSize", "20");
        String param = getIntent().getStringExtra("param");
        params.put("param", TextUtils.isEmpty(param) ? "" : param);
        HttpUtil.post(IDs.N_GRASS_LIST, params, new BaseResponse<MHomeGoodsItemEntity>(this, false, true, true) {
            @Override
            public void success(MHomeGoodsItemEntity data) {
                adapter.setData(data == null ? null : data.getData());
                findViewById(R.id.tv_empty).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
