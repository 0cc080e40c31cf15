/*
 * Holds one goods line as used both inside MOrderResponse entries and in the order detail, with
 * its goods nested as an MGoodsEntity.
 */
package com.seldafen.haitao.act.order.model.entity;

import java.io.Serializable;

/**
 * One goods line of an order with its count and status; uuid is the line's id, groupUuid its order's.
 */
public class MOrderGoodsListEntity implements Serializable {
    private String uuid;
    /**
     * groupUuid links the line back to its order group, the same id carried by MOrderEntity and
     * the list entries.
     */
    private String groupUuid;
    private String statusDescr;
    /**
     * goodsNumber is 0 when never set.
     */
    private int goodsNumber;
    /**
     * preOptStatus sits beside status as a second int code. Both default to 0, and nothing here
     * relates one to the other.
     */
    private int preOptStatus;
    private int status;
    /**
     * Null until set, so read it only after checking.
     */
    private MGoodsEntity goods;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public String getStatusDescr() {
        return statusDescr;
    }

    public void setStatusDescr(String statusDescr) {
        this.statusDescr = statusDescr;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public int getPreOptStatus() {
        return preOptStatus;
    }

    public void setPreOptStatus(int preOptStatus) {
        this.preOptStatus = preOptStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MGoodsEntity getGoods() {
        return goods;
    }

    public void setGoods(MGoodsEntity goods) {
        this.goods = goods;
    }
}
