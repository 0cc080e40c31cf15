/*
 * Splits one postage reply into the answer that ProductDataHelper.updatePostageEntity takes, plus
 * two promotions typed like MProductDetailResp's promotion and groupBuyPromotion. A null
 * queryPostage passed to updatePostageEntity marks the SKU unbuyable and leaves the detail
 * unchanged.
 */
package com.seldafen.haitao.act.product.model;

import com.seldafen.haitao.act.product.model.entity.MQueryPostageEntity;
import com.seldafen.haitao.act.product.model.entity.PromotionEntity;

/**
 * Reply of the postage query: the postage answer and the promotions that go with the chosen SKU.
 */
public class MQueryPostageResp {
    private MQueryPostageEntity queryPostage;
    private PromotionEntity promotion;
    private PromotionEntity groupBuyPromotion;

    public MQueryPostageEntity getQueryPostage() {
        return queryPostage;
    }

    public void setQueryPostage(MQueryPostageEntity queryPostage) {
        this.queryPostage = queryPostage;
    }

    public PromotionEntity getPromotion() {
        return promotion;
    }

    public void setPromotion(PromotionEntity promotion) {
        this.promotion = promotion;
    }

    public PromotionEntity getGroupBuyPromotion() {
        return groupBuyPromotion;
    }

    public void setGroupBuyPromotion(PromotionEntity groupBuyPromotion) {
        this.groupBuyPromotion = groupBuyPromotion;
    }
}
