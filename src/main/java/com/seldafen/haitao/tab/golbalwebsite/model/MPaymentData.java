package com.seldafen.haitao.tab.golbalwebsite.model;

import java.io.Serializable;

/**
 * A pay way offered on order confirm: its name, bank code and pay type, and whether it is ticked.
 */
public class MPaymentData implements Serializable {
    private String name;
    private String defaultBank;
    private int payType;
    private boolean defaultChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultBank() {
        return defaultBank;
    }

    public void setDefaultBank(String defaultBank) {
        this.defaultBank = defaultBank;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public boolean getDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }
}
