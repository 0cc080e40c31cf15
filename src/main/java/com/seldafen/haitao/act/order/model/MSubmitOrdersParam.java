/*
 * Forms the body of an order submit as nested plain objects: top-level strings, a map of per-store
 * choices, and three small holder classes for source, payment and VIP choice. Nothing is checked
 * or defaulted, so unset references stay null and unset ints stay 0. The nested classes are
 * static, so each can be built on its own and attached through the matching setter.
 */
package com.seldafen.haitao.act.order.model;

import java.util.Map;

/**
 * Order submit sent as JSON: address, cart order key, points, per-store notes (keyed by store order number), pay way and VIP choice.
 */
public class MSubmitOrdersParam {
    private String addressId;
    private String orderKey;
    /**
     * A String rather than a number, like checked in VipOrderEntity, so the caller formats the
     * value. It stays null if never set.
     */
    private String payPoints;
    /**
     * There is one entry per store key, and putting an existing key again replaces that store's
     * entry. The map is stored as given, not copied, so later changes to it show up here.
     */
    private Map<String,UserMarkEntity> orders;
    private StatisticsEntity statistics;
    private PaymentEntity payment;
    /**
     * Null unless set, so a submit that never calls setVipOrder sends no VIP choice at all.
     */
    private VipOrderEntity vipOrder;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getPayPoints() {
        return payPoints;
    }

    public void setPayPoints(String payPoints) {
        this.payPoints = payPoints;
    }

    public Map<String,UserMarkEntity> getOrders() {
        return orders;
    }

    public void setOrders(Map<String,UserMarkEntity> orders) {
        this.orders = orders;
    }

    public StatisticsEntity getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsEntity statistics) {
        this.statistics = statistics;
    }

    public PaymentEntity getPayment() {
        return payment;
    }

    public void setPayment(PaymentEntity payment) {
        this.payment = payment;
    }

    public VipOrderEntity getVipOrder() {
        return vipOrder;
    }

    public void setVipOrder(VipOrderEntity vipOrder) {
        this.vipOrder = vipOrder;
    }

    /**
     * Whether the VIP package is ordered too: "1" or "0".
     */
    public static class VipOrderEntity {
        /**
         * A String holding "1" or "0", not a boolean, so any other text is stored unchanged.
         */
        private String checked;

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }
    }

    /**
     * A store's note and insurance choices (1 chosen, 0 not).
     */
    public static class UserMarkEntity {
        private String userMark;
        /**
         * Both start at 0, so a UserMarkEntity built without setting them counts as neither
         * insurance chosen.
         */
        private int totalSafety;
        private int totalReinforce;

        public String getUserMark() {
            return userMark;
        }

        public void setUserMark(String userMark) {
            this.userMark = userMark;
        }

        public int getTotalSafety() {
            return totalSafety;
        }

        public void setTotalSafety(int totalSafety) {
            this.totalSafety = totalSafety;
        }

        public int getTotalReinforce() {
            return totalReinforce;
        }

        public void setTotalReinforce(int totalReinforce) {
            this.totalReinforce = totalReinforce;
        }
    }

    /**
     * Where the order comes from.
     */
    public static class StatisticsEntity {
        /**
         * Null until set.
         */
        private String terminal;

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }
    }

    /**
     * The pay way chosen.
     */
    public static class PaymentEntity {
        private String defaultBank;
        /**
         * 0 when never set, while defaultBank stays null.
         */
        private int payType;

        public String getDefaultBank() {
            return defaultBank;
        }

        public void setDefaultBank(String defaultBank) {
            this.defaultBank = defaultBank;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }
    }
}
