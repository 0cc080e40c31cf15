/*
 * Screen that shows one page of items in a CVExplosiveGoods view. initData reads the title, "web"
 * and "param" extras from the intent and hands param to the view. It then posts a single request
 * for page 1 with 10 items and passes the parsed MGrassGoodsEntity, plus an optional "tags" value
 * taken from param, to the view. From registration in initData until onDestroy, every AdBean
 * posted on the default EventBus is forwarded to the view as an item update.
 */
package com.seldafen.haitao.tab.home.secondLevelPage;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.dialog.DialogTools;
import com.seldafen.haitao.mvp.BaseActivity;
import com.seldafen.haitao.mvp.EmptyPresenter;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MGrassGoodsEntity;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVExplosiveGoods;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActGrassGoosds extends BaseActivity<EmptyPresenter> {

    private CVExplosiveGoods cvView;
    /**
     * Both fields default to "" so the request map never holds null: a missing or empty extra is
     * sent as an empty string.
     */
    private String web = "";
    private String param = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_grass_goosds;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        setTitleBar(intent.getStringExtra("title"),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActManager.instance().popActivity();
            }
        });
        setStatusBar();
        if (!TextUtils.isEmpty(intent.getStringExtra("web"))) {
            web = intent.getStringExtra("web");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("param"))) {
            param = intent.getStringExtra("param");
        }
        cvView = (CVExplosiveGoods) findViewById(R.id.cv_view);
        // The view receives param before the request starts, so it already has it when data
        // arrives.
        cvView.setParam(param);
        // Paired with unregister in onDestroy; without that, the bus would keep delivering events
        // to, and holding, a destroyed activity.
        EventBus.getDefault().register(this);
        request();
    }
    @Subscribe
    public void handleMsg(AdBean bean){
        cvView.updateItem(bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void request() {
        Map<String, String> params = new ArrayMap<>();
        params.put("id", web);
        // Only the first page of 10 is ever requested here; this class has no paging beyond it.
        params.put("page", "1");
        params.put("pageSize", "10");
        params.put("param", param);
        // The progress dialog shown here is hidden in both the success and the failure callback.
        DialogTools.instance().showProgressDialog();
        HttpUtil.postWithHeaderResp(IDs.M_FORAD_WEB_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                DialogTools.instance().hideProgressDialog();
                try {
                    MGrassGoodsEntity entity = Utils.parseJson(result, MGrassGoodsEntity.class);
                    if (null != entity) {
                        String tag = null;
                        // param is read as a JSON object string, so {"tags":"x"} gives tag "x"; an
                        // empty param leaves tag null.
                        if(!TextUtils.isEmpty(param)){
                            JSONObject json = JSON.parseObject(param);
                            tag = json.getString("tags");
                        }
                        cvView.setData(entity, tag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, Throwable t, String errorMessage) {
                // On failure only the dialog is hidden; nothing is shown on screen.
                DialogTools.instance().hideProgressDialog();
            }
        });
    }
}
