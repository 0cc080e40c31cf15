/*
 * Holds the order counts: order wraps a NumBean whose five int fields start at 0 until set.
 */
package com.seldafen.haitao.tab.me.model;

/**
 * The user's order counts by status (IDs.M_ORDER_NUM): one wait-ship, two shipped, three refund,
 * four wait-pay, five wait-evaluate.
 */
public class OrderCountBean {
    /**
     * Null until setOrder is called, so callers must check it before reading the counts.
     */
    private NumBean order;

    public NumBean getOrder() {
        return order;
    }

    public void setOrder(NumBean order) {
        this.order = order;
    }

    /**
     * The counts of one kind of order.
     */
    public static class NumBean {
        /**
         * The five counts are plain ints, so any count that is never set reads as 0.
         */
        private int one;
        private int two;
        private int three;
        private int four;
        private int five;

        public int getOne() {
            return one;
        }

        public void setOne(int one) {
            this.one = one;
        }

        public int getTwo() {
            return two;
        }

        public void setTwo(int two) {
            this.two = two;
        }

        public int getThree() {
            return three;
        }

        public void setThree(int three) {
            this.three = three;
        }

        public int getFour() {
            return four;
        }

        public void setFour(int four) {
            this.four = four;
        }

        public int getFive() {
            return five;
        }

        public void setFive(int five) {
            this.five = five;
        }
    }
}
