/*
 * Holds a bill order's group-buy progress and success amount as strings, plus a numeric show-item
 * type. Being Serializable, it can be put into an Intent extra or a Bundle.
 */
package com.seldafen.haitao.act.bill.model;

import java.io.Serializable;

/**
 * Group-buy progress of a bill order: percent done and the amount that makes the group.
 */
public class MBillGroupOrderEntity implements Serializable {
    private String progress;
    private String successAmount;
    /**
     * Held as a long, unlike the two string fields above.
     */
    private long showItemType;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getSuccessAmount() {
        return successAmount;
    }

    public void setSuccessAmount(String successAmount) {
        this.successAmount = successAmount;
    }

    public long getShowItemType() {
        return showItemType;
    }

    public void setShowItemType(long showItemType) {
        this.showItemType = showItemType;
    }
}
