/*
 * Data bean for one SKU, read by the SKU popup head and the bottom bar. Once a SKU is chosen, its
 * price, stock and image replace the product's own values.
 */
package com.seldafen.haitao.act.product.model.entity;

/**
 * One SKU: the "propertyId:valueId" pairs it is made of (joined by ';'), its price and stock.
 */
public class SkuListEntity {
    private String id;
    private String properties;
    /**
     * Price in the currency named by priceUnit. Both are posted as the product price and price
     * type.
     */
    private String price;
    private String priceUnit;
    /**
     * The price the popup head shows after the ¥ sign.
     */
    private String RMBPrice;
    private int inventory;
    /**
     * When not empty, it replaces the product's first image in the popup head and in the posted
     * cart parameter.
     */
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getRMBPrice() {
        return RMBPrice;
    }

    public void setRMBPrice(String RMBPrice) {
        this.RMBPrice = RMBPrice;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
