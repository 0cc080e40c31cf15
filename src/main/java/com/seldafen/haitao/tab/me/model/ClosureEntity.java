package com.seldafen.haitao.tab.me.model;

import java.io.Serializable;

/**
 * The ban of the user's account (M_CLOSURE_INFO): when it ends (millis), absent when not banned.
 */
public class ClosureEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
