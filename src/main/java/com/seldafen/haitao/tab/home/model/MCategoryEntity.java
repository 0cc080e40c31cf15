/*
 * Holds one category tab, filled from the reply through its setters; selected is view state that
 * stays false until setSelected changes it.
 */
package com.seldafen.haitao.tab.home.model;

import com.alibaba.fastjson.JSONObject;

/**
 * A category tab of a goods module: id, title, request param and selection.
 */
public class MCategoryEntity {
    /**
     * 0 when the reply gives no id.
     */
    private int id;
    private String title;
    /**
     * Kept as a fastjson JSONObject, so its keys stay untyped until a caller reads them; null when
     * absent.
     */
    private JSONObject param;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
