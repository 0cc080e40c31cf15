package com.seldafen.haitao.haowuquanshu.search.model;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

/**
 * A hot keyword of the search page: its name, whether it is popular, and an optional forward.
 */
public class HotSearchData {
    private String name;
    private boolean popular;
    private Forward forward;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPopular() {
        return popular;
    }

    public void setPopular(boolean popular) {
        this.popular = popular;
    }

    public Forward getForward() {
        return forward;
    }

    public void setForward(Forward forward) {
        this.forward = forward;
    }

    /** Where a tap on the keyword goes: the forward code and its target. */
    public static class Forward {
        private String forwardWeb;
        private MHomeForwardEntity forwardUrl;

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
}
