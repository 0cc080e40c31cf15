/*
 * Binds a single-article row of the worth-buying list under the ARTICLE view type. The item's
 * image URL is loaded into iv_img, and its title and subtitle are set as text. The provider only
 * reads the item and writes the view holder.
 */
package com.seldafen.haitao.tab.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.seldafen.haitao.R;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.WorthAdapter;

/**
 * Row of an article: picture, title and subtitle.
 */
public class ArticleProvider extends BaseItemProvider<MHomeItemEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return WorthAdapter.ARTICLE;
    }

    @Override
    public int layout() {
        return R.layout.item_worth_article;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        HttpUtil.getImage(data.getImageUrl(), helper.getView(R.id.iv_img), 0);
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setText(R.id.tv_subtitle, data.getSubtitle());
    }
}
