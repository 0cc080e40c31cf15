package com.seldafen.haitao.tab.home.list;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.home.model.MGrassGoodsEntity;
import com.seldafen.haitao.tab.home.view.CVHomeModule;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

/**
 * Topic list page (forward code 99995): the entries of the topic that the "web" and
 * "param" extras name, under the "title" extra.
 */
public class ActTopicList extends BaseActivity<EmptyPresenter> {
    private CVHomeModule cvGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.act_home_page;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleBar(getIntent().getStringExtra("title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        cvGoods = new CVHomeModule(this);
        ((LinearLayout) findViewById(R.id.ll_content)).addView(cvGoods);
        Map<String, String> params = new ArrayMap<>();
        params.put("id", Utils.getString(getIntent().getStringExtra("web")));
        params.put("page", "1");
        params.put("pageSize", "20");
        params.put("param", Utils.getString(getIntent().getStringExtra("param")));
        HttpUtil.postWithHeaderResp(IDs.M_FORAD_WEB_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                MGrassGoodsEntity entity = Utils.parseJson(result, MGrassGoodsEntity.class);
                if (entity != null && entity.getData() != null) {
                    cvGoods.setData(false, "", entity.getData().getData());
                }
            }

            @Override
            public void onFailure(int code, Throwable t, String errorMessage) {
            }
        });
    }
}
