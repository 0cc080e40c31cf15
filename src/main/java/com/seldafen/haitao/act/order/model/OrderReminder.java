/*
 * Holds the text, icon and tap target of one banner as four independent fields, with forward a
 * ForwardModule from the common package. It is Serializable like the detail reply that holds it,
 * so Java serialization also needs its ForwardModule to be Serializable.
 */
package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.common.ForwardModule;
import java.io.Serializable;

/**
 * Banner of an order detail (e.g. late-delivery compensation) with where a tap goes.
 */
public class OrderReminder implements Serializable {
    private String title;
    private String introduction;
    /**
     * Icon reference kept as a plain string, null until set.
     */
    private String icon;
    private ForwardModule forward;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }
}
