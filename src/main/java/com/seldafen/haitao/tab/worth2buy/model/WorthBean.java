package com.seldafen.haitao.tab.worth2buy.model;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import java.util.List;

/**
 * A page of the worth-buying list: its tab id and title, the did it was listed by, and its items.
 */
public class WorthBean {
    private String id;
    private String title;
    private String did;
    private List<MHomeItemEntity> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }
}
