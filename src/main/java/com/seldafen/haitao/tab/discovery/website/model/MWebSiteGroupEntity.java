package com.seldafen.haitao.tab.discovery.website.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of shopping sites (by country or kind): its id, name and sites (value).
 */
public class MWebSiteGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private List<MWebSiteEntity> value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MWebSiteEntity> getValue() {
        return value;
    }

    public void setValue(List<MWebSiteEntity> value) {
        this.value = value;
    }
}
