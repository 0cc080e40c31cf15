/*
 * Holds one VIP package offered with an order: its title, prices kept as strings, the
 * points-return text, a display type, two ticked flags and a nested style for the popup. The
 * nested classes form a tree. VipStyle holds one HeaderBean and a list of PrivilegeDescrsBean
 * entries. Each of those holds DescrsBean pieces that carry text and a colour, so one privilege's
 * description can be split into several coloured pieces.
 */
package com.seldafen.haitao.tab.golbalwebsite.model;

import java.io.Serializable;
import java.util.List;

/**
 * The VIP package offered with an order: prices, how it is shown (showType 1: a popup on
 * confirm) and whether it is ticked.
 */
public class VipOrderListBean implements Serializable {
    private String vipTitle;
    /**
     * Prices are stored as received text; nothing in this class parses or checks them.
     */
    private String totalPrice;
    private String totalGoodsPrice;
    private String favorableFee;
    private String returnPointsDescr;
    /**
     * A plain int with no range check; any value is accepted.
     */
    private int showType;
    /**
     * This and checked are separate flags, and their setters change each one independently, so
     * setting one leaves the other as it was.
     */
    private boolean checkedVipOrder;
    private boolean checked;
    /**
     * Null until set; no default style is created.
     */
    private VipStyle vipStyle;

    /**
     * How the VIP popup looks: a header and the privileges listed.
     */
    public static class VipStyle implements Serializable {
        private HeaderBean header;
        /**
         * Kept in list order; each entry is one privilege row.
         */
        private List<PrivilegeDescrsBean> privilegeDescrs;

        /**
         * Header of the VIP popup.
         */
        public static class HeaderBean implements Serializable {
            private String descr;
            /**
             * The header's own price text, stored apart from the package's totalPrice.
             */
            private String price;
            /**
             * Held as text only; nothing here loads or checks it.
             */
            private String iconUrl;

            public String getDescr() {
                return descr;
            }

            public void setDescr(String descr) {
                this.descr = descr;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }
        }

        /**
         * One privilege: its name and a description in coloured parts.
         */
        public static class PrivilegeDescrsBean implements Serializable {
            private String name;
            /**
             * Each piece carries its own colour, so one description can mix colours.
             */
            private List<DescrsBean> descrs;

            /**
             * A coloured part of a privilege's description.
             */
            public static class DescrsBean implements Serializable {
                private String text;
                /**
                 * Colour as received text; no format is checked here.
                 */
                private String color;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DescrsBean> getDescrs() {
                return descrs;
            }

            public void setDescrs(List<DescrsBean> descrs) {
                this.descrs = descrs;
            }
        }

        public HeaderBean getHeader() {
            return header;
        }

        public void setHeader(HeaderBean header) {
            this.header = header;
        }

        public List<PrivilegeDescrsBean> getPrivilegeDescrs() {
            return privilegeDescrs;
        }

        public void setPrivilegeDescrs(List<PrivilegeDescrsBean> privilegeDescrs) {
            this.privilegeDescrs = privilegeDescrs;
        }
    }

    public String getVipTitle() {
        return vipTitle;
    }

    public void setVipTitle(String vipTitle) {
        this.vipTitle = vipTitle;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

    public void setTotalGoodsPrice(String totalGoodsPrice) {
        this.totalGoodsPrice = totalGoodsPrice;
    }

    public String getFavorableFee() {
        return favorableFee;
    }

    public void setFavorableFee(String favorableFee) {
        this.favorableFee = favorableFee;
    }

    public String getReturnPointsDescr() {
        return returnPointsDescr;
    }

    public void setReturnPointsDescr(String returnPointsDescr) {
        this.returnPointsDescr = returnPointsDescr;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Reads checkedVipOrder, not checked; the two are distinct fields.
     */
    public boolean isCheckedVipOrder() {
        return checkedVipOrder;
    }

    public void setCheckedVipOrder(boolean checkedVipOrder) {
        this.checkedVipOrder = checkedVipOrder;
    }

    /**
     * Reads checked, which is separate from checkedVipOrder.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns null when no style was set, so the header and privileges can only be read after a
     * null check.
     */
    public VipStyle getVipStyle() {
        return vipStyle;
    }

    public void setVipStyle(VipStyle vipStyle) {
        this.vipStyle = vipStyle;
    }
}
