package com.seldafen.haitao.act.product.model.entity;

/**
 * Size chart of a product's category and brand: a title and the page that shows it.
 */
public class MProductSizeInfoEntity {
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
