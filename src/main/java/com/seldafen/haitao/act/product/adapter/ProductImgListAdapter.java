/*
 * Row of fixed 50dp square thumbnails, one per style of a product. One thumbnail at a time is
 * marked chosen with a background colour that shows through its 2dp padding. setData resets the
 * choice to the first item, and a tap moves the mark and passes that style's image list and index
 * to the listener.
 */
package com.seldafen.haitao.act.product.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldafen.haitao.act.product.model.entity.ImgListEntity;
import com.seldafen.haitao.frame.app.AppConfig;
import com.seldafen.haitao.net.request.HttpUtil;

import java.util.List;

/**
 * Thumbnails of a product's styles; tapping one marks it and hands its banner images to the
 * listener.
 */
public class ProductImgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the chosen style: its banner images and position. */
    public interface OnListItemClickListener {
        /**
         * Gets the tapped style's own image list and its index in the adapter.
         */
        void onChoose(List<String> list, int position);
    }

    private List<ImgListEntity> data;
    /**
     * Index of the marked thumbnail, reset to 0 by setData, so a new product starts with its first
     * style marked.
     */
    private int chosen;
    private OnListItemClickListener listener;

    public void setData(List<ImgListEntity> data) {
        this.data = data;
        // Resetting here keeps the mark in range when the new list is shorter than the old one.
        chosen = 0;
        notifyDataSetChanged();
    }

    public void setListItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each thumbnail is built in code as a fixed square with a small padding, so the chosen
        // background shows as a frame around the image.
        ImageView view = new ImageView(parent.getContext());
        int size = AppConfig.dp2px(50);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int pad = AppConfig.dp2px(2);
        view.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        HttpUtil.getImage(data.get(position).getImage(), view, 0);
        // Only the chosen index gets the opaque colour; every other thumbnail is fully
        // transparent, so a rebind clears an old mark.
        view.setBackgroundColor(position == chosen ? 0xFFE62E2E : 0x00000000);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at click time rather than the bound one,
                // because the list may have changed since binding; a holder with no position
                // ignores the tap.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                chosen = current;
                // Every row is redrawn so the old mark goes and the new one shows.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChoose(data.get(current).getList(), current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
