/*
 * Stores a list of MFilterJsEntity, but its getter returns a map from each entry's source to the
 * set of that entry's URLs.
 */
package com.seldafen.haitao.tab.home.model;

import android.support.v4.util.ArrayMap;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MOtherEntity {
    private List<MFilterJsEntity> filterJs;

    public void setFilterJs(List<MFilterJsEntity> filterJs) {
        this.filterJs = filterJs;
    }

    /**
     * Returns null for a null or empty list rather than an empty map, so callers must null-check
     * the result.
     */
    public Map<String, Set<String>> getFilterJs() {
        if (null == filterJs || filterJs.isEmpty()) {
            return null;
        }
        ArrayMap<String, Set<String>> map = new ArrayMap<>();
        for (MFilterJsEntity filterJsEntity : filterJs) {
            List<String> urls = filterJsEntity.getUrl();
            // The HashSet drops duplicate URLs and their order, and new HashSet<>(null) throws
            // NullPointerException if an entry's URL list is null.
            Set<String> set = new HashSet<>(urls);
            // When two entries share a source, the later one replaces the earlier one: entries
            // "a"→[x] then "a"→[y] leave only "a"→{y}.
            map.put(filterJsEntity.getSource(), set);
        }
        return map;
    }
}
