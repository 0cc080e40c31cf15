package com.seldafen.haitao.tab.topic;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.seldafen.haitao.act.userbehaviour.collection.model.CollectionListEntity;

import java.io.Serializable;

/**
 * An image of a post being written: its file path and the collected product tagged on it. An
 * ImageBean without a path is the "add image" placeholder. Two beans of the same path are equal.
 */
public class ImageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private CollectionListEntity.DataBean product;

    public ImageBean() {
    }

    public ImageBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public CollectionListEntity.DataBean getProduct() {
        return product;
    }

    public void setProduct(CollectionListEntity.DataBean product) {
        this.product = product;
    }

    @JSONField(serialize = false)
    public boolean isImage() {
        return !TextUtils.isEmpty(path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageBean && TextUtils.equals(path, ((ImageBean) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
