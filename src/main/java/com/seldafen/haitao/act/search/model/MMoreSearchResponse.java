package com.seldafen.haitao.act.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a search over several overseas sites: the search page of each picked site.
 */
public class MMoreSearchResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One site's search page for the keyword. */
    public static class DataBean implements Serializable {
        private String id;
        private String platformName;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
