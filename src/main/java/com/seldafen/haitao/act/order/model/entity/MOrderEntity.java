/*
 * Holds one order of the detail reply as plain fields: ids, shipper and pay link, a set of price
 * strings, the user's remark, creation time and a type code. No value is derived here, and every
 * price stays the string it was given.
 */
package com.seldafen.haitao.act.order.model.entity;

import java.io.Serializable;

/**
 * An order of the order detail: ids, type (0 normal, 2 VIP, 5 other), prices and remark.
 */
public class MOrderEntity implements Serializable {
    /**
     * orderUuid names this order and groupUuid its group, the id that MDelOrderParam and the list
     * entries also carry.
     */
    private String orderUuid;
    private String groupUuid;
    private String shipper;
    private String payLink;
    /**
     * price, favorablePrice, foreignPostage, postage, tarriff and payPrice are all strings. This
     * class never adds, compares or checks them, so no relation between them is enforced here.
     */
    private String price;
    private String favorablePrice;
    private String foreignPostage;
    private String postage;
    private String tarriff;
    private String payPrice;
    private String returnPointsDescr;
    private String userRemark;
    /**
     * Raw long, 0 when never set.
     */
    private long createdTime;
    /**
     * An int whose default 0 equals the normal code in the class note, so an order with no type
     * set reads as normal.
     */
    private int type;

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public String getPayLink() {
        return payLink;
    }

    public void setPayLink(String payLink) {
        this.payLink = payLink;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public String getForeignPostage() {
        return foreignPostage;
    }

    public void setForeignPostage(String foreignPostage) {
        this.foreignPostage = foreignPostage;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getTarriff() {
        return tarriff;
    }

    public void setTarriff(String tarriff) {
        this.tarriff = tarriff;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getReturnPointsDescr() {
        return returnPointsDescr;
    }

    public void setReturnPointsDescr(String returnPointsDescr) {
        this.returnPointsDescr = returnPointsDescr;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
