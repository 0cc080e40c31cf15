/*
 * Keeps one list of items and gives each holder a CVHomeModule. The module is bound with a
 * one-element list, so it draws a single row with no title and no bottom splitter. setData and
 * removeItem work on the same list, and HomeArticleAdapter reuses this data handling.
 */
package com.seldafen.haitao.tab.home.view.presidentRecommend.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.home.model.AdBean;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.tab.home.view.CVHomeModule;

import java.util.Collections;
import java.util.List;

/**
 * Goods list of a category page: one goods row (picture, title, price) per item.
 */
public class PresidentRecommendAdapter extends CustomRecyclerAdapter {
    /**
     * Null until setData is called; subclasses read it directly.
     */
    protected List<MHomeItemEntity> dataList;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets a new module view; the bind step fills it with one row.
        return new CustomViewHolder(new CVHomeModule(parent.getContext()));
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        ((CVHomeModule) holder.itemView).setData(false, "", Collections.singletonList(dataList.get(position)));
    }

    @Override
    public int getMyItemCount() {
        // A null list counts as zero items.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Shows the caller's list itself.
     */
    public void setData(List<MHomeItemEntity> dataList) {
        // The reference is kept as given, so removeItem later removes from the caller's own list,
        // and that list must allow removal.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Drops the first goods item with the ad's id.
     */
    public void removeItem(AdBean bean) {
        if (dataList == null) {
            return;
        }
        // Linear scan that stops at the first matching id, so later duplicates stay. bean is used
        // without a null check.
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(dataList.get(i).getId(), bean.getAdId())) {
                dataList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }
}
