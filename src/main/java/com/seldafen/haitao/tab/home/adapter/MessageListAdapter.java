/*
 * Renders message rows in a recycler list: setData keeps the caller's list and refreshes,
 * onCreateMyViewHolder inflates a row and caches its views, and onBindMyViewHolder shows each
 * optional field only when the entry has it. A row opens the entry's forward URL in the web
 * activity when one is present.
 */
package com.seldafen.haitao.tab.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.act.ActManager;
import com.seldafen.haitao.frame.view.recyclerview.CustomRecyclerAdapter;
import com.seldafen.haitao.frame.view.recyclerview.CustomViewHolder;
import com.seldafen.haitao.frame.view.text.CustomTextView;
import com.seldafen.haitao.net.request.HttpUtil;
import com.seldafen.haitao.tab.home.model.MMessageListEntity;

import java.util.List;

/**
 * MessageListAdapter
 * 消息列表adapter
 */
public class MessageListAdapter extends CustomRecyclerAdapter {
    /**
     * Null until setData runs, which getMyItemCount treats as zero rows; the list is held by
     * reference, not copied.
     */
    private List<MMessageListEntity.DataBean> mDataBeanList = null;

    @Override
    public CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout params without
        // adding it to the parent.
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false);
        return new MessageListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindMyViewHolder(CustomViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder)holder;
        final MMessageListEntity.DataBean data = mDataBeanList.get(position);
        // A null entry returns before any view is updated.
        if (data==null){
            return;
        }

        // Each text and the image go VISIBLE with a value and GONE without one; both branches are
        // needed because a recycled row may still show another entry's value.
        if (!TextUtils.isEmpty(data.getDateTime())){
            viewHolder.mTvtime.setVisibility(View.VISIBLE);
            viewHolder.mTvtime.setCustomText(data.getDateTime());
        }else{
            viewHolder.mTvtime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getTitle())){
            viewHolder.mTvTitle.setVisibility(View.VISIBLE);
            viewHolder.mTvTitle.setCustomText(data.getTitle());
        }else{
            viewHolder.mTvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getSubtitle())){
            viewHolder.mTvSubtitle.setVisibility(View.VISIBLE);
            viewHolder.mTvSubtitle.setCustomText(data.getSubtitle());
        }else{
            viewHolder.mTvSubtitle.setVisibility(View.GONE);
        }

        // Both the forward object and its URL must be present; the listener reads the URL again
        // from the same entry at click time.
        if (data.getForwardUrl()!=null && !TextUtils.isEmpty(data.getForwardUrl().getUrl())) {
            //item点击
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the web page with an empty title and no extra argument.
                    ActManager.instance().forwardWebActivity(view.getContext(), data.getForwardUrl().getUrl(), "", null);
                }
            });
        } else {
            // a recycled view must not keep the previous item's listener
            viewHolder.view.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(data.getImageUrl())) {
            viewHolder.mImageView.setVisibility(View.VISIBLE);
            HttpUtil.getImage(data.getImageUrl(), viewHolder.mImageView, 0);
        }else{
            viewHolder.mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getMyItemCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    public void setData(List<MMessageListEntity.DataBean> dataBeanList) {
        this.mDataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends CustomViewHolder {
        private View view;
        private CustomTextView mTvtime;
        private CustomTextView mTvTitle;
        private CustomTextView mTvSubtitle;
        private ImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            mTvtime = (CustomTextView) view.findViewById(R.id.tv_time);
            mTvTitle = (CustomTextView) view.findViewById(R.id.tv_title);
            mTvSubtitle = (CustomTextView) view.findViewById(R.id.tv_subtitle);
            mImageView = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
