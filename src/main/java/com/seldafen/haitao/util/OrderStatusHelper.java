package com.seldafen.haitao.util;

/**
 * The texts of an order goods line's status (the MQueryOrdersParam.OrderStatusType values).
 */
public class OrderStatusHelper {

    /**
     * @return {the text of status, the text of the status before it (preOptStatus)}; an entry is
     * null for a status without a text here, and the server's description is shown instead
     */
    public static String[] getStatusInfo(int preOptStatus, int status) {
        return new String[]{getText(status), getText(preOptStatus)};
    }

    private static String getText(int status) {
        switch (status) {
            case 1:
                return "待发货";
            case 2:
                return "已发货";
            case 3:
                return "退款/售后";
            case 4:
                return "待评价";
            default:
                return null;
        }
    }
}
