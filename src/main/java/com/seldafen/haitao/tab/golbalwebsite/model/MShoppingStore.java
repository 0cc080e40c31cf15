/*
 * Carries one store's part of a cart or order: its name, order number, buyer note, goods groupings
 * and prices as decimal strings, plus two optional insurances. Each insurance has a price, a
 * default flag and a chosen flag. ShopingCartDataHelper reads the groupings for the piece count
 * and adds totalPrice. It adds safetyPrice or reinforcePrice only while the matching choose flag
 * is set.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import java.io.Serializable;
import java.util.List;

/**
 * A store of the cart or of an order: its goods groupings, prices (goods, postage, total) and the two insurances (safety, reinforce) offered and chosen.
 */
public class MShoppingStore implements Serializable {
    private String storeName;
    private String orderNumber;
    private String note;
    private String goodsPrice;
    private String postage;
    /**
     * Parsed with BigDecimal when summed. Null or empty counts as zero, but any other non-numeric
     * text makes the sum throw NumberFormatException.
     */
    private String totalPrice;
    /**
     * Added to the order sum only while chooseSafety is true. For example, total "100" with safety
     * "2" chosen and reinforce "3" not chosen gives safety "2", reinforce "0" and total "102".
     */
    private String safetyPrice;
    private String reinforcePrice;
    /**
     * The helper sums by the choose flags, not by these, so changing a default alone changes no
     * total.
     */
    private boolean defaultSafety;
    private boolean defaultReinforce;
    private boolean chooseSafety;
    private boolean chooseReinforce;
    private boolean vip;
    /**
     * May be null; the piece count then skips this store.
     */
    private List<MOrderGoodsGrouping> groupings;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSafetyPrice() {
        return safetyPrice;
    }

    public void setSafetyPrice(String safetyPrice) {
        this.safetyPrice = safetyPrice;
    }

    public String getReinforcePrice() {
        return reinforcePrice;
    }

    public void setReinforcePrice(String reinforcePrice) {
        this.reinforcePrice = reinforcePrice;
    }

    public boolean isDefaultSafety() {
        return defaultSafety;
    }

    public void setDefaultSafety(boolean defaultSafety) {
        this.defaultSafety = defaultSafety;
    }

    public boolean isDefaultReinforce() {
        return defaultReinforce;
    }

    public void setDefaultReinforce(boolean defaultReinforce) {
        this.defaultReinforce = defaultReinforce;
    }

    public boolean isChooseSafety() {
        return chooseSafety;
    }

    /**
     * Toggling this changes what getOrderSafeAndTotalPrice adds, so totals computed earlier no
     * longer match.
     */
    public void setChooseSafety(boolean chooseSafety) {
        this.chooseSafety = chooseSafety;
    }

    public boolean isChooseReinforce() {
        return chooseReinforce;
    }

    public void setChooseReinforce(boolean chooseReinforce) {
        this.chooseReinforce = chooseReinforce;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public List<MOrderGoodsGrouping> getGroupings() {
        return groupings;
    }

    public void setGroupings(List<MOrderGoodsGrouping> groupings) {
        this.groupings = groupings;
    }
}
