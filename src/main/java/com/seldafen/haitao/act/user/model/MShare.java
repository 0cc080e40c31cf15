package com.seldafen.haitao.act.user.model;

import android.text.TextUtils;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IResponseListener;

import java.util.Map;

/**
 * Asks for the share red envelope of an order (IDs.M_SHARE_EVENT) and turns it into a ShareModel.
 */
public class MShare {
    private IResponseListener listener;

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }

    public void request(Map<String, String> params) {
        HttpUtil.get(IDs.M_SHARE_EVENT, params, new BaseResponse<MShareRedEnvelop>() {
            @Override
            public void success(MShareRedEnvelop envelop) {
                if (listener != null) {
                    listener.onSuccess(true, envelop);
                }
            }

            @Override
            public void failure(int code, String message, Throwable error) {
                super.failure(code, message, error);
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
    }

    /**
     * The share of an envelope: its title, subtitle, link and mini program path, with the mini
     * image or else the image.
     */
    public ShareModel wrapShareModel(MShareRedEnvelop envelop) {
        ShareModel shareModel = new ShareModel();
        shareModel.setTitle(envelop.getTitle());
        shareModel.setSubtitle(envelop.getSubTitle());
        shareModel.setImage(TextUtils.isEmpty(envelop.getMiniImage()) ? envelop.getImage() : envelop.getMiniImage());
        shareModel.setUrl(envelop.getShareUrl());
        shareModel.setMiniPath(envelop.getMiniPath());
        return shareModel;
    }
}
