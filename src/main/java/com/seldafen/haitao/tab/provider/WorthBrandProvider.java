/*
 * Binds a brand row under the BRANDS view type: the image URL goes into iv_logo, and the title and
 * subtitle go into their text views. A type set once through setType decides, for every bound row,
 * whether the subtitle is shown.
 */
package com.seldafen.haitao.tab.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.seldafen.haitao.R;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.WorthAdapter;

/**
 * Row of a brand: logo, name and subtitle.
 */
public class WorthBrandProvider extends BaseItemProvider<MHomeItemEntity, BaseViewHolder> {
    /**
     * Stays 0 until setType is called; only the value 2 changes what convert does.
     */
    private int type;

    /** The list it is in (2: the home page), which hides the subtitle. */
    public WorthBrandProvider setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int viewType() {
        return WorthAdapter.BRANDS;
    }

    @Override
    public int layout() {
        return R.layout.item_worth_brand;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        HttpUtil.getImage(data.getImageUrl(), helper.getView(R.id.iv_logo), 0);
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setText(R.id.tv_subtitle, data.getSubtitle());
        // BaseViewHolder.setGone takes a visible flag, so the subtitle stays visible for every
        // type except 2, where it is removed from layout.
        helper.setGone(R.id.tv_subtitle, type != 2);
    }
}
