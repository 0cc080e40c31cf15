package com.seldafen.haitao.net.request;

/**
 * A plain reply callback of HttpUtil: the reply's data as text (or the whole reply with the
 * *WithHeaderResp forms) on code 2000, else the code, error and message.
 */
public interface IRequestListener {

    void onSuccess(String response);

    void onFailure(int errorCode, Throwable error, String message);
}
