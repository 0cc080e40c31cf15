/*
 * Specializes the generic order page for lists whose entries are single goods lines rather than
 * whole orders. The page number, last-page flag and entry list come from MOrderPage, and each
 * entry is a ContentEntity. ContentEntity is Serializable so a page can be serialized with its
 * entries.
 */
package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.act.order.model.entity.MGoodsEntity;
import java.io.Serializable;

/**
 * A page of order goods lines (the ship, receive, refund and evaluate lists).
 */
public class MOrderNoGroupResponse extends MOrderPage<MOrderNoGroupResponse.ContentEntity> {

    /**
     * One goods line of the list with the id of its order.
     */
    public static class ContentEntity implements Serializable {
        /**
         * orderId ties the line to its order, where MOrderGoodsListEntity carries groupUuid
         * instead.
         */
        private String orderId;
        private String uuid;
        private String statusDescr;
        /**
         * goodsNumber and status are primitives, so if they are never set they read as 0 rather
         * than null.
         */
        private int goodsNumber;
        private int status;
        /**
         * The goods shown for this line. It is null if never set, so check it before reading name
         * or price.
         */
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
