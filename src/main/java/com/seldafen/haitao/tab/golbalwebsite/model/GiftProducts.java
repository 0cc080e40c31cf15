/*
 * Describes one set of gifts attached to a goods grouping: a display name, how many gifts the user
 * may pick, a button flag and the candidate gifts.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import java.io.Serializable;
import java.util.List;

/**
 * A gift group of a goods grouping: its name, how many gifts to choose and the gifts.
 */
public class GiftProducts implements Serializable {
    private String name;
    /**
     * The number to pick from products; the picked ones are those whose productStatus is 1.
     */
    private int chooseCount;
    private boolean showButton;
    private List<GiftChildProducts> products;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public void setChooseCount(int chooseCount) {
        this.chooseCount = chooseCount;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public List<GiftChildProducts> getProducts() {
        return products;
    }

    public void setProducts(List<GiftChildProducts> products) {
        this.products = products;
    }
}
