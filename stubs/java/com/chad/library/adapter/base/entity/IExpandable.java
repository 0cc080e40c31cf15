// Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.entity.IExpandable
// (not served by any registry); written for this project, not the library's code.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub items the adapter shows right after it when it is expanded. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the item: 0 for a top group; a sub item's parent has a lower level. */
    int getLevel();
}
