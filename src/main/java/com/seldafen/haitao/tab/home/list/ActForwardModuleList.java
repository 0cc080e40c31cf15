package com.seldafen.haitao.tab.home.list;

import android.support.v4.util.ArrayMap;
import android.widget.LinearLayout;

import com.seldafen.haitao.R;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.Presenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.home.model.MGrassGoodsEntity;
import com.seldafen.haitao.tab.home.view.CVHomeModule;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

/**
 * Base of the topic list and featured collection pages: the entries that the "web" and "param"
 * extras name, in the module view of createModule(), under the "title" extra. Generic so that
 * BaseActivity still reads the presenter type from each page's direct superclass.
 */
public abstract class ActForwardModuleList<P extends Presenter> extends BaseActivity<P> {
    private CVHomeModule cvGoods;

    /** The module view that shows the entries. */
    protected CVHomeModule createModule() {
        return new CVHomeModule(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_home_page;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleBar(getIntent().getStringExtra("title"), popOnClick);
        cvGoods = createModule();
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
