/*
 * Groups a store's product rows under one id and name, together with the gift sets that belong to
 * them.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import java.io.Serializable;
import java.util.List;

/**
 * A grouping of a store's goods (e.g. one promotion): its products and the gifts that come with them.
 */
public class MOrderGoodsGrouping implements Serializable {
    private String uuid;
    private String name;
    /**
     * May be null; ShopingCartDataHelper.getProductCount skips a grouping whose products are null
     * instead of failing.
     */
    private List<GiftChildProducts> products;
    /**
     * Each entry is a separate gift set with its own pick count.
     */
    private List<GiftProducts> giftProducts;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GiftChildProducts> getProducts() {
        return products;
    }

    public void setProducts(List<GiftChildProducts> products) {
        this.products = products;
    }

    public List<GiftProducts> getGiftProducts() {
        return giftProducts;
    }

    public void setGiftProducts(List<GiftProducts> giftProducts) {
        this.giftProducts = giftProducts;
    }
}
