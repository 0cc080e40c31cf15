/*
 * Serializable holder for the refund of an order line: the amount as text, the refund way and
 * reason names, a free reason description and the list of proof image addresses. It has only
 * getters and setters, and it neither validates nor copies anything.
 */
package com.seldafen.haitao.act.order.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A refund of an order line: amount, way, reason and proof images.
 */
public class MRefundEntity implements Serializable {
    private String amount;
    private String refundTypeName;
    private String reasonName;
    private String reasonDescr;
    /**
     * The setter stores the list reference it is given, so later changes a caller makes to that
     * list show through getImages; a null stays null.
     */
    private List<String> images;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRefundTypeName() {
        return refundTypeName;
    }

    public void setRefundTypeName(String refundTypeName) {
        this.refundTypeName = refundTypeName;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getReasonDescr() {
        return reasonDescr;
    }

    public void setReasonDescr(String reasonDescr) {
        this.reasonDescr = reasonDescr;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
