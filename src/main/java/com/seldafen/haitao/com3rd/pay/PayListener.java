package com.seldafen.haitao.com3rd.pay;

/**
 * Told the outcome of a payment made through PayTool.
 */
public interface PayListener {
    void onFinish(PayResult payResult);
}
