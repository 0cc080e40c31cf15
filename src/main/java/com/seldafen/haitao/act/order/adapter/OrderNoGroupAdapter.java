/*
 * RecyclerView adapter for an order list's goods lines. setData swaps in the list and redraws.
 * Binding fills each line's image, name and price from its goods when present, and always fills
 * the count and status. A tap passes the line's bound position to the optional click listener.
 */
package com.seldafen.haitao.act.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.order.model.MOrderNoGroupResponse;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.List;

/**
 * Goods lines of an order list tab: image, name, price, count and status; a tap reports its
 * position.
 */
public class OrderNoGroupAdapter extends CustomRecyclerAdapter {
    /**
     * Told the position of the tapped line.
     */
    public interface OrderItemClickListener {
        /**
         * position is the index in the list last passed to setData.
         */
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * May be null before setData is called; the item count then reads 0.
     */
    private List<MOrderNoGroupResponse.ContentEntity> dataList;
    private OrderItemClickListener itemClickListener;

    public OrderNoGroupAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(OrderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<MOrderNoGroupResponse.ContentEntity> dataList) {
        // Keeps the caller's list rather than a copy, so later changes to it appear after the next
        // redraw.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_goods, parent, false));
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        MOrderNoGroupResponse.ContentEntity data = dataList.get(position);
        View v = holder.itemView;
        // Image, name and price are filled only when the line has goods; count and status are
        // always filled.
        if (data.getGoods() != null) {
            HttpUtil.getImage(data.getGoods().getImgUrl(), (ImageView) v.findViewById(R.id.iv_product_image), 0);
            ((CustomTextView) v.findViewById(R.id.tv_product_title)).setCustomText(data.getGoods().getName());
            ((CustomTextView) v.findViewById(R.id.tv_product_price)).setCustomText(
                    context.getString(R.string.STR_SHOPING_CART_23, data.getGoods().getPrice()));
        }
        ((CustomTextView) v.findViewById(R.id.tv_product_count)).setCustomText(
                context.getString(R.string.STR_ORDER_67, data.getGoodsNumber()));
        ((CustomTextView) v.findViewById(R.id.tv_order_status)).setCustomText(data.getStatusDescr());
        // The position captured at bind time is what the listener receives.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getMyItemCount() {
        // A null list counts as empty, so nothing binds before data arrives.
        return dataList == null ? 0 : dataList.size();
    }
}
