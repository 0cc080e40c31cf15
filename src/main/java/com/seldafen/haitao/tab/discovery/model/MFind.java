/*
 * Fetches two discovery data sets over HTTP and hands the parsed results to one shared
 * IResponseListener. Each request posts with no parameters and parses the JSON body in the
 * callback. It passes the caller's refresh flag through unchanged, so the receiver can tell a
 * reload from a first load. The listener is read when the response arrives, not when the request
 * is sent. setListener may therefore follow a request but must come before its response; with no
 * listener set, results and errors are dropped.
 */
package com.seldafen.haitao.tab.discovery.model;

import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IRequestListener;
import com.seldafen.haitao.net.request.IResponseListener;
import com.seldafen.haitao.tab.discovery.website.model.MGlobalWebSiteData;
import com.seldafen.haitao.util.Utils;

public class MFind {

    private IResponseListener listener;

    public void requestClassification(final boolean refresh) {
        HttpUtil.postWithHeaderResp(IDs.M_FIND_CLASS, null, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                // Classification results are forwarded as classification.getData(), while the
                // global-website request forwards the whole parsed wrapper.
                if (listener != null) {
                    Classification classification = Utils.parseJson(response, Classification.class);
                    if (classification != null)
                        listener.onSuccess(refresh, classification.getData());
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable error, String msg) {
                if (listener != null) {
                    // Only the message reaches the listener; the error code and throwable are
                    // dropped here.
                    listener.onFailed(msg);
                }
            }
        });
    }

    public void requestGlobalWebsite(final boolean refresh) {
        HttpUtil.postWithHeaderResp(IDs.M_GLOBAL_RETAILERS, null, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                if (listener != null) {
                    MGlobalWebSiteData globalWebSiteData = Utils.parseJson(response , MGlobalWebSiteData.class);
                    if (globalWebSiteData != null){
                        listener.onSuccess(refresh , globalWebSiteData);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Throwable error, String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    public IResponseListener getListener() {
        return listener;
    }

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }
}
