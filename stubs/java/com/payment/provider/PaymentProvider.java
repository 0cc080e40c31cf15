// Stand-in for the payment provider's SDK behind com3rd.pay.PayTool (a billing service, not
// rebuilt here): every payment answers unpaid.
package com.payment.provider;

import android.app.Activity;

/**
 * Stands in for the payment provider's SDK (the billing service that PayTool hands an order's pay
 * info to). No payment can be made here: every payment answers unpaid.
 */
public final class PaymentProvider {
    /** Status of a payment that went through. */
    public static final String STATUS_PAID = "9000";
    /** Status of a payment that was not made. */
    public static final String STATUS_UNPAID = "6001";

    /**
     * Answers a payment with a status.
     */
    public interface Backend {
        String pay(int payType, String orderInfo);
    }

    private static final Backend UNPAID = new Backend() {
        @Override
        public String pay(int payType, String orderInfo) {
            return STATUS_UNPAID;
        }
    };

    private static volatile Backend backend = UNPAID;

    private PaymentProvider() {
    }

    /**
     * Pays orderInfo; blocks until the provider answers with a status.
     */
    public static String pay(Activity activity, int payType, String orderInfo) {
        return backend.pay(payType, orderInfo);
    }
}
