/*
 * Lists the pay ways with a tick image taken from each entry's defaultChecked flag. A tap sets
 * that flag on the tapped entry alone and redraws, so the list itself holds the current choice.
 */
package com.seldafen.haitao.act.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.tab.golbalwebsite.model.MPaymentData;

import java.util.List;

/**
 * Pay ways of the pay-way popup; tapping one ticks it alone (its defaultChecked flag).
 */
public class PayWayAdapter extends CustomRecyclerAdapter {
    /**
     * The caller's list; ticks are written into its entries, so the caller reads the choice from
     * the same objects.
     */
    private List<MPaymentData> dataList;

    public void setData(List<MPaymentData> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pay_way, parent, false));
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        MPaymentData data = dataList.get(position);
        ((CustomTextView) holder.itemView.findViewById(R.id.tv_pay_name)).setCustomText(data.getName());
        ((ImageView) holder.itemView.findViewById(R.id.iv_check)).setImageResource(
                data.getDefaultChecked() ? R.drawable.yellow_elected : R.drawable.no_elected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry is written, so exactly one ends up checked. For example, with three
                // ways, a tap on index 1 gives false, true, false.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setDefaultChecked(i == position);
                }
                // Redraws all rows because the previously checked row also changes.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getMyItemCount() {
        // A null list counts as empty until setData is called.
        return dataList == null ? 0 : dataList.size();
    }
}
