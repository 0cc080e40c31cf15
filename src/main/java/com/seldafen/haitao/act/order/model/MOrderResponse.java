/*
 * Specializes MOrderPage for lists whose entries are whole orders. Each ContentEntity holds its
 * own list of goods lines, so one page nests orders and, inside each order, its lines.
 */
package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A page of orders (the All and WaitPay lists), each with its goods lines.
 */
public class MOrderResponse extends MOrderPage<MOrderResponse.ContentEntity> {

    /**
     * One order (group) of the list: id, status, amount and its goods lines.
     */
    public static class ContentEntity implements Serializable {
        private String orderId;
        /**
         * Both ids are kept: orderId for the order and groupUuid for its group, the value
         * MDelOrderParam takes to cancel.
         */
        private String groupUuid;
        private String statusDescr;
        /**
         * Kept as the text given, so any sum or comparison has to parse it first.
         */
        private String payPrice;
        /**
         * Primitive, so an entry whose status was never set reads as 0.
         */
        private int status;
        /**
         * Raw long, 0 when never set.
         */
        private long createdTime;
        /**
         * Stored as the same reference it was given, so edits through the getter change this
         * entry's lines.
         */
        private List<MOrderGoodsListEntity> orderGoods;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getGroupUuid() {
            return groupUuid;
        }

        public void setGroupUuid(String groupUuid) {
            this.groupUuid = groupUuid;
        }

        public String getStatusDescr() {
            return statusDescr;
        }

        public void setStatusDescr(String statusDescr) {
            this.statusDescr = statusDescr;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public List<MOrderGoodsListEntity> getOrderGoods() {
            return orderGoods;
        }

        public void setOrderGoods(List<MOrderGoodsListEntity> orderGoods) {
            this.orderGoods = orderGoods;
        }
    }
}
