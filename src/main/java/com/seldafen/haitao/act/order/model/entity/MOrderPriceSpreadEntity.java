/*
 * Serializable holder for one price spread of an order: its status, reason, money and points paid,
 * and a type description. Every value is kept as a string exactly as set, and there are only
 * getters and setters, with no parsing, checks or defaults.
 */
package com.seldafen.haitao.act.order.model.entity;

import java.io.Serializable;

/**
 * A price spread (extra charge or refund of a difference) of an order.
 */
public class MOrderPriceSpreadEntity implements Serializable {
    private String status;
    private String reason;
    /**
     * Held as text, not a number, so any formatting or currency is whatever the setter was given;
     * nothing here parses it.
     */
    private String payPrice;
    private String payPoints;
    private String typeDescr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayPoints() {
        return payPoints;
    }

    public void setPayPoints(String payPoints) {
        this.payPoints = payPoints;
    }

    public String getTypeDescr() {
        return typeDescr;
    }

    public void setTypeDescr(String typeDescr) {
        this.typeDescr = typeDescr;
    }
}
