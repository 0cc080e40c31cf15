package com.seldafen.haitao.frame.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView with a one-call linear setup and a listener called when the list is scrolled
 * to its last row.
 */
public class CustomRecyclerView extends RecyclerView {

    /**
     * Called when the user scrolls to the last row.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets a LinearLayoutManager with the given orientation (0 horizontal, 1 vertical).
     */
    public void initLinearViews(int orientation) {
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onLoadMoreListener != null && (dx > 0 || dy > 0) && isAtLastRow(this)) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * True when the last row of the list's adapter is visible.
     */
    static boolean isAtLastRow(RecyclerView recyclerView) {
        LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return false;
        }
        int count = manager.getItemCount();
        return count > 0 && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= count - 1;
    }
}
