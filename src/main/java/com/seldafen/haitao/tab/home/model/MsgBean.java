/*
 * Holds one message-centre group: its title, introduction and icon text, a mark string for the
 * unread state, and a ForwardModule for where a tap leads. It holds data only.
 */
package com.seldafen.haitao.tab.home.model;

import com.seldafen.haitao.common.ForwardModule;

/**
 * A message group of the message centre with its unread mark and forward.
 */
public class MsgBean {
    private String title;
    private String introduction;
    private String icon;
    /**
     * A string rather than a boolean or count, so the view decides how to read it; null when
     * absent.
     */
    private String mark;
    /**
     * A ForwardModule from the common package, not the MHomeForwardEntity that entries of
     * MMessageListEntity carry.
     */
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

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }
}
