package com.seldafen.haitao.tab.home.model;

/**
 * Promotion label of a goods item; defaultInit marks a locally made empty one.
 */
public class MPromotionEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean defaultInit;
}
