package com.seldafen.haitao.act.bill.model;

/**
 * Which bills ActMyBill lists, with the type code the server takes.
 */
public enum MBillType {
    MyShareBill(1);

    private final int type;

    MBillType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
