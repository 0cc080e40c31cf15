package com.seldafen.haitao.act.common.model;

/**
 * A banner page: image url and whether it is a product image or a finished full-screen one.
 */
public class MBannerEntity {
    private String imgUrl;
    private boolean product;
    private boolean finish;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isProduct() {
        return product;
    }

    public void setProduct(boolean product) {
        this.product = product;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
