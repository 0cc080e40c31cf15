/*
 * Chooses a card for each position by whether the item has child items. onCreateMyViewHolder
 * builds the matching view for the view type. onBindMyViewHolder checks the holder's view class to
 * pick which setData to call. Data, count and removal come from the parent goods adapter, through
 * its dataList.
 */
package com.seldafen.haitao.tab.home.view.explosivegoods.adapter;

import android.view.ViewGroup;

import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVArticleItemView;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVArticleThreeView;
import com.seldafen.haitao.tab.home.view.presidentRecommend.adapter.PresidentRecommendAdapter;

import java.util.List;

/**
 * Article list: an article with child pictures shows as the three-picture card, any other as the
 * single article card. Count, setData and removeItem are the goods list's.
 */
public class HomeArticleAdapter extends PresidentRecommendAdapter {
    /**
     * View type codes returned by getMyItemViewType and tested in onCreateMyViewHolder.
     */
    private static final int SINGLE = 0;
    private static final int THREE = 1;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        if (viewType == THREE) {
            return new CustomViewHolder(new CVArticleThreeView(parent.getContext()));
        }
        return new CustomViewHolder(new CVArticleItemView(parent.getContext()));
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        // Testing the view's class instead of the view type keeps binding matched to whichever
        // view was actually created.
        if (holder.itemView instanceof CVArticleThreeView) {
            ((CVArticleThreeView) holder.itemView).setData(dataList.get(position));
        } else {
            ((CVArticleItemView) holder.itemView).setData(dataList.get(position));
        }
    }

    @Override
    public int getMyItemViewType(int position) {
        List<MHomeItemEntity> children = dataList.get(position).getChildList();
        // Example: a null or empty childList gives SINGLE, and a childList with any entries gives
        // THREE.
        return children == null || children.isEmpty() ? SINGLE : THREE;
    }
}
