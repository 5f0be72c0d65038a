/*
 * Holds one payment record as the server reports it, with every field kept as a string.
 */
package com.zenvirio.model;

/**
 * One recorded recharge-card payment; order_status "1" is a paid one.
 */
public class ChargeRecModel {
    private String cardno;
    private String order_fee;
    private String order_time;
    private String order_status;

    public String getCardno() {
        return cardno;
    }

    public String getOrder_fee() {
        return order_fee;
    }

    public String getOrder_time() {
        return order_time;
    }

    public boolean isSucc() {
        // Comparing from the literal side makes a missing status read as not paid instead of
        // throwing.
        return "1".equals(order_status);
    }
}
