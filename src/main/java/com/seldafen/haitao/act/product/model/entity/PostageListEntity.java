/*
 * Holds one shipping option as the server sends it, with every value kept as a string except the
 * chosen flag. The bottom bar reads id and choose from these lines to pick the postage id it
 * posts.
 */
package com.seldafen.haitao.act.product.model.entity;

/**
 * One shipping line of a product: its name, fee, the count it ships and whether it is chosen.
 */
public class PostageListEntity {
    private String id;
    private String name;
    private String postage;
    private String count;
    /**
     * Set on the line the user picked. buildParam scans the whole list for it and keeps the id of
     * the last line whose flag is set.
     */
    private boolean choose;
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

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
