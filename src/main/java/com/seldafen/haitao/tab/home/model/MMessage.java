/*
 * Requests one page of messages over HTTP and reports the parsed list, or the error message, to a
 * single registered IResponseListener. The caller must call setListener before requestMessageList,
 * or both outcomes are dropped without any callback.
 */
package com.seldafen.haitao.tab.home.model;

import android.support.v4.util.ArrayMap;

import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.util.Utils;

import java.util.Map;

/**
 * 消息接口请求
 */

public class MMessage {

    private IResponseListener listener;

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }

    /**
     * 消息列表接口请求
     */
    public void requestMessageList(final boolean isRefresh, String msgType, int pageNo, int pageSize){
        // Paging values travel as decimal strings, so pageNo 2 is sent as "2".
        Map<String, String> params = new ArrayMap<>();
        params.put("msgType", msgType);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        HttpUtil.getWithHeaderResp(IDs.M_MESSAGE_QUERY, params, new IRequestListener() {
            @Override
            public void onSuccess(String result) {
                // The listener is read when the response arrives, not when the request is made, so
                // clearing it in between suppresses delivery.
                if(null != listener){
                    MMessageListEntity entity = Utils.parseJson(result, MMessageListEntity.class);
                    // If parsing yields null, neither onSuccess nor onFailed fires, and the caller
                    // gets no callback at all.
                    if(null != entity){
                        // isRefresh passes through unchanged, so the caller can decide whether to
                        // replace or append the page.
                        listener.onSuccess(isRefresh, entity);
                    }

                }
            }

            @Override
            public void onFailure(int code, Throwable t, String errorMessage) {
                if(null != listener){
                    listener.onFailed(errorMessage);
                }
            }
        });
    }

}
