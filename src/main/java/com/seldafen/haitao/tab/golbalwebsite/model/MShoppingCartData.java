package com.seldafen.haitao.tab.golbalwebsite.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * The cart, or the order made from its ticked items (order confirm): stores with their goods, the
 * total, the order key, the points account, pay ways and the VIP offer.
 */
public class MShoppingCartData implements Serializable {
    private String orderKey;
    private String totalPrice;
    private String returnPointsDescr;
    private List<MShoppingStore> shoppingStores;
    private MAccountData accountDto;
    private OtherMapBean otherMap;
    private List<VipOrderListBean> vipOrderList;
    private List<MPaymentData> payPlatformList;

    /**
     * Extra order facts: whether the user is VIP and the delivery promise shown on confirm.
     */
    public static class OtherMapBean implements Serializable {
        private boolean vip;
        private String promisePicc;

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public String getPromisePicc() {
            return promisePicc;
        }

        public void setPromisePicc(String promisePicc) {
            this.promisePicc = promisePicc;
        }
    }

    /**
     * A deep copy made through JSON, or null when it cannot be made.
     */
    @Override
    public MShoppingCartData clone() {
        try {
            return JSON.parseObject(JSON.toJSONString(this), MShoppingCartData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getReturnPointsDescr() {
        return returnPointsDescr;
    }

    public void setReturnPointsDescr(String returnPointsDescr) {
        this.returnPointsDescr = returnPointsDescr;
    }

    public List<MShoppingStore> getShoppingStores() {
        return shoppingStores;
    }

    public void setShoppingStores(List<MShoppingStore> shoppingStores) {
        this.shoppingStores = shoppingStores;
    }

    public MAccountData getAccountDto() {
        return accountDto;
    }

    public void setAccountDto(MAccountData accountDto) {
        this.accountDto = accountDto;
    }

    public OtherMapBean getOtherMap() {
        return otherMap;
    }

    public void setOtherMap(OtherMapBean otherMap) {
        this.otherMap = otherMap;
    }

    public List<VipOrderListBean> getVipOrderList() {
        return vipOrderList;
    }

    public void setVipOrderList(List<VipOrderListBean> vipOrderList) {
        this.vipOrderList = vipOrderList;
    }

    public List<MPaymentData> getPayPlatformList() {
        return payPlatformList;
    }

    public void setPayPlatformList(List<MPaymentData> payPlatformList) {
        this.payPlatformList = payPlatformList;
    }
}
