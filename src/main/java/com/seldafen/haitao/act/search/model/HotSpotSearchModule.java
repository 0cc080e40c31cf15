/*
 * Holds the reply that lists the site's hot keywords. data may be null when the reply had none,
 * and each HotSpotBean keeps its flag as the raw string.
 */
package com.seldafen.haitao.act.search.model;

import java.util.List;

/**
 * The site's hot keywords: each a name and its hot flag ("1" when hot).
 */
public class HotSpotSearchModule {
    private List<HotSpotBean> data;

    public List<HotSpotBean> getData() {
        return data;
    }

    public void setData(List<HotSpotBean> data) {
        this.data = data;
    }

    public static class HotSpotBean {
        private String name;
        private String hot;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }
    }
}
