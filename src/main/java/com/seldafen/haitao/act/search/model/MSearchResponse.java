/*
 * Carries a single-entry search reply as a plain bean tree. MSearchResponse holds one DataBean,
 * which holds a SearchJumpBean for the h5 page and an untyped forwardJump. Either part may be
 * null, so callers check both before choosing where to go.
 */
package com.seldafen.haitao.act.search.model;

/**
 * Reply of a single-entry search: where to jump, an h5 search page and/or a native forward.
 */
public class MSearchResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both members are independent: the reply may fill one, both or neither, and nothing here
     * picks between them.
     */
    public static class DataBean {
        private SearchJumpBean searchJump;
        /**
         * Kept as Object, so its shape is whatever the parser produced; callers must cast or
         * convert it themselves.
         */
        private Object forwardJump;

        public SearchJumpBean getSearchJump() {
            return searchJump;
        }

        public void setSearchJump(SearchJumpBean searchJump) {
            this.searchJump = searchJump;
        }

        public Object getForwardJump() {
            return forwardJump;
        }

        public void setForwardJump(Object forwardJump) {
            this.forwardJump = forwardJump;
        }

        /** The h5 search page: its url and title, the keyword and the site's name. */
        public static class SearchJumpBean {
            private String url;
            private String title;
            private String keyword;
            private String platformName;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public String getPlatformName() {
                return platformName;
            }

            public void setPlatformName(String platformName) {
                this.platformName = platformName;
            }
        }
    }
}
