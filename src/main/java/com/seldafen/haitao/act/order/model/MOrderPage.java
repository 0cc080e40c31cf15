package com.seldafen.haitao.act.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an order list: its number, whether it is the last, and its entries.
 */
public class MOrderPage<T> implements Serializable {
    private int pageNo;
    private boolean lastPage;
    private List<T> content;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }
}
