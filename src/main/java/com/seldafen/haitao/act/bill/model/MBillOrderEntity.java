package com.seldafen.haitao.act.bill.model;

import java.io.Serializable;

/**
 * A bill (group-buy or direct mail) order: id, prices, times and remark.
 */
public class MBillOrderEntity implements Serializable {
    private String orderUuid;
    private String shipper;
    private String price;
    private String favorablePrice;
    private String foreignPostage;
    private String postage;
    private String tarriff;
    private String payPrice;
    private String returnPointsDescr;
    private String userRemark;
    private long createdTime;
    private long payTime;

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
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

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
