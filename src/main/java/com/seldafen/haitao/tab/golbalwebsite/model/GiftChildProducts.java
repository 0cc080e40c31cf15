/*
 * Holds one product row of a goods grouping, used both as a cart item and as a selectable gift,
 * with its title, image, weight, price, piece count, status and a button flag.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.act.order.adapter.GiftSelectAdapter;

import java.io.Serializable;

/**
 * A product line of a goods grouping: an item in the cart or a gift to choose. productStatus 1
 * means chosen (ticked in the cart, picked as gift).
 */
public class GiftChildProducts implements MultiItemEntity, Serializable {
    private String productUnionId;
    private String productTitle;
    private String productImage;
    private String productKgWeight;
    private String productWeightType;
    /**
     * Kept as the text it was received as; nothing in this class parses it.
     */
    private String productPrice;
    /**
     * Number of pieces of this product; ShopingCartDataHelper.getProductCount adds these across
     * every grouping of every store, so rows of 2 and 1 give "3".
     */
    private int productCount;
    private int productStatus;
    private boolean showButton;

    @Override
    public int getItemType() {
        // Always the gift-list row type, so a multi-type adapter lays out every instance as a gift
        // row, whichever role it plays.
        return GiftSelectAdapter.GIFT_LIST;
    }

    public String getProductUnionId() {
        return productUnionId;
    }

    public void setProductUnionId(String productUnionId) {
        this.productUnionId = productUnionId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductKgWeight() {
        return productKgWeight;
    }

    public void setProductKgWeight(String productKgWeight) {
        this.productKgWeight = productKgWeight;
    }

    public String getProductWeightType() {
        return productWeightType;
    }

    public void setProductWeightType(String productWeightType) {
        this.productWeightType = productWeightType;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public boolean isShowButton() {
        return showButton;
    }

    /**
     * Unlike the other setters, this returns the same object, so the flag can be set inline while
     * building a list.
     */
    public GiftChildProducts setShowButton(boolean showButton) {
        this.showButton = showButton;
        return this;
    }
}
