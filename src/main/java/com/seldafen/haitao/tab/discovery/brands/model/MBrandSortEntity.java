/*
 * Holds one brand as BrandsFragment reads it: the id becomes the click extra, the name the title
 * and the logo the image url.
 */
package com.seldafen.haitao.tab.discovery.brands.model;

import java.io.Serializable;

/**
 * A brand of the brand list: id, name and logo.
 */
public class MBrandSortEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String logo;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
