/*
 * Shows MHomeItemEntity items as full-width CVDisProductView rows in a RecyclerView. setData
 * copies the given list, so the caller's later edits show only after another setData; each bind
 * hands a row its item.
 */
package com.seldafen.haitao.haowuquanshu.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of product cards (CVDisProductView); a tap forwards to the item's target.
 */
public class DisProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MHomeItemEntity> items = new ArrayList<>();

    /** Replaces the items (none for null). */
    public void setData(List<MHomeItemEntity> data) {
        // Clearing first makes null or an empty list leave no rows; notifyDataSetChanged then
        // redraws all of them.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CVDisProductView view = new CVDisProductView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous holder suffices, as binding casts itemView back.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CVDisProductView) holder.itemView).setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
