package com.seldafen.haitao.tab.home.model;

import java.util.List;

/**
 * Goods of a tail module or category page: category tabs, items and page url.
 */
public class MHomeGoodsItemEntity {
    private List<MCategoryEntity> category;
    private List<MHomeItemEntity> data;
    private String url;

    public List<MCategoryEntity> getCategory() {
        return category;
    }

    public void setCategory(List<MCategoryEntity> category) {
        this.category = category;
    }

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
