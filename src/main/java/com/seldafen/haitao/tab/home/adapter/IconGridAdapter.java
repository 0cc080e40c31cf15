/*
 * Backs a grid of icon shortcuts: setData copies entity rows into the adapter's own list, and
 * getView inflates or reuses an item view and fills its title and image from the row. It also
 * wires a click that logs an analytics event chosen by type and position, then hands the row's
 * forward fields to SecondForwardHelper. The icon size from the constructor is applied only when
 * ItemViewHolder is built, so a recycled view keeps the size it was created with.
 */
package com.seldafen.haitao.tab.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.ArrayList;
import java.util.List;

/**
 * IconGridAdapter
 * 快捷通道局
 */
public class IconGridAdapter extends BaseAdapter {
    private final List<MHomeItemEntity> mDataList;
    /**
     * Selects the click event: 1 logs by position, 2 logs one fixed event, and any other value,
     * including the default 0, logs nothing.
     */
    private int type;
    private int imageSize;

    /**
     * Ten events indexed by grid position when type is 1; a position of 10 or more has no entry
     * and logs no event.
     */
    private UMengEventIDs[] mEventIDses = {UMengEventIDs.P001_80, UMengEventIDs.P001_81,UMengEventIDs.P001_82,UMengEventIDs.P001_83,UMengEventIDs.P001_84,
            UMengEventIDs.P001_85,UMengEventIDs.P001_86,UMengEventIDs.P001_87,UMengEventIDs.P001_88,UMengEventIDs.P001_89};

    public IconGridAdapter(int imageSize) {
        this.imageSize = imageSize;
        mDataList = new ArrayList<>();
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ItemViewHolder holder;
        // new view
        if (convertView == null) {
            // Inflating with a null parent ignores the root's layout params, which the lint
            // suppression above accepts.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_type_icon_item_view, null);
            holder = new ItemViewHolder(convertView,imageSize);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // set data
        holder.nameView.setCustomText(mDataList.get(position).getTitle());
        HttpUtil.getImage(mDataList.get(position).getImageUrl(), holder.iconView,0);
        // click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //友盟
                if(type == 1){
                    if(position < mEventIDses.length){
                        AppGlobal.getInstance().mobOnEvent(mEventIDses[position]);
                    }
                }else if(type == 2){
                    AppGlobal.getInstance().mobOnEvent(UMengEventIDs.P041_01);
                }

                SecondForwardHelper.forward(view.getContext(),
                        mDataList.get(position).getForwardWeb(),
                        mDataList.get(position).getForwardUrl(),
                        mDataList.get(position).getShare());
            }
        });

        return convertView;
    }

    /**
     * A null or empty list clears the grid; otherwise the rows are copied, so later edits to the
     * caller's list show only after another setData.
     */
    public void setData(List<MHomeItemEntity> dataList) {
        mDataList.clear();
        if (dataList != null && !dataList.isEmpty()) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    private static class ItemViewHolder {
        View itemView;
        ImageView iconView;
        CustomTextView nameView;

        ItemViewHolder(View view,int imageWidth) {
            this.itemView = view;
            this.iconView = (ImageView) view.findViewById(R.id.icon);
            // Zero keeps the layout's own icon size. Both params variables refer to the one object
            // the view holds, so the last two assignments decide: an imageWidth of 120 gives a 120
            // by 120 icon.
            if(imageWidth != 0){
                android.view.ViewGroup.LayoutParams linearParams =this.iconView.getLayoutParams();
                linearParams.width = imageWidth;
                linearParams.height = AppConfig.dp2px(81.0F);
                android.view.ViewGroup.LayoutParams linearParams2 =this.iconView.getLayoutParams();
                linearParams2.width = imageWidth;
                linearParams2.height = imageWidth;
            }
            this.nameView = (CustomTextView) view.findViewById(R.id.name);
        }
    }
}
