package com.seldafen.haitao.tab.worth2buy.model;

/**
 * Sticky event of the main menu: the page title that a recommend-tab trigger asks to show.
 */
public class PageData {
    private String pageTitle;

    public PageData(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTitle() {
        return pageTitle;
    }
}
