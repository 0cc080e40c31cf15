/*
 * Bundles the two sources of the search page's lists, the locally stored history and the server's
 * hot-keyword module, so they can be handed over as one object; either may be null until set.
 */
package com.seldafen.haitao.act.search.model;

import java.util.List;

/**
 * What the search page lists: the stored history and the site's hot keywords.
 */
public class SearchData {
    private List<SearchHistory> searchHistories;
    private HotSpotSearchModule hotSpotSearchModule;

    public List<SearchHistory> getSearchHistories() {
        return searchHistories;
    }

    public void setSearchHistories(List<SearchHistory> searchHistories) {
        this.searchHistories = searchHistories;
    }

    public HotSpotSearchModule getHotSpotSearchModule() {
        return hotSpotSearchModule;
    }

    public void setHotSpotSearchModule(HotSpotSearchModule hotSpotSearchModule) {
        this.hotSpotSearchModule = hotSpotSearchModule;
    }
}
