package com.seldafen.haitao.act.product.model.entity;

/**
 * One line of the group-buy rules: its text and content type ("2" is drawn in black).
 */
public class ContentsEntity {
    private String descr;
    private String contentType;

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
