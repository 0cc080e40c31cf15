/*
 * Holds one page that MHome reads from the "data" object of the reply: the items, the page url,
 * the category tabs and the tags. Each field stays null when the reply leaves it out.
 */
package com.seldafen.haitao.tab.home.model;

import java.util.List;

/**
 * One page of goods or articles of a category, with its label tags (JSON array text).
 */
public class MExplosiveGoodsListEntity {
    /**
     * Each item's type picks its row layout.
     */
    private List<MHomeItemEntity> data;
    private String url;
    private List<MCategoryEntity> category;
    /**
     * Held as unparsed text, so a caller must parse it before use; it may be null.
     */
    private String tags;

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

    public List<MCategoryEntity> getCategory() {
        return category;
    }

    public void setCategory(List<MCategoryEntity> category) {
        this.category = category;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
