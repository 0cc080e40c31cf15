/*
 * List entry for a sectioned adapter. The first constructor builds a header row from a title, and
 * the other two wrap a SortSectionBean as an item row. isBrand is set only by the three-argument
 * constructor and stays false otherwise.
 */
package com.seldafen.haitao.tab.discovery.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SortSection extends SectionEntity<SortSectionBean> {
    //可点击，是否为品牌的头
    public boolean clickable,isBrand;


    //标题头
    public SortSection(boolean clickable, String header) {
        super(true, header);
        this.clickable = clickable;
    }

    //单品
    public SortSection(boolean clickable, SortSectionBean sortSectionBean) {
        super(sortSectionBean);
        this.clickable = clickable;
    }

    //可点击的品牌头
    public SortSection(boolean clickable, boolean isBrand, SortSectionBean sortSectionBean) {
        super(sortSectionBean);
        this.clickable = clickable;
        this.isBrand = isBrand;
    }

}
