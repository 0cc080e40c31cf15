package com.seldafen.haitao.mvp;

/**
 * A reply callback for requests whose reply carries no data: success(null) on code 2000.
 */
public abstract class BaseVoidResponse extends BaseResponse<Void> {

    public BaseVoidResponse() {
    }

    public BaseVoidResponse(BaseView view, boolean showDialog) {
        super(view, showDialog);
    }
}
