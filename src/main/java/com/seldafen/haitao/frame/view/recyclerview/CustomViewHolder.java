package com.seldafen.haitao.frame.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view holder of CustomRecyclerAdapter; row holders extend it.
 */
public class CustomViewHolder extends RecyclerView.ViewHolder {

    public CustomViewHolder(View itemView) {
        super(itemView);
    }
}
