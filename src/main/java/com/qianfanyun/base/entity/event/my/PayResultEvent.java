package com.qianfanyun.base.entity.event.my;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The result of a payment that the page started; resultCode 9000 is paid.
 */
public class PayResultEvent extends BaseJsEvent {

    private int orderId;
    private int resultCode;
    private String resultText;
    private String functionName;

    public int getOrderId() {
        return orderId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultText() {
        return resultText;
    }

    public String getFunctionName() {
        return functionName;
    }
}
