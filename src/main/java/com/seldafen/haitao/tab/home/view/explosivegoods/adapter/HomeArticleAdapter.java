package com.seldafen.haitao.tab.home.view.explosivegoods.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVArticleItemView;
import com.seldafen.haitao.tab.home.view.explosivegoods.CVArticleThreeView;

import java.util.List;

/**
 * Article list: an article with child pictures shows as the three-picture card, any other as the
 * single article card.
 */
public class HomeArticleAdapter extends CustomRecyclerAdapter {
    private static final int SINGLE = 0;
    private static final int THREE = 1;
    private List<MHomeItemEntity> dataList;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        if (viewType == THREE) {
            return new CustomViewHolder(new CVArticleThreeView(parent.getContext()));
        }
        return new CustomViewHolder(new CVArticleItemView(parent.getContext()));
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        if (holder.itemView instanceof CVArticleThreeView) {
            ((CVArticleThreeView) holder.itemView).setData(dataList.get(position));
        } else {
            ((CVArticleItemView) holder.itemView).setData(dataList.get(position));
        }
    }

    @Override
    public int getMyItemViewType(int position) {
        List<MHomeItemEntity> children = dataList.get(position).getChildList();
        return children == null || children.isEmpty() ? SINGLE : THREE;
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Shows the caller's list itself.
     */
    public void setData(List<MHomeItemEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Drops the first article with the ad's id.
     */
    public void removeItem(AdBean bean) {
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(dataList.get(i).getId(), bean.getAdId())) {
                dataList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }
}
