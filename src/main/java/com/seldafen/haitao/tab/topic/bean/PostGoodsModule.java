/*
 * Serializable holder for one product attached to a post, filled through its setters and read back
 * through its getters. Every field starts null, and the price is kept as a string, not a number,
 * so display code must cope with a missing value.
 */
package com.seldafen.haitao.tab.topic.bean;

import com.seldafen.haitao.common.ForwardModule;

import java.io.Serializable;

/**
 * A product attached to a post: its id, title, image, price and where a tap leads.
 */
public class PostGoodsModule implements Serializable {
    /**
     * A fixed id keeps serialized instances readable by builds whose fields still match.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String image;
    private String price;
    private ForwardModule forward;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ForwardModule getForward() {
        return forward;
    }

    public void setForward(ForwardModule forward) {
        this.forward = forward;
    }
}
