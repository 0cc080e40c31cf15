/*
 * Carries one M_FORAD_WEB_INFO_FILTER page as ProductFragment reads it: data is the page's items,
 * either replacing or appended to the list. Brand and share are read only from the first page and
 * passed to ActDiscoveryList.
 */
package com.seldafen.haitao.tab.discovery.list.model;

import com.seldafen.haitao.com3rd.sharesdk.ShareModel;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the discovery list: its products (data), and for a brand the brand's intro and share.
 */
public class DiscoveryBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * May be null; ProductFragment then skips setBrand.
     */
    private BrandBean brand;
    private ShareModel share;
    private List<MHomeItemEntity> data;

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public ShareModel getShare() {
        return share;
    }

    public void setShare(ShareModel share) {
        this.share = share;
    }

    public List<MHomeItemEntity> getData() {
        return data;
    }

    public void setData(List<MHomeItemEntity> data) {
        this.data = data;
    }

    /**
     * A brand's intro: name, logo and description.
     */
    public static class BrandBean implements Serializable {
        /**
         * Its id is a string, unlike the int id of MBrandSortEntity.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        private String logo;
        /**
         * Shown as the description text by CVBrandsIntro.
         */
        private String descr;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }
    }
}
