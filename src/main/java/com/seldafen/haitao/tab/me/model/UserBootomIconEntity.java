package com.seldafen.haitao.tab.me.model;

/**
 * One icon of the me tab's bottom grid; type ("1" to "7") picks what a tap does, url is the page
 * of type "1".
 */
public class UserBootomIconEntity {
    private String title;
    private String imageUrl;
    private String type;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
