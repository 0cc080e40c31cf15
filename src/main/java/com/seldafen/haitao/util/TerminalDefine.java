package com.seldafen.haitao.util;

/**
 * The terminal an order is placed from, as sent with the order.
 */
public enum TerminalDefine {
    Android("Android");

    private final String type;

    TerminalDefine(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
