/*
 * Binds a list of home-page items into a RecyclerView, with two images, a title and a subtitle in
 * each row. setData replaces the list and rebinds every row. Until then getMyItemCount reports
 * zero, so binding never reads an unset list. Tapping a row logs an analytics event for the first
 * four positions, then passes the item's forward fields to SecondForwardHelper for navigation.
 */
package com.seldafen.haitao.tab.home.view.dynamicmoudle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.act.common.helper.SecondForwardHelper;
import com.seldafen.haitao.frame.app.AppGlobal;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MHomeItemEntity;
import com.seldafen.haitao.util.UMengEventIDs;

import java.util.List;

public class DynamicAdapter extends CustomRecyclerAdapter {

    /**
     * Held by reference, as passed to setData, not copied. It stays null until setData is called,
     * and getMyItemCount treats that as an empty list.
     */
    private List<MHomeItemEntity> mDataList = null;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. The
        // parent is still passed so the layout's own params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_dynamic_moudle_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HttpUtil.getImage(mDataList.get(position).getImageUrl(), viewHolder.img1, 0);
        HttpUtil.getImage(mDataList.get(position).getSubImageUrl(), viewHolder.img2, 0);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            // One analytics ID per row index: position 0 logs P001_46 and position 3 logs P001_49.
            // Rows from index 4 onward log nothing.
            UMengEventIDs[] eventIDs = new UMengEventIDs[]{UMengEventIDs.P001_46, UMengEventIDs.P001_47, UMengEventIDs.P001_48, UMengEventIDs.P001_49};

            @Override
            public void onClick(View v) {
                if (position < eventIDs.length)
                    AppGlobal.getInstance().mobOnEvent(eventIDs[position]);
                // Navigation runs for every row, whether or not an event was logged above.
                SecondForwardHelper.forward(v.getContext(), mDataList.get(position).getForwardWeb(), mDataList.get(position).getForwardUrl(), mDataList.get(position).getShare());

            }
        });
        // Empty text is set explicitly rather than skipped, so a recycled holder does not keep the
        // previous row's title. The subtitle below follows the same rule.
        if(!TextUtils.isEmpty(mDataList.get(position).getTitle())) {
            viewHolder.mTvTitle.setText(mDataList.get(position).getTitle());
        } else {
            viewHolder.mTvTitle.setText("");
        }
        if(!TextUtils.isEmpty(mDataList.get(position).getSubtitle())) {
            viewHolder.mTvSubtitle.setText(mDataList.get(position).getSubtitle());
        } else {
            viewHolder.mTvSubtitle.setText("");
        }
    }

    @Override
    public int getMyItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so each bind reuses them without
     * calling findViewById again.
     */
    static class ViewHolder extends CustomViewHolder {

        private View view;
        private ImageView img1;
        private ImageView img2;
        private CustomTextView mTvTitle;
        private CustomTextView mTvSubtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            img1 = (ImageView) itemView.findViewById(R.id.img_1);
            img2 = (ImageView) itemView.findViewById(R.id.img_2);
            mTvTitle = (CustomTextView) itemView.findViewById(R.id.tv_title);
            mTvSubtitle = (CustomTextView) itemView.findViewById(R.id.tv_subtitle);
        }
    }

    public void setData(List<MHomeItemEntity> mDataList) {
        this.mDataList = mDataList;
        // Rebinds all rows rather than comparing the old and new lists.
        notifyDataSetChanged();
    }
}
