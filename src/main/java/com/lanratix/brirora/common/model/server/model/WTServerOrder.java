/*
 * Holds a server order's payment fields and reports whether it is already paid or carries every
 * field needed to start a payment.
 */
package com.lanratix.brirora.common.model.server.model;

public class WTServerOrder {
    public String appId;
    public String packageValue;
    /**
     * Counts as paid only when it is exactly 1.
     */
    private int paid;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String sign;
    public long timeStamp;

    public boolean isPaid() {
        return 1 == paid;
    }

    public boolean isValid() {
        return isPaid() || (appId != null && partnerId != null && prepayId != null && nonceStr != null && sign != null && packageValue != null && timeStamp > 0);
    }
}
