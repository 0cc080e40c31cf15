package com.seldafen.haitao.tab.home.model;

import java.util.List;

/**
 * Script urls to inject into the pages of one source site.
 */
public class MFilterJsEntity {
    private String source;
    private List<String> url;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
