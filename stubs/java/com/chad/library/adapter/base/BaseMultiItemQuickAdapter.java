// Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.BaseMultiItemQuickAdapter
// (not served by any registry); written for this project from its callers, not the library's code.
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A BaseQuickAdapter whose items pick their row layout by their item type (addItemType); an item
 * of a type with no layout gets an empty row.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item == null ? 0 : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            return createBaseViewHolder(new FrameLayout(parent.getContext()));
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
