package com.seldafen.haitao.act.order.model.entity;

import java.io.Serializable;

/**
 * The order group (one paid order) of an order detail: times and pay status.
 */
public class MOrderGroupEntity implements Serializable {
    private long createdTime;
    private long payTime;
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
