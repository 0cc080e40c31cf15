package com.seldafen.haitao.com3rd.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payment.provider.PaymentProvider;

/**
 * Hands an order's pay info to the payment provider and tells the listener, on the main thread,
 * whether it was paid. The order number and amount come from the success url's "orderId=" and
 * "amount=" parameters.
 */
public class PayTool {
    private static final PayTool INSTANCE = new PayTool();

    private PayListener listener;

    private PayTool() {
    }

    public static PayTool getInstance() {
        return INSTANCE;
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    /**
     * Pays orderInfo with the provider of payType; the outcome goes to the listener.
     */
    public void pay(final Activity activity, final int payType, final String orderInfo, final String successReturnUrl) {
        final PayListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult result = new PayResult();
                String status = PaymentProvider.pay(activity, payType, orderInfo);
                result.setIsSuccessed(PaymentProvider.STATUS_PAID.equals(status));
                if (!result.isSuccessed()) {
                    result.setErrorInfo("支付未完成(" + status + ")");
                }
                result.setOrderNo(param(successReturnUrl, "orderId="));
                String amount = param(successReturnUrl, "amount=");
                if (amount != null) {
                    result.setTotalPrice("¥" + amount);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            target.onFinish(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The value of the "key=" parameter in an url, or null.
     */
    private static String param(String url, String key) {
        if (url == null) {
            return null;
        }
        for (String part : url.split("[?&]")) {
            if (part.startsWith(key)) {
                return part.substring(key.length());
            }
        }
        return null;
    }
}
