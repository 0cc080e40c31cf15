/*
 * Resets a password by mobile and SMS code. request builds the form from an MUserParam, posts it,
 * and reports the outcome to the listener set beforehand.
 */
package com.seldafen.haitao.act.user.model;

import android.support.v4.util.ArrayMap;

import com.seldafen.haitao.frame.tools.MD5;
import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IResponseListener;

import java.util.Map;

/**
 * Sets a new password by mobile and SMS code (IDs.M_FORGET_PWD); the password goes as its MD5,
 * as the other password requests send it.
 */
public class MForgetPwd {
    /**
     * Optional; with none set, the reply is still handled by BaseResponse but no caller is told.
     */
    private IResponseListener listener;

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }

    public void request(MUserParam param) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", param.getMobile());
        // The password is hashed only here, so MUserParam carries it as typed until this call.
        params.put("password", MD5.md5(param.getPassword()));
        params.put("mobileCode", param.getMobileCode());
        HttpUtil.post(IDs.M_FORGET_PWD, params, new BaseResponse<Object>(null, true) {
            @Override
            public void success(Object o) {
                if (listener != null) {
                    listener.onSuccess(true, o);
                }
            }

            @Override
            public void failure(int code, String message, Throwable error) {
                // The base failure handling runs first; the listener then gets only the message,
                // and the error code is not passed on.
                super.failure(code, message, error);
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
    }
}
