/*
 * Carries the points balance offered on order confirm and whether using it is ticked by default.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import java.io.Serializable;

/**
 * The user's points account on order confirm; 100 points are worth 1 yuan.
 */
public class MAccountData implements Serializable {
    /**
     * Whole points held as a long; 250 points are worth 2.5 yuan.
     */
    private long points;
    private boolean defaultChecked;

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }
}
