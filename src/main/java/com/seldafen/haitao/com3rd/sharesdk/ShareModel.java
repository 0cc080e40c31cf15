/*
 * Holds the fields a share uses and is Serializable, so one model can ride in an intent extra such
 * as shareInfo. The nested PopContents pieces are Serializable for the same reason.
 */
package com.seldafen.haitao.com3rd.sharesdk;

import java.io.Serializable;
import java.util.List;

/**
 * What a share sends: title, text, link and image, with the mini program and award pop-up extras.
 */
public class ShareModel implements Serializable {

    private String title;
    private String subtitle;
    /**
     * The body text; the help page's Share event fills it from the page's first argument.
     */
    private String text;
    /**
     * The shared link; the Share event fills it from the page's second argument.
     */
    private String url;
    private String image;
    /**
     * type and awardType are plain ints and read 0 until set.
     */
    private int type;
    private String miniPath;
    private String miniImage;
    private String audioUrl;
    private int awardType;
    private String popIcon;
    /**
     * Pieces of the award title in order, each with its own text and colour, null until set.
     * Serializing the model also serializes this list, so the list object given must itself be
     * Serializable, as ArrayList is.
     */
    private List<PopContents> popContents;
    /**
     * A list of image strings alongside the single image field, null until set.
     */
    private List<String> imageList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getMiniImage() {
        return miniImage;
    }

    public void setMiniImage(String miniImage) {
        this.miniImage = miniImage;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public String getPopIcon() {
        return popIcon;
    }

    public void setPopIcon(String popIcon) {
        this.popIcon = popIcon;
    }

    public List<PopContents> getPopContents() {
        return popContents;
    }

    public void setPopContents(List<PopContents> popContents) {
        this.popContents = popContents;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * One coloured piece of the award title, e.g. text "10" with color "#FF0000".
     */
    public static class PopContents implements Serializable {
        /**
         * The piece's words, shown in its colour.
         */
        private String text;
        private String color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
