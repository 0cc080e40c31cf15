package com.seldafen.haitao.act.product.model.entity;

/**
 * The welfare line of the product page: its text and the web page it opens.
 */
public class WelfaresEntity {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
