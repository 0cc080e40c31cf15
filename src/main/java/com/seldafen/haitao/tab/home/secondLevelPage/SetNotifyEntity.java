package com.seldafen.haitao.tab.home.secondLevelPage;

import com.seldafen.haitao.common.ForwardModule;

/**
 * A notice of the notice list: title, date, text, image and forward.
 */
public class SetNotifyEntity {
    private String title;
    private String subTitle;
    private String introduction;
    private String content;
    private String image;
    private ForwardModule forward;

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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }
}
