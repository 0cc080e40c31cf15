/*
 * Gathers the search text, time range, paging and status filters of one order-list query in plain
 * fields. The two enums supply the int codes a caller puts into status and statusType via
 * getType(). Because the fields themselves are ints, they accept any value.
 */
package com.seldafen.haitao.act.order.model;

/**
 * Query of the order lists; -1 (or null) marks a field that is not sent.
 */
public class MQueryOrdersParam {
    /**
     * Pay status of an order group (the "status" filter).
     */
    public enum OrderStatus {
        /**
         * Codes 1 to 3. For example, setStatus(WaitPay.getType()) stores 1. Nothing checks that a
         * stored value matches one of these constants.
         */
        WaitPay(1), AlreadyPay(2), Canceled(3);

        private final int type;

        OrderStatus(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Status of an order's goods lines (the "statusType" filter).
     */
    public enum OrderStatusType {
        /**
         * Codes 1 to 4 for statusType, kept apart from OrderStatus. The same number 1 means
         * WaitPay in status and WaitShip in statusType.
         */
        WaitShip(1), AlreadyShip(2), RefundSale(3), WaitEvaluate(4);

        private final int type;

        OrderStatusType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The three strings stay null until set, unlike the ints, which start at -1.
     */
    private String search;
    private String startTime;
    private String endTime;
    /**
     * deepth and optStatus have no enum here. Like the other ints, they hold -1 until a setter
     * changes them.
     */
    private int deepth = -1;
    /**
     * pageNo and pageSize both start at -1, so a paged query must set each of them.
     */
    private int pageNo = -1;
    private int pageSize = -1;
    private int status = -1;
    private int statusType = -1;
    private int optStatus = -1;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDeepth() {
        return deepth;
    }

    public void setDeepth(int deepth) {
        this.deepth = deepth;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public int getOptStatus() {
        return optStatus;
    }

    public void setOptStatus(int optStatus) {
        this.optStatus = optStatus;
    }
}
