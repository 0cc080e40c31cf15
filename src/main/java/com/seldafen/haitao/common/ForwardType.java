package com.seldafen.haitao.common;

/**
 * The community forward codes (the forwardWeb of a ForwardModule).
 */
public enum ForwardType {
    POST_AUTHOR("99801"),
    POST_DETAIL("99804"),
    TOPIC_DETAIL("99805"),
    COMMENT_DETAIL("99806"),
    PRAISED_DETAIL("99807");

    private final String web;

    ForwardType(String web) {
        this.web = web;
    }

    public String getWeb() {
        return web;
    }
}
