package com.seldafen.haitao.frame.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter base: subclasses give their rows through the "My" methods; an optional
 * footer view (e.g. LoadMoreView) follows the rows and shows the load-more status.
 */
public abstract class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    /**
     * Set by callers while a load-more request runs (or when no more pages come), to block
     * another load-more.
     */
    public boolean isLoadMore = false;

    private View footerView;

    public abstract CustomViewHolder onCreateMyViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindMyViewHolder(CustomViewHolder holder, int position);

    public abstract int getMyItemCount();

    public int getMyItemViewType(int position) {
        return 0;
    }

    /**
     * Puts a view after the last row.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    /**
     * Passes a load-more status (see LoadMoreView) to the footer.
     */
    public void setStatus(int status) {
        if (footerView instanceof LoadMoreView) {
            ((LoadMoreView) footerView).setStatus(status);
        }
    }

    /**
     * Calls the listener whenever the given list is scrolled to its last row.
     */
    public void setOnLoadmoreListener(RecyclerView recyclerView, final OnRecyclerLoadMoreListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if ((dx > 0 || dy > 0) && CustomRecyclerView.isAtLastRow(rv)) {
                    listener.onLoadMore();
                }
            }
        });
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (footerView.getLayoutParams() == null) {
                footerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new CustomViewHolder(footerView);
        }
        return onCreateMyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        if (position < getMyItemCount()) {
            onBindMyViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == getMyItemCount()) {
            return TYPE_FOOTER;
        }
        return getMyItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return getMyItemCount() + (footerView == null ? 0 : 1);
    }
}
