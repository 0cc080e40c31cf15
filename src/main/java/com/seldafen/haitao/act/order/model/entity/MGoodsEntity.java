/*
 * Carries the display fields of one goods item as strings. It is nested in the goods lines of both
 * list types and only stores what it is given.
 */
package com.seldafen.haitao.act.order.model.entity;

import java.io.Serializable;

/**
 * Goods of an order line: id, link, image, name and price.
 */
public class MGoodsEntity implements Serializable {
    private String goodsId;
    private String url;
    private String imgUrl;
    private String name;
    /**
     * A String, not a number, so it is shown as given and must be parsed before any arithmetic.
     */
    private String price;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
