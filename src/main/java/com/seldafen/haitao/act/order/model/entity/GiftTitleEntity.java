/*
 * Models one expandable title row for a multi-type list adapter. The parent class holds the child
 * gifts, and getItemType returns GiftSelectAdapter.GIFT_TITLE so the adapter can tell title rows
 * from gift rows.
 */
package com.seldafen.haitao.act.order.model.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldafen.haitao.act.order.adapter.GiftSelectAdapter;
import com.seldafen.haitao.tab.golbalwebsite.model.GiftChildProducts;

/**
 * Title row of a gift group in the gift picker: its name, how many gifts to choose, its gifts.
 */
public class GiftTitleEntity extends AbstractExpandableItem<GiftChildProducts> implements MultiItemEntity {
    /**
     * chooseCount and title are final and fixed by the constructor. Only showButton can change
     * later, and it starts false.
     */
    private final int chooseCount;
    private final String title;
    private boolean showButton;

    public GiftTitleEntity(int chooseCount, String title) {
        this.chooseCount = chooseCount;
        this.title = title;
    }

    public int getChooseCount() {
        return chooseCount;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowButton() {
        return showButton;
    }

    /**
     * Returns this so the call can chain onto construction, as in new GiftTitleEntity(2,
     * title).setShowButton(true).
     */
    public GiftTitleEntity setShowButton(boolean showButton) {
        this.showButton = showButton;
        return this;
    }

    @Override
    public int getItemType() {
        return GiftSelectAdapter.GIFT_TITLE;
    }
}
