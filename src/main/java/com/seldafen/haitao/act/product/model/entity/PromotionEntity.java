/*
 * Mutable holder for one promotion entry: type, title, subtitle, progress, lack-money, left-time
 * and mark strings, a forward string with its MHomeForwardEntity, and a boolean flag. It has the
 * same forwardWeb and forwardUrl pair as ContentsMoreEntity but no ShareModel.
 */
package com.seldafen.haitao.act.product.model.entity;

import com.seldafen.haitao.tab.home.model.MHomeForwardEntity;

public class PromotionEntity {
    /**
     * Type is a free string; nothing here restricts it to a fixed set of values.
     */
    private String type;
    private String title;
    private String subtitle;
    private String progress;
    private String lackMoney;
    private String leftTime;
    private String mark;
    private String forwardWeb;
    private MHomeForwardEntity forwardUrl;
    /**
     * This is a primitive boolean, so it reads false until set. The field and its accessors use
     * the spelling hightlight, so code that looks them up by name must use that spelling.
     */
    private boolean hightlight;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getLackMoney() {
        return lackMoney;
    }

    public void setLackMoney(String lackMoney) {
        this.lackMoney = lackMoney;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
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

    public boolean isHightlight() {
        return hightlight;
    }

    public void setHightlight(boolean hightlight) {
        this.hightlight = hightlight;
    }
}
