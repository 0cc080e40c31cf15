/*
 * Holds plain values with no checks. Counts, prices and status are strings, and selfSupport starts
 * false. Its fields largely repeat those of MJoin2CartParam, so a change to how a product or SKU
 * is described may be needed in both.
 */
package com.seldafen.haitao.act.product.model;

/**
 * What the SKU popup posts (as JSON "productData") to ask the postage of a SKU and count.
 */
public class MQueryPostageParam {
    private String productId;
    private String productTitle;
    private String productUrl;
    private String platformName;
    /**
     * The count is text, and the postage and stock in the reply belong to the SKU and count sent
     * here, so changing either needs a fresh query.
     */
    private String productCount;
    private boolean selfSupport;
    /**
     * The choice is sent as a SKU id only, not as the spec values.
     * ProductDataHelper.getIsChooseSkuList yields null while any spec is unchosen, so until then
     * there is no SKU to put here.
     */
    private String productSkuId;
    private String productPrice;
    private String productPriceType;
    /**
     * productStatus has no counterpart in MJoin2CartParam.
     */
    private String productStatus;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        this.selfSupport = selfSupport;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductPriceType() {
        return productPriceType;
    }

    public void setProductPriceType(String productPriceType) {
        this.productPriceType = productPriceType;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }
}
