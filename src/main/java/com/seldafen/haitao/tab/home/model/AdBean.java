package com.seldafen.haitao.tab.home.model;

/**
 * Event that an ad item was hidden; views drop the item with this id.
 */
public class AdBean {
    private String adId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
