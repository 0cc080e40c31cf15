/*
 * Holds one shopping site with its name, platform name, url and country logo. A selected flag lets
 * a site filter mark which sites are picked.
 */
package com.seldafen.haitao.tab.discovery.website.model;

import java.io.Serializable;

/**
 * A shopping site: id, name, platform name, home url, country logo, and whether it is picked in a
 * site filter.
 */
public class MWebSiteEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id is kept as a string.
     */
    private String id;
    private String name;
    private String platformName;
    private String url;
    private String countryLogo;
    /**
     * Not read from any shown reply; false unless a filter sets it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCountryLogo() {
        return countryLogo;
    }

    public void setCountryLogo(String countryLogo) {
        this.countryLogo = countryLogo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
