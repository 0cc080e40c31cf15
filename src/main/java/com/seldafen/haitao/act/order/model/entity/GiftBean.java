package com.seldafen.haitao.act.order.model.entity;

import com.seldafen.haitao.tab.golbalwebsite.model.MOrderGoodsGrouping;
import java.io.Serializable;

/**
 * Reply of the gift list: the goods grouping with its gift choices.
 */
public class GiftBean implements Serializable {
    private MOrderGoodsGrouping sample;

    public MOrderGoodsGrouping getSample() {
        return sample;
    }

    public void setSample(MOrderGoodsGrouping sample) {
        this.sample = sample;
    }
}
