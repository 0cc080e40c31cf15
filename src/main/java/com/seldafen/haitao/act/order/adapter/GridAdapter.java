/*
 * Shows a grid of image paths as square cells, whose side is set by setItemSize, loading each
 * image with Glide into a recycled view holder. Tapping a cell opens PhotoPagerActivity at that
 * index, with the whole list turned into absolute URLs and deletion turned off. Images load only
 * after a positive item size has been set. Each size change rebuilds the shared cell layout params
 * and redraws the grid.
 */
package com.seldafen.haitao.act.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seldafen.haitao.R;
import com.seldafen.haitao.com3rd.photopicker.PhotoPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    private List<String> images;
    private LayoutInflater inflater;
    private int itemSize;
    /**
     * Shared by every cell. It starts as match-parent and becomes a square of the item size once
     * setItemSize is called.
     */
    private AbsListView.LayoutParams itemLayoutParams;

    public GridAdapter(Context context) {
        images = new ArrayList<>();
        itemSize = 0;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
    }

    /**
     * @param paths 照片路径集合
     */
    public void setData(List<String> paths) {
        // A non-empty list is adopted by reference; null or empty clears the current list, so
        // getCount falls to 0.
        if (paths != null && paths.size() > 0) {
            images = paths;
        } else {
            images.clear();
        }
        notifyDataSetChanged();
    }

    public void setItemSize(int size) {
        // Returns early when the size is unchanged, skipping the rebuild and redraw.
        if (itemSize == size) {
            return;
        }
        itemSize = size;
        // For example, setItemSize(200) makes every cell 200 by 200 pixels.
        itemLayoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent, but not attached, gives the root AbsListView layout
            // params, which the cast further down relies on.
            convertView = inflater.inflate(R.layout.order_refund_image_view, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            // The image fills its cell, and the cell itself carries the square size.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            holder.imageView.setLayoutParams(lp);
            holder.loadImage(getItem(position));

            // A new listener is set on every bind, so a recycled view opens the pager at its
            // current position rather than an earlier one.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PhotoPagerActivity.class);
                    intent.putExtra("current_item", position);
                    intent.putStringArrayListExtra("photos", getPaths());
                    intent.putExtra("show_delete", false);
                    v.getContext().startActivity(intent);
                }
            });
        }

        AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
        // The shared square params are applied only when the cell height differs. For example, a
        // fresh cell inflated at match-parent gets them on its first bind.
        if (params.height != itemSize) {
            convertView.setLayoutParams(itemLayoutParams);
        }

        return convertView;
    }

    /**
     * 获取图片绝对路径集合
     */
    private ArrayList<String> getPaths() {
        // Builds a new list on each tap. Entries without an http: or https: prefix get "http:" in
        // front, and the rest pass unchanged.
        ArrayList<String> paths = new ArrayList<>();
        for (String path : images) {
            if (!(path.startsWith("http:") || path.startsWith("https:"))) {
                path = "http:" + path;
            }
            paths.add(path);
        }
        return paths;
    }

    class ViewHolder {
        ImageView imageView;

        ViewHolder(View rootView) {
            imageView = (ImageView) rootView.findViewById(R.id.image);
            // The holder stores itself in the root's tag so that getView can reuse it for recycled
            // views.
            rootView.setTag(this);
        }

        void loadImage(String path) {
            if (path == null) {
                return;
            }

            //noinspection ConstantConditions
            if (itemSize > 0) {
                // Runs only once a positive item size is set, so nothing loads before then. Paths
                // not starting with "http" get "http:" prepended.
                if (!path.startsWith("http")) {
                    path = "http:" + path;
                }

                // Requests the image at exactly the cell size, center-cropped, with no fade-in,
                // caching the source data on disk.
                Glide.with(imageView.getContext())
                        .load(path)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(itemSize, itemSize)
                        .centerCrop()
                        .into(imageView);
            }
        }
    }
}
