// Stand-in for BaseRecyclerViewAdapterHelper's
// com.chad.library.adapter.base.listener.OnItemDragListener (not served by any registry);
// written for this project, not the library's code.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

/** Told when a BaseItemDraggableAdapter row is picked up, moved and dropped. */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
