/*
 * Binds an article row with three thumbnails: the title goes to tv_title, and the image URLs of
 * the first three child items go to the three image views in order.
 */
package com.seldafen.haitao.tab.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.seldafen.haitao.R;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.worth2buy.WorthAdapter;

import java.util.List;

/**
 * Row of an article with three pictures: the title and the pictures of its first three children.
 */
public class Article3Provider extends BaseItemProvider<MHomeItemEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return WorthAdapter.ARTICLE3;
    }

    @Override
    public int layout() {
        return R.layout.item_worth_article3;
    }

    @Override
    public void convert(BaseViewHolder helper, MHomeItemEntity data, int position) {
        helper.setText(R.id.tv_title, data.getTitle());
        int[] ids = {R.id.iv_img1, R.id.iv_img2, R.id.iv_img3};
        List<MHomeItemEntity> children = data.getChildList();
        for (int i = 0; i < ids.length; i++) {
            // A slot gets a URL only when a child exists at that index, and null otherwise. For
            // example, two children fill slots 0 and 1 and slot 2 is passed null.
            // HttpUtil.getImage is still called for all three views.
            String url = children != null && i < children.size() ? children.get(i).getImageUrl() : null;
            HttpUtil.getImage(url, helper.getView(ids[i]), 0);
        }
    }
}
