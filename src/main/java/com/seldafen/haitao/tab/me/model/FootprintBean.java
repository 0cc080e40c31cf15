package com.seldafen.haitao.tab.me.model;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

/**
 * One day of the user's footprints: the date and the goods viewed on it.
 */
public class FootprintBean {
    private String date;
    private List<MHomeItemEntity> items;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<MHomeItemEntity> getItems() {
        return items;
    }

    public void setItems(List<MHomeItemEntity> items) {
        this.items = items;
    }
}
