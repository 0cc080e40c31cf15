/*
 * Bundles every part of one order's detail into a single Serializable object whose fields are only
 * stored and returned, with no checks and no defaults, so any part left unset stays null. The
 * order-side entities (order, orderGroup, orderGoods, deliverLine, insurance, address) sit beside
 * two bill-side ones from the bill package (pdOrder, groupOrder). Nothing here ties these parts
 * together, so each must be checked for null on its own. Java serialization of this object works
 * only if every non-null field is Serializable too. The order entities and OrderReminder implement
 * it, and the two lists must be of a serializable List class.
 */
package com.seldafen.haitao.act.order.model;

import com.seldafen.haitao.act.order.model.entity.MOrderAddressEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderEntity;
import com.seldafen.haitao.act.order.model.entity.MDeliverLineEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGoodsListEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderPriceSpreadEntity;
import com.seldafen.haitao.act.order.model.entity.MOrderGroupEntity;
import com.seldafen.haitao.act.order.model.entity.MInsuranceEntity;
import com.seldafen.haitao.act.bill.model.MBillOrderEntity;
import com.seldafen.haitao.act.bill.model.MBillGroupOrderEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of an order (or bill) detail: the order, its address, goods lines, delivery, insurance and price spreads.
 */
public class MOrderDetailResponse implements Serializable {
    private MOrderEntity order;
    /**
     * Bill-side order held next to order. Nothing here requires that only one of the two is set,
     * or that either one is.
     */
    private MBillOrderEntity pdOrder;
    private MOrderAddressEntity address;
    private MDeliverLineEntity deliverLine;
    /**
     * Null unless set, so code that shows the banner tests it first.
     */
    private OrderReminder orderReminder;
    /**
     * The list is stored as given and handed back as the same reference, so changes made through
     * getOrderGoods show up in this object.
     */
    private List<MOrderGoodsListEntity> orderGoods;
    /**
     * Same reference rule as orderGoods: the list is neither copied nor wrapped.
     */
    private List<MOrderPriceSpreadEntity> orderPriceSpread;
    private MOrderGroupEntity orderGroup;
    private MInsuranceEntity insurance;
    /**
     * Bill-side group order kept apart from orderGroup, which is the order-side group entity.
     */
    private MBillGroupOrderEntity groupOrder;

    public MOrderEntity getOrder() {
        return order;
    }

    public void setOrder(MOrderEntity order) {
        this.order = order;
    }

    public MBillOrderEntity getPdOrder() {
        return pdOrder;
    }

    public void setPdOrder(MBillOrderEntity pdOrder) {
        this.pdOrder = pdOrder;
    }

    public MOrderAddressEntity getAddress() {
        return address;
    }

    public void setAddress(MOrderAddressEntity address) {
        this.address = address;
    }

    public MDeliverLineEntity getDeliverLine() {
        return deliverLine;
    }

    public void setDeliverLine(MDeliverLineEntity deliverLine) {
        this.deliverLine = deliverLine;
    }

    public OrderReminder getOrderReminder() {
        return orderReminder;
    }

    public void setOrderReminder(OrderReminder orderReminder) {
        this.orderReminder = orderReminder;
    }

    public List<MOrderGoodsListEntity> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<MOrderGoodsListEntity> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public List<MOrderPriceSpreadEntity> getOrderPriceSpread() {
        return orderPriceSpread;
    }

    public void setOrderPriceSpread(List<MOrderPriceSpreadEntity> orderPriceSpread) {
        this.orderPriceSpread = orderPriceSpread;
    }

    public MOrderGroupEntity getOrderGroup() {
        return orderGroup;
    }

    public void setOrderGroup(MOrderGroupEntity orderGroup) {
        this.orderGroup = orderGroup;
    }

    public MInsuranceEntity getInsurance() {
        return insurance;
    }

    public void setInsurance(MInsuranceEntity insurance) {
        this.insurance = insurance;
    }

    public MBillGroupOrderEntity getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(MBillGroupOrderEntity groupOrder) {
        this.groupOrder = groupOrder;
    }
}
