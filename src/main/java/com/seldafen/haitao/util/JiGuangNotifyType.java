package com.seldafen.haitao.util;

/**
 * The "type" of a push notification's data, which tells the main menu where to forward.
 */
public enum JiGuangNotifyType {
    /** An order's status changed: opens the order (orderId). */
    Order_Status_Change(1),
    /** Opens a screen by its forward code (forwardWeb, param). */
    Forward_Page(2),
    /** A bill's status changed: opens the order (orderId, billDescr, billType). */
    Bill_Status_Change(3),
    /** Opens a web page (url, title). */
    Forward_Web(4),
    Forward_Web2(5);

    private final int type;

    JiGuangNotifyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
