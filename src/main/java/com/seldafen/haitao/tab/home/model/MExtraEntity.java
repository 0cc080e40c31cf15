package com.seldafen.haitao.tab.home.model;

/**
 * Extra settings of a home module; defaultInit marks one made locally, not sent by the server.
 */
public class MExtraEntity {
    private String splitterHeight;

    public String getSplitterHeight() {
        return splitterHeight;
    }

    public void setSplitterHeight(String splitterHeight) {
        this.splitterHeight = splitterHeight;
    }

    public boolean defaultInit;
}
