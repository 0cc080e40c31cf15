package com.seldafen.haitao.frame.tools;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * Keeps only the digits, the decimal point and a leading minus of a shown price, e.g.
     * "¥1,234.50" gives "1234.50"; null gives "0".
     */
    public static String filterPrice(String price) {
        if (price == null) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < price.length(); i++) {
            char c = price.charAt(i);
            if (Character.isDigit(c) || c == '.' || (c == '-' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        return sb.length() == 0 ? "0" : sb.toString();
    }
}
