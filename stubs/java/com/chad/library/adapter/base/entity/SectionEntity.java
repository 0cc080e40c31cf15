// Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.entity.SectionEntity
// (not served by any registry); written for this project, not the library's code.
package com.chad.library.adapter.base.entity;

/** A row of a BaseSectionQuickAdapter: either a header with its text or an item wrapping t. */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
