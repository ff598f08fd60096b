/*
 * Carries a payment outcome: MainModel.pay uses status 1 for paid, 7 for unpaid and 404 for a
 * failure, where the order number is null.
 */
package com.sp.sdk.entity;

public class PayOrder {
    private int status;
    private String msg;
    private String orderNo;

    public PayOrder(int status, String msg, String orderNo) {
        this.status = status;
        this.msg = msg;
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "PayOrder{status=" + status + ", msg=" + msg + ", orderNo=" + orderNo + "}";
    }
}
