/*
 * Groups the values of one spec. The SKU popup head and the cart parameter builder walk every
 * value of every spec and join the names of the chosen ones.
 */
package com.seldafen.haitao.act.product.model.entity;

import java.util.List;

/**
 * One spec of a product (e.g. colour) with its values.
 */
public class PropertyListEntity {
    private String id;
    private String descr;
    private List<ValuesEntity> values;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public List<ValuesEntity> getValues() {
        return values;
    }

    public void setValues(List<ValuesEntity> values) {
        this.values = values;
    }
}
