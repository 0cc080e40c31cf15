package com.seldafen.haitao.haowuquanshu.request;

/**
 * The callback of the search models: the parsed result, or the failure code and description.
 */
public interface NewIResponseListener {
    void onFailed(String code, String dsp);

    void onSuccess(boolean req_failure, Object entity);
}
