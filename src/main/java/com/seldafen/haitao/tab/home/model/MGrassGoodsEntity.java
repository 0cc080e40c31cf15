package com.seldafen.haitao.tab.home.model;

/**
 * Reply of the recommended goods page: code, message and the goods with their categories.
 */
public class MGrassGoodsEntity {
    private String code;
    private String message;
    private MHomeGoodsItemEntity data;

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

    public MHomeGoodsItemEntity getData() {
        return data;
    }

    public void setData(MHomeGoodsItemEntity data) {
        this.data = data;
    }
}
