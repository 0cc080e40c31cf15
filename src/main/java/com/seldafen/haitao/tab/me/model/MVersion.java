/*
 * Asks the server for the latest Android app version and reports the parsed result to one
 * IResponseListener. It posts through a raw IRequestListener and parses the JSON itself, so a
 * parse that yields null is reported as a failure. The first argument of onSuccess is always
 * false.
 */
package com.seldafen.haitao.tab.me.model;

import android.support.v4.util.ArrayMap;

import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.home.model.MEditionEntity;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

public class MVersion {
    /**
     * Optional; every callback checks it, so when no listener is set the result is dropped.
     */
    private IResponseListener listener = null;

    /**
     * 升级接口
     */
    public void requestGetVersionInfo() {
        // With the raw Map type, params accepts any key and value; only the platform category is
        // sent.
        Map params = new ArrayMap<>();
        params.put("category", "Android");
        HttpUtil.post(IDs.M_APP_VERSION, params, new IRequestListener() {

            @Override
            public void onSuccess(String result) {
                // The response is parsed only when a listener is set. If parsing yields null, the
                // listener hears of a failure.
                if (listener != null) {
                    MEditionEntity entity = Utils.parseJson(result, MEditionEntity.class);
                    if (entity != null) {
                        listener.onSuccess(false, entity);
                    } else {
                        listener.onFailed("数据解析错误");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String msg) {
                // Network failures pass their message straight to the listener; nothing is
                // reported when no listener is set.
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
