// Stand-in for BaseRecyclerViewAdapterHelper's
// com.chad.library.adapter.base.provider.BaseItemProvider (not served by any registry); written
// for this project, not the library's code.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One view type of a MultipleItemRvAdapter: its type, its row layout, how a row is bound and
 * what a click on it does.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** Set by the adapter when the provider is registered. */
    public Context mContext;
    /** The adapter's items, set by the adapter when it binds a row. */
    public List<T> mData;

    /** The view type this provider shows. */
    public abstract int viewType();

    /** The row layout. */
    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** A click on the row; nothing unless a provider says otherwise. */
    public void onClick(V helper, T data, int position) {
    }

    /** A long press on the row; not handled unless a provider says otherwise. */
    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
