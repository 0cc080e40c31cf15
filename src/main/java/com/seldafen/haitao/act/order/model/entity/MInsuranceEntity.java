/*
 * Holds an order's two insurance prices as strings, each null until set and independent of the
 * other.
 */
package com.seldafen.haitao.act.order.model.entity;

import java.io.Serializable;

/**
 * Insurance prices of an order: lost parcel and broken goods.
 */
public class MInsuranceEntity implements Serializable {
    /**
     * Text, not a number, so callers parse it before adding it to other prices.
     */
    private String lostInsuredPrice;
    private String brokenInsuredPrice;

    public String getLostInsuredPrice() {
        return lostInsuredPrice;
    }

    public void setLostInsuredPrice(String lostInsuredPrice) {
        this.lostInsuredPrice = lostInsuredPrice;
    }

    public String getBrokenInsuredPrice() {
        return brokenInsuredPrice;
    }

    public void setBrokenInsuredPrice(String brokenInsuredPrice) {
        this.brokenInsuredPrice = brokenInsuredPrice;
    }
}
