package com.seldafen.haitao.tab.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.seldafen.haitao.R;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

/**
 * Empty row for an item of a type the list does not show.
 */
public class WorthDefaultProvider extends BaseItemProvider<MHomeItemEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_worth_default;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
    }
}
