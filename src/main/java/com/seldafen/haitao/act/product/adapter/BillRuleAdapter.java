/*
 * Shows a list of bill rule rows, each inflated from bill_rule_item and filled from one
 * ContentsEntity: its description goes into the text view, and its content type picks the text
 * colour. The list starts empty, and setData swaps in a new list and redraws every row.
 */
package com.seldafen.haitao.act.product.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.model.entity.ContentsEntity;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class BillRuleAdapter extends CustomRecyclerAdapter {
    static class ViewHolder extends CustomViewHolder {
        ImageView itemImage;
        CustomTextView itemText;

        public ViewHolder(View itemView) {
            super(itemView);
            itemImage = (ImageView) itemView.findViewById(R.id.img_item);
            itemText = (CustomTextView) itemView.findViewById(R.id.tv_item);
        }
    }

    /**
     * Starts as an empty list, so the count is zero before setData is called. setData keeps the
     * caller's list object itself and may store null, which getMyItemCount turns into zero rows.
     */
    private List<ContentsEntity> dataList = new ArrayList<>();

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the root's XML layout attributes are not turned into layout
        // params for the row.
        View view = View.inflate(parent.getContext(), R.layout.bill_rule_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each bind reads the entity at the bound position, so rows always match the current list.
        viewHolder.itemText.setText(dataList.get(position).getDescr());
        // Content type "2" sets black text; any other type, null too, has the row's grey.
        if (TextUtils.equals(dataList.get(position).getContentType(), "2")) {
            viewHolder.itemText.setTextColor(Color.parseColor("#000000"));
        } else {
            viewHolder.itemText.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public int getMyItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Replaces the whole list, and notifyDataSetChanged makes every visible row bind again.
     */
    public void setData(List<ContentsEntity> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }
}
