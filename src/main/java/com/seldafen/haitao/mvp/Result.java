/*
 * Holds a parsed reply: BaseResponse fills code and message from every reply, and data only when
 * code is CODE_OK.
 */
package com.seldafen.haitao.mvp;

/**
 * The server's reply envelope: {"code":"2000","message":"...","data":...}; code "2000" is success.
 */
public class Result<T> {

    private String code;
    private String message;
    /**
     * Null unless the code was CODE_OK and the data was converted.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
