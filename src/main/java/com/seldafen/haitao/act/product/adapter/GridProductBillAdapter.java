/*
 * Fills a grid of product bill cards from MHomeItemEntity items: each cell's CVGridProductBillView
 * receives one item, and clicks report the item's position to an optional listener. A width given
 * at construction fixes each cell's width, while 0 keeps the layout's own size. Call setData
 * before rows are expected, since the list is null until then. The listener can be set at any
 * time, because it is read only when a cell is clicked.
 */
package com.seldafen.haitao.act.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.product.view.CVGridProductBillView;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.tab.discovery.listener.IDiscoveryItemClickListener;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;

import java.util.List;

public class GridProductBillAdapter extends CustomRecyclerAdapter {
    private IDiscoveryItemClickListener itemClickListener = null;

    private List<MHomeItemEntity> dataList = null;
    /**
     * 0 means no override; any other value becomes each cell's width in pixels.
     */
    private int width = 0;

    public GridProductBillAdapter(int width) {
        this.width = width;
    }

    static class ViewHolder extends CustomViewHolder {
        private View view;
        private CVGridProductBillView gridProductView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            gridProductView = (CVGridProductBillView) itemView.findViewById(R.id.gridProductView);
        }
    }


    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent without attaching gives the root layout params that match
        // the parent's type.
        View v = inflater.inflate(R.layout.grid_layout_card_view_bill, parent, false);
        // For example, width 300 makes every cell 300 px wide with wrap-content height, and
        // replaces the params built from the XML.
        if (width != 0) {
            v.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        //赋值
        viewHolder.gridProductView.setData(dataList.get(position));
        //点击事件
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getMyItemCount() {
        // Guards the period before setData, when the list is still null.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 列表数据
     */
    public void setData(List<MHomeItemEntity> list) {
        // Keeps the given list reference itself rather than a copy, then refreshes all cells.
        dataList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(IDiscoveryItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
