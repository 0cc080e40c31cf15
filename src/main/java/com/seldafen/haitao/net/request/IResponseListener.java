package com.seldafen.haitao.net.request;

/**
 * The callback of the models (MFind, MUser, MMessage ...): the parsed result with the caller's
 * flag (e.g. whether it was a refresh), or the failure message.
 */
public interface IResponseListener {

    void onSuccess(boolean refresh, Object data);

    void onFailed(String message);
}
