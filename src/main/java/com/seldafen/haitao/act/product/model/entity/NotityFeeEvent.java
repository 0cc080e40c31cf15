package com.seldafen.haitao.act.product.model.entity;

/**
 * Sticky event with the postage fee of the chosen shipping line, shown in the product title.
 */
public class NotityFeeEvent {
    private final String fee;

    public NotityFeeEvent(String fee) {
        this.fee = fee;
    }

    public String getFee() {
        return fee;
    }
}
