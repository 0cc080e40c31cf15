/*
 * One entry of the history list: either a date header carrying its text, or a product row carrying
 * its entity, plus a checked flag used in edit mode.
 */
package com.seldafen.haitao.tab.me.footprint;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

/**
 * Class description:
 * 浏览历史实体
 */

public class FootprintSection extends SectionEntity<MHomeItemEntity> {

    /**
     * Starts false. The adapter and presenter set it for select-all and taps in edit mode.
     */
    private boolean select;

    public FootprintSection(String header) {
        super(true, header);
    }

    public FootprintSection(MHomeItemEntity item) {
        super(item);
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Returns this, so the call can be chained.
     */
    public FootprintSection setSelect(boolean select) {
        this.select = select;
        return this;
    }
}
