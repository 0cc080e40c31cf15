/*
 * A forward target made only of strings and a JSONObject param, declared Serializable and filled
 * from the reply through its setters, with no logic of its own.
 */
package com.seldafen.haitao.tab.home.model;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

/**
 * Where a forward leads: title, url, JSON param and extra.
 */
public class MHomeForwardEntity implements Serializable {
    private String title;
    private String url;
    /**
     * The request fields the target needs, left untyped as a JSONObject; null when absent.
     */
    private JSONObject param;
    /**
     * Free text that is not parsed here.
     */
    private String extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
