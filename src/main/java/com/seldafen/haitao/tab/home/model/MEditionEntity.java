/*
 * Holds the version block of the home reply as four strings and has no logic of its own, so
 * callers do any comparing or parsing.
 */
package com.seldafen.haitao.tab.home.model;

/**
 * App version info: edition, download url, text and whether the update is forced ("1").
 */
public class MEditionEntity {
    /**
     * Text, so ordering one version against another is left to the caller.
     */
    private String edition;
    private String url;
    private String content;
    /**
     * Kept as a string, so callers compare it as text; it stays null when the reply leaves it out.
     */
    private String isForce;

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }
}
