/*
 * Pairs the refund record and the return record of one order line as two independent fields.
 * Either may be null, and nothing here links one to the other.
 */
package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.act.order.model.entity.MRefundEntity;
import com.seldafen.haitao.act.order.model.entity.MReturnedEntity;
import java.io.Serializable;

/**
 * Refund and return of an order line.
 */
public class MRefundResponse implements Serializable {
    private MRefundEntity refund;
    /**
     * Null until set, separate from refund.
     */
    private MReturnedEntity returned;

    public MRefundEntity getRefund() {
        return refund;
    }

    public void setRefund(MRefundEntity refund) {
        this.refund = refund;
    }

    public MReturnedEntity getReturned() {
        return returned;
    }

    public void setReturned(MReturnedEntity returned) {
        this.returned = returned;
    }
}
