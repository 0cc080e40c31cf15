/*
 * Posts a request for the global retailer list and reports the result to one listener that is set
 * beforehand. A reply is parsed into MGlobalWebSiteData and passed on with req_failure set to
 * false. A failed request passes on its error code as a string, along with its message.
 */
package com.seldafen.haitao.haowuquanshu.search.model;

import com.seldafen.haitao.haowuquanshu.request.NewIResponseListener;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.tab.discovery.website.model.MGlobalWebSiteData;
import com.seldafen.haitao.util.Utils;

/**
 * Loads the overseas site groups for the global search and hands them to the listener.
 */
public class MNewSearch {
    private NewIResponseListener listener;

    public void setListener(NewIResponseListener listener) {
        this.listener = listener;
    }

    public void requestGlobalWebsite() {
        HttpUtil.postWithHeaderResp(IDs.M_GLOBAL_RETAILERS, null, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                MGlobalWebSiteData data = Utils.parseJson(response, MGlobalWebSiteData.class);
                // The listener field is read when the reply arrives, so a listener set or cleared
                // after the call still takes effect. A reply that does not parse reaches neither
                // callback.
                if (listener != null && data != null) {
                    listener.onSuccess(false, data);
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable error, String message) {
                if (listener != null) {
                    listener.onFailed(String.valueOf(errorCode), message);
                }
            }
        });
    }
}
