/*
 * Describes where a tap leads as a serializable bean: a label, a forward code string and a target
 * entity.
 */
package com.seldafen.haitao.common;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

import java.io.Serializable;

/**
 * Where a tap leads: its label (title), the forward code (forwardWeb, see SecondForwardHelper) and
 * its target (forwardUrl: title, url, param).
 */
public class ForwardModule implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String forwardWeb;
    /**
     * Typed as the base entity, so it can hold a ForwardData or any other MHomeForwardEntity.
     */
    private MHomeForwardEntity forwardUrl;

    public ForwardModule() {
    }

    /**
     * A null type leaves forwardWeb null; otherwise forwardWeb takes the type's code, e.g.
     * POST_DETAIL gives "99804". The title stays null.
     */
    public ForwardModule(ForwardType type, ForwardData data) {
        this.forwardWeb = type == null ? null : type.getWeb();
        this.forwardUrl = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForwardWeb() {
        return forwardWeb;
    }

    public void setForwardWeb(String forwardWeb) {
        this.forwardWeb = forwardWeb;
    }

    public MHomeForwardEntity getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(MHomeForwardEntity forwardUrl) {
        this.forwardUrl = forwardUrl;
    }
}
