/*
 * Wrapper for the list of website groups; MFind.requestGlobalWebsite parses responses into it and
 * forwards the whole object.
 */
package com.seldafen.haitao.tab.discovery.website.model;

import java.util.List;

public class MGlobalWebSiteData {

    private List<MWebSiteGroupEntity> data;

    public void setData(List<MWebSiteGroupEntity> list) {
        data = list;
    }

    public List<MWebSiteGroupEntity> getData() {
        return data;
    }
}
