package com.seldafen.haitao.act.product.model.entity;

/**
 * Where a self-run product ships from and how long it takes.
 */
public class SelfSupportGoodsInfoEntity {
    private String storeName;
    private String descr;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
