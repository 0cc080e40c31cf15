/*
 * Binds a product row under the PRODUCT view type. The image URL goes to iv_img, and the title,
 * price and platform name go to their text views.
 */
package com.seldafen.haitao.tab.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.seldafen.haitao.R;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.WorthAdapter;

/**
 * Row of a product: picture, title, price and the shop it is from.
 */
public class ProductProvider extends BaseItemProvider<MHomeItemEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return WorthAdapter.PRODUCT;
    }

    @Override
    public int layout() {
        return R.layout.item_worth_product;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        HttpUtil.getImage(data.getImageUrl(), helper.getView(R.id.iv_img), 0);
        helper.setText(R.id.tv_title, data.getTitle());
        // The yuan sign is put in front of whatever getRmbPrice returns, so a price of 99 shows as
        // ¥99.
        helper.setText(R.id.tv_price, "¥" + data.getRmbPrice());
        helper.setText(R.id.tv_platform, data.getPlatformName());
    }
}
