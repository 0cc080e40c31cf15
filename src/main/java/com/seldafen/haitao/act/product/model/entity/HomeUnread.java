/*
 * Mutable holder that pairs five sections with a NewsBean each. Every getter and setter passes the
 * reference straight through, and any slot may be null.
 */
package com.seldafen.haitao.act.product.model.entity;

public class HomeUnread {
    private NewsBean homeNews;
    private NewsBean discoverNews;
    private NewsBean worthBuyNews;
    private NewsBean globalNews;
    private NewsBean meNews;
    public NewsBean getHomeNews() {
        return homeNews;
    }
    public void setHomeNews(NewsBean homeNews) {
        this.homeNews = homeNews;
    }
    public NewsBean getDiscoverNews() {
        return discoverNews;
    }
    public void setDiscoverNews(NewsBean discoverNews) {
        this.discoverNews = discoverNews;
    }
    public NewsBean getWorthBuyNews() {
        return worthBuyNews;
    }
    public void setWorthBuyNews(NewsBean worthBuyNews) {
        this.worthBuyNews = worthBuyNews;
    }
    public NewsBean getGlobalNews() {
        return globalNews;
    }

    public void setGlobalNews(NewsBean globalNews) {
        this.globalNews = globalNews;
    }

    public NewsBean getMeNews() {
        return meNews;
    }

    public void setMeNews(NewsBean meNews) {
        this.meNews = meNews;
    }

    /**
     * Static nested, so it can be created without a HomeUnread instance. It holds a count and a
     * version string.
     */
    public static class NewsBean{

        /**
         * This is a primitive int, so a NewsBean whose count is never set reports 0 rather than
         * null.
         */
        private int count;
        private String version;
        public int getCount() {
            return count;
        }
        public void setCount(int count) {
            this.count = count;
        }
        public String getVersion() {
            return version;
        }
        public void setVersion(String version) {
            this.version = version;
        }
    }
}
