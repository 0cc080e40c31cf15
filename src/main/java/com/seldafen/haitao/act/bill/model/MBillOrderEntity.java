package com.seldafen.haitao.act.bill.model;

import com.seldafen.haitao.act.order.model.entity.MOrderEntity;

/**
 * A bill (group-buy or direct mail) order: the order fields plus its pay time.
 */
public class MBillOrderEntity extends MOrderEntity {
    private long payTime;

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
