/*
 * Carries one add-to-cart request. MProductDetail.join2Cart turns the whole object into a string
 * with Utils.json2String and posts it under the key productData. On success it hands the same
 * instance back through onJoinSuccess, so the listener sees exactly what was sent. It holds plain
 * values only, with no checks and no defaults beyond the language's.
 */
package com.seldafen.haitao.act.product.model;

/**
 * The product, SKU, count and shipping line that add-to-cart (or buy now) posts as JSON "productData".
 */
public class MJoin2CartParam {
    /**
     * Product and SKU ids have no default and stay null if left unset; how a null appears in the
     * posted text depends on Utils.json2String.
     */
    private String productId;
    private String productSkuId;
    /**
     * Count and price are strings, so no number range or format is checked here; whatever text is
     * set is what gets sent.
     */
    private String productCount;
    private String productTitle;
    private String productUrl;
    private String productImage;
    private String productPrice;
    private String productPriceType;
    private String platformName;
    /**
     * ProductDataHelper tracks which PostageListEntity is flagged as chosen, but nothing here ties
     * this id to it, so the caller must copy it in.
     */
    private String postageId;
    private String skuDesc;
    /**
     * Both flags start false, so a caller that never sets them sends a product that is neither
     * self-supported nor group-buy.
     */
    private boolean selfSupport;
    private boolean groupBuy;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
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

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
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

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPostageId() {
        return postageId;
    }

    public void setPostageId(String postageId) {
        this.postageId = postageId;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public boolean isSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(boolean selfSupport) {
        this.selfSupport = selfSupport;
    }

    public boolean isGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(boolean groupBuy) {
        this.groupBuy = groupBuy;
    }
}
