package com.seldafen.haitao.act.product.model.entity;

import java.util.List;

/**
 * Postage answer for the chosen SKU and count: shipping lines, stock, whether it can be bought
 * (and why not), the third-party buy help and other notes.
 */
public class MQueryPostageEntity {
    private List<PostageListEntity> productPostageList;
    private Other other;
    private String buyHelp;
    private boolean checkBuy;
    private String checkBuyDesc;
    private int inventory;

    public List<PostageListEntity> getProductPostageList() {
        return productPostageList;
    }

    public void setProductPostageList(List<PostageListEntity> productPostageList) {
        this.productPostageList = productPostageList;
    }

    public Other getOther() {
        return other;
    }

    public void setOther(Other other) {
        this.other = other;
    }

    public String getBuyHelp() {
        return buyHelp;
    }

    public void setBuyHelp(String buyHelp) {
        this.buyHelp = buyHelp;
    }

    public boolean isCheckBuy() {
        return checkBuy;
    }

    public void setCheckBuy(boolean checkBuy) {
        this.checkBuy = checkBuy;
    }

    public String getCheckBuyDesc() {
        return checkBuyDesc;
    }

    public void setCheckBuyDesc(String checkBuyDesc) {
        this.checkBuyDesc = checkBuyDesc;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    /** Other notes of the answer: the short name of the self-run store. */
    public static class Other {
        private String selfSupportAbbrev;

        public String getSelfSupportAbbrev() {
            return selfSupportAbbrev;
        }

        public void setSelfSupportAbbrev(String selfSupportAbbrev) {
            this.selfSupportAbbrev = selfSupportAbbrev;
        }
    }
}
