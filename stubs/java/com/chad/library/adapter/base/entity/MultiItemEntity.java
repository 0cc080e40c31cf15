// Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.entity.MultiItemEntity
// (not served by any registry); written for this project, not the library's code.
package com.chad.library.adapter.base.entity;

/** An item that tells a BaseMultiItemQuickAdapter which of its layouts shows it. */
public interface MultiItemEntity {
    int getItemType();
}
