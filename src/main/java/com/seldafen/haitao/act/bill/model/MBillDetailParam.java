/*
 * Holds a bill detail query and turns it into string request parameters. Callers set the uuid and
 * any section flags, then call parse2Map. Flags left unset stay 0.
 */
package com.seldafen.haitao.act.bill.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Bill detail query: the bill's uuid and a 1/0 flag for each section to include.
 */
public class MBillDetailParam {
    private String uuid;
    /**
     * Each section field is an int flag, 1 to include the section and 0 to leave it out.
     */
    private int address;
    private int orderGoodsList;
    private int orderGoodsProperty;
    private int groupOrder;
    private int deliverLine;
    private int insurance;
    private int orderPriceSpread;
    private int orderGoodsItem;

    /**
     * The query as request parameters, one per field.
     */
    public Map<String, String> parse2Map() {
        // All nine keys are always put, unset flags as "0". For example, after setUuid("a") and
        // setAddress(1) only, the map holds uuid=a, address=1 and the other seven keys as "0". A
        // uuid that was never set is put as null, which HashMap accepts.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("address", String.valueOf(address));
        map.put("orderGoodsList", String.valueOf(orderGoodsList));
        map.put("orderGoodsProperty", String.valueOf(orderGoodsProperty));
        map.put("groupOrder", String.valueOf(groupOrder));
        map.put("deliverLine", String.valueOf(deliverLine));
        map.put("insurance", String.valueOf(insurance));
        map.put("orderPriceSpread", String.valueOf(orderPriceSpread));
        map.put("orderGoodsItem", String.valueOf(orderGoodsItem));
        return map;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setOrderGoodsList(int orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public void setOrderGoodsProperty(int orderGoodsProperty) {
        this.orderGoodsProperty = orderGoodsProperty;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }

    public void setDeliverLine(int deliverLine) {
        this.deliverLine = deliverLine;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public void setOrderPriceSpread(int orderPriceSpread) {
        this.orderPriceSpread = orderPriceSpread;
    }

    public void setOrderGoodsItem(int orderGoodsItem) {
        this.orderGoodsItem = orderGoodsItem;
    }
}
