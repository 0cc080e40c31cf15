package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.act.order.model.entity.MGoodsEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A page of order goods lines (the ship, receive, refund and evaluate lists).
 */
public class MOrderNoGroupResponse implements Serializable {
    private int pageNo;
    private boolean lastPage;
    private List<ContentEntity> content;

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

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    /**
     * One goods line of the list with the id of its order.
     */
    public static class ContentEntity implements Serializable {
        private String orderId;
        private String uuid;
        private String statusDescr;
        private int goodsNumber;
        private int status;
        private MGoodsEntity goods;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getStatusDescr() {
            return statusDescr;
        }

        public void setStatusDescr(String statusDescr) {
            this.statusDescr = statusDescr;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public MGoodsEntity getGoods() {
            return goods;
        }

        public void setGoods(MGoodsEntity goods) {
            this.goods = goods;
        }
    }
}
