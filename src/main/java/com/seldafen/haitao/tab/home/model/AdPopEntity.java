package com.seldafen.haitao.tab.home.model;

/**
 * Pop-up ads of the me tab: slot four and slot seven.
 */
public class AdPopEntity {
    private MPopEntity four;
    private MPopEntity seven;

    public MPopEntity getFour() {
        return four;
    }

    public void setFour(MPopEntity four) {
        this.four = four;
    }

    public MPopEntity getSeven() {
        return seven;
    }

    public void setSeven(MPopEntity seven) {
        this.seven = seven;
    }
}
