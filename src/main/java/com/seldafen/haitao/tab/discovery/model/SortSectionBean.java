/*
 * Data object for one sort entry, filled from JSON by fastjson or built in code through chained
 * setters. Every setter except setSelected returns this, so most fields can be set in one
 * expression.
 */
package com.seldafen.haitao.tab.discovery.model;

import com.alibaba.fastjson.annotation.JSONField;

public class SortSectionBean {
    /**
     * This is a String while id is an int, so it cannot be compared with getId() directly.
     */
    public static final String ALL_ID = "00";

    private String backAttributeIds;
    private boolean enable;
    private String gender;
    private int id;

    /**
     * fastjson reads this value from either an imageUrl key or a url key, and writes it out as
     * imageUrl.
     */
    @JSONField(name = "imageUrl",alternateNames = "url")
    private String imageUrl;

    /**
     * Stays 0 when the JSON has no parentId, as id does.
     */
    private int parentId;
    private boolean show;
    private int sort;
    /**
     * Same mapping as imageUrl: input may use title or name, and output uses title.
     */
    @JSONField(name = "title",alternateNames = "name")
    private String title;

    private String backImage,descr,nameDescr;
    /**
     * Selection state with no JSON name mapping; it defaults to false.
     */
    private boolean selected;

    public String getBackAttributeIds() {
        return backAttributeIds;
    }

    public SortSectionBean setBackAttributeIds(String backAttributeIds) {
        this.backAttributeIds = backAttributeIds;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public SortSectionBean setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public SortSectionBean setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public int getId() {
        return id;
    }

    public SortSectionBean setId(int id) {
        this.id = id;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public SortSectionBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public int getParentId() {
        return parentId;
    }

    public SortSectionBean setParentId(int parentId) {
        this.parentId = parentId;
        return this;
    }

    public boolean isShow() {
        return show;
    }

    public SortSectionBean setShow(boolean show) {
        this.show = show;
        return this;
    }

    public int getSort() {
        return sort;
    }

    public SortSectionBean setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public SortSectionBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getBackImage() {
        return backImage;
    }

    public SortSectionBean setBackImage(String backImage) {
        this.backImage = backImage;
        return this;
    }

    public String getDescr() {
        return descr;
    }

    public SortSectionBean setDescr(String descr) {
        this.descr = descr;
        return this;
    }

    public String getNameDescr() {
        return nameDescr;
    }

    public SortSectionBean setNameDescr(String nameDescr) {
        this.nameDescr = nameDescr;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns void, so in a chain such as new SortSectionBean().setTitle(t).setSelected(true) it
     * can only be the last call.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
