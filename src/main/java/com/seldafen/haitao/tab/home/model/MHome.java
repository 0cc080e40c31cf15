package com.seldafen.haitao.tab.home.model;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.net.request.IResponseListener;

import java.util.Map;

/**
 * Requests one page of a goods or article list of the forward pages and hands it to its listener.
 */
public class MHome {
    private IResponseListener listener;

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the page of the given forward id for page {@code page} of the list that param and tags
     * filter; the listener gets an MExplosiveGoodsListEntity or the error.
     */
    public void requestExplosiveGoodsData(final boolean isRefresh, String id, String page, String param, String tags) {
        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("page", page);
        params.put("pageSize", "10");
        params.put("param", param == null ? "" : param);
        params.put("tags", tags == null ? "" : tags);
        HttpUtil.postWithHeaderResp(IDs.M_FORAD_WEB_INFO, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                if (listener == null) {
                    return;
                }
                JSONObject json = JSON.parseObject(result);
                MExplosiveGoodsListEntity entity = json == null ? null
                        : json.getObject("data", MExplosiveGoodsListEntity.class);
                if (entity == null) {
                    listener.onFailed(json == null ? null : json.getString("message"));
                } else {
                    listener.onSuccess(isRefresh, entity);
                }
            }

            @Override
            public void onFailure(int code, Throwable t, String errorMessage) {
                if (listener != null) {
                    listener.onFailed(errorMessage);
                }
            }
        });
    }
}
