package com.seldafen.haitao.act.order.model.entity;

import java.io.Serializable;

/**
 * One step of an order's refund flow: what happened and when.
 */
public class MOrderFlowOptStatusEntity implements Serializable {
    private String reason;
    private long createdTime;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
