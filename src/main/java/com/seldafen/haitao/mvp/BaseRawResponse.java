/*
 * Response base for callers that only want the data: raw passes result.getData() to success and
 * returns false, and success is an empty default for subclasses to override.
 */
package com.seldafen.haitao.mvp;

/**
 * 便捷的Response接收
 *
 */
public abstract class BaseRawResponse<T> extends BaseResponse<T> {

    public BaseRawResponse() {
    }

    public BaseRawResponse(boolean isCache, boolean showDialog) {
        super(isCache, showDialog);
    }

    public BaseRawResponse(BaseView view, boolean showDialog) {
        super(view, showDialog);
    }

    @Override
    public boolean raw(Result<T> result) {
        success(result.getData());
        return false;
    }

    @Override
    public void success(T t) {

    }
}
