package com.seldafen.haitao.act.product.model.entity;

import java.util.List;

/**
 * One colour/style of a product: a thumbnail and the banner images it shows when chosen.
 */
public class ImgListEntity {
    private String name;
    private String image;
    private List<String> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
