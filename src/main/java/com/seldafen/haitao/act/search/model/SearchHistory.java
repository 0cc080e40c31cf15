package com.seldafen.haitao.act.search.model;

import org.litepal.crud.DataSupport;

/**
 * A searched keyword kept in the local store (DataSupport): its text, where it was searched
 * (platform and the site ids) and when.
 */
public class SearchHistory extends DataSupport {
    private long time;
    private String content;
    private String platform;
    private String webId;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }
}
