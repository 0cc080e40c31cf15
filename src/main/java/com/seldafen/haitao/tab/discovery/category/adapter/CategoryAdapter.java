/*
 * Renders SortSection rows for CategoryFragment in two layouts. Header rows show their header
 * text, and item rows show the wrapped bean's title and load its image into the row's ImageView.
 * The library calls convertHead or convert according to the row type. Each casts to SortSection
 * and delegates to bindHeader or bindItem, which subclasses can override.
 */
package com.seldafen.haitao.tab.discovery.category.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.seldafen.haitao.R;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.discovery.model.SortSection;

public class CategoryAdapter extends BaseSectionQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (SortSection) item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (SortSection) item);
    }

    public CategoryAdapter() {
        // Starts with no data; rows arrive later through setNewData from the fragment's tab
        // listener.
        super(R.layout.item_sort, R.layout.item_sort_header, null);
    }

    protected void bindHeader(BaseViewHolder helper, SortSection item) {
        helper.setText(R.id.tv_title, item.header);
    }

    protected void bindItem(BaseViewHolder helper, SortSection item) {
        helper.setText(R.id.tv_name, item.t.getTitle());
        HttpUtil.getImage(item.t.getImageUrl(), helper.getView(R.id.iv_img), 0);
    }
}
