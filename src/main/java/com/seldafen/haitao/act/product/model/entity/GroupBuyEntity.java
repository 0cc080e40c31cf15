/*
 * Mutable holder for one group-buy payload, reached through MProductDetailResp.getGroupBuy. It
 * carries id, progress, lack-money, description and left-time strings, two item lists that are
 * each paired with a ContentsMoreEntity link, and a postage list. Every accessor stores or returns
 * the reference as is, with no copying or validation, so callers share the same list instances.
 */
package com.seldafen.haitao.act.product.model.entity;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class GroupBuyEntity {
    private String id;
    private String progress;

    private List<ContentsEntity> contents;
    private ContentsMoreEntity contentsMore;
    /**
     * CVBillProductView fills its grid from this list. It treats null and empty the same way,
     * leaving its adapter untouched, and it indexes the list by the tapped position.
     */
    private List<MHomeItemEntity> otherGoods;
    /**
     * The link for the whole block. CVBillProductView forwards through it when its brands row is
     * tapped and forwardWeb is non-empty.
     */
    private ContentsMoreEntity otherGoodsMore;

    /**
     * Amounts and times are kept as strings, so no number parsing or formatting happens in this
     * class.
     */
    private String lackMoney;
    private String description;
    private String leftTime;
    private List<PostageListEntity> productPostageList;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLackMoney() {
        return lackMoney;
    }

    public void setLackMoney(String lackMoney) {
        this.lackMoney = lackMoney;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public List<PostageListEntity> getProductPostageList() {
        return productPostageList;
    }

    public void setProductPostageList(List<PostageListEntity> productPostageList) {
        this.productPostageList = productPostageList;
    }

    public List<ContentsEntity> getContents() {
        return contents;
    }

    public void setContents(List<ContentsEntity> contents) {
        this.contents = contents;
    }

    public ContentsMoreEntity getContentsMore() {
        return contentsMore;
    }

    public void setContentsMore(ContentsMoreEntity contentsMore) {
        this.contentsMore = contentsMore;
    }

    public List<MHomeItemEntity> getOtherGoods() {
        return otherGoods;
    }

    public void setOtherGoods(List<MHomeItemEntity> otherGoods) {
        this.otherGoods = otherGoods;
    }

    public ContentsMoreEntity getOtherGoodsMore() {
        return otherGoodsMore;
    }

    public void setOtherGoodsMore(ContentsMoreEntity otherGoodsMore) {
        this.otherGoodsMore = otherGoodsMore;
    }
}
