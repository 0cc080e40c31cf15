// Customer-service chat is an outside service that this build does not have: the factory hands
// out a plain stand-in CSUtil (it keeps the page parameters and tells the user the chat is not
// available).
package com.seldafen.haitao.customService;

/**
 * Gives the one CSUtil of the app.
 */
public class CSUtilFactory {
    private static final CSUtil csUtil = new CSUtil();

    public static CSUtil getCSUtil() {
        return csUtil;
    }
}
