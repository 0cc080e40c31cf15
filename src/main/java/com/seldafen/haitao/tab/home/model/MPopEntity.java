/*
 * A pop-up bean used by the home reply's pop field and by both slots of AdPopEntity. It holds the
 * image to show and two forward targets, the plain forwardWeb string and the structured
 * forwardUrl, and each stays null when absent.
 */
package com.seldafen.haitao.tab.home.model;

/**
 * A pop-up ad: id, image and forward target.
 */
public class MPopEntity {
    private String id;
    private String image;
    private String forwardWeb;
    private MHomeForwardEntity forwardUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
