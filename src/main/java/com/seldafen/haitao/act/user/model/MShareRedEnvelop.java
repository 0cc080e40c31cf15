/*
 * Data holder filled from the share event reply. MShare.request hands it to a listener, and
 * MShare.wrapShareModel copies its title, subtitle, image, link and mini path into a ShareModel.
 * The banner and pop-up images and the show flag are read by the screens, not by the share.
 */
package com.seldafen.haitao.act.user.model;

/**
 * The share red envelope of an order (IDs.M_SHARE_EVENT): whether to show it, its banner and
 * pop-up images and what a share of it sends.
 */
public class MShareRedEnvelop {
    /**
     * Defaults to false when the reply omits the field.
     */
    private boolean show;
    private String subImage;
    private String popImage;
    private String title;
    private String subTitle;
    /**
     * Used by wrapShareModel only when miniImage is null or empty.
     */
    private String image;
    /**
     * Preferred share image; when null or empty, wrapShareModel falls back to image.
     */
    private String miniImage;
    /**
     * Copied unchanged into ShareModel.setUrl.
     */
    private String shareUrl;
    /**
     * Copied unchanged into ShareModel.setMiniPath.
     */
    private String miniPath;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getSubImage() {
        return subImage;
    }

    public void setSubImage(String subImage) {
        this.subImage = subImage;
    }

    public String getPopImage() {
        return popImage;
    }

    public void setPopImage(String popImage) {
        this.popImage = popImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMiniImage() {
        return miniImage;
    }

    public void setMiniImage(String miniImage) {
        this.miniImage = miniImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }
}
