/*
 * Requests an SMS code for a mobile. request picks the url from the ValidateCodeType, posts the
 * mobile, and forwards success or the failure message to the listener set beforehand.
 */
package com.seldafen.haitao.act.user.model;

import android.support.v4.util.ArrayMap;

import com.seldafen.haitao.mvp.BaseResponse;
import com.seldafen.haitao.net.IDs;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.net.request.IResponseListener;

import java.util.Map;

/**
 * Asks the server to send an SMS code to a mobile, for log-in, a forgotten or a changed password.
 */
public class MGetValidateCode {

    /**
     * What the code is for; each has its own url.
     */
    public enum ValidateCodeType {
        Fast_Login,
        Forget_PWD,
        Change_PWD
    }

    /**
     * Optional; when null, results are still handled by BaseResponse but not reported.
     */
    private IResponseListener listener;

    public void setListener(IResponseListener listener) {
        this.listener = listener;
    }

    public void request(String mobile, ValidateCodeType type) {
        String url;
        // Fast_Login takes the default branch, as would any type without its own case; a null type
        // throws NullPointerException at the switch.
        switch (type) {
            case Forget_PWD:
                url = IDs.M_FORGET_PWD_VALIDCODE;
                break;
            case Change_PWD:
                url = IDs.M_CHANGEPSW_VALIDCODE;
                break;
            default:
                url = IDs.M_FASTLOGIN_VALIDCODE;
                break;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        // The reply body is not read here; it is only handed on to onSuccess.
        HttpUtil.post(url, params, new BaseResponse<Object>() {
            @Override
            public void success(Object o) {
                if (listener != null) {
                    listener.onSuccess(true, o);
                }
            }

            @Override
            public void failure(int code, String message, Throwable error) {
                // The base failure handling runs before the listener, which receives only the
                // message.
                super.failure(code, message, error);
                if (listener != null) {
                    listener.onFailed(message);
                }
            }
        });
    }
}
