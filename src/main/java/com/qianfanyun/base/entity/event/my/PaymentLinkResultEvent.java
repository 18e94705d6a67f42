package com.qianfanyun.base.entity.event.my;

/**
 * The result of a payment-link order: posted when its page sees the order paid.
 */
public class PaymentLinkResultEvent {

    private final int orderId;
    private final boolean paid;

    public PaymentLinkResultEvent(int orderId, boolean paid) {
        this.orderId = orderId;
        this.paid = paid;
    }

    public int getOrderId() {
        return orderId;
    }

    public boolean isPaid() {
        return paid;
    }
}
