/*
 * Plain event object for a recommend deep link, received on the event bus by the worth page. That
 * page copies category, key, value and genders into its first-page request. text is carried but is
 * not part of that request. Every field stays null until set.
 */
package com.seldafen.haitao.tab.worth2buy.model;

/**
 * Event of a recommend deep link: the filter (category, text, key/value, genders) the worth page lists by.
 */
public class MRecommendData {
    private String category;
    private String text;
    private String key;
    private String value;
    private String genders;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getGenders() {
        return genders;
    }

    public void setGenders(String genders) {
        this.genders = genders;
    }
}
