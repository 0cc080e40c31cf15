/*
 * Holds a delivery line's name, plus its added-service price and description, as strings with no
 * parsing here.
 */
package com.seldafen.haitao.act.order.model.entity;

import java.io.Serializable;

/**
 * Delivery line of an order with its added service fee.
 */
public class MDeliverLineEntity implements Serializable {
    private String name;
    /**
     * The fee is stored as text exactly as given. A null or empty value comes back unchanged, so
     * code that computes with it must parse it and handle those cases.
     */
    private String addedServicePrice;
    private String addedServiceDescr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddedServicePrice() {
        return addedServicePrice;
    }

    public void setAddedServicePrice(String addedServicePrice) {
        this.addedServicePrice = addedServicePrice;
    }

    public String getAddedServiceDescr() {
        return addedServiceDescr;
    }

    public void setAddedServiceDescr(String addedServiceDescr) {
        this.addedServiceDescr = addedServiceDescr;
    }
}
