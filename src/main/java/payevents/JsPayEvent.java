/*
 * Read-only carrier for one payment step of a page: every field is private and has a getter only,
 * so the values are filled by reflection, for example by fastjson with SupportNonPublicField as
 * Launch's post step does.
 */
package payevents;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * A step of a payment that the page started (payType 3; result 1 ok, 2 error).
 */
public class JsPayEvent extends BaseJsEvent {

    private int payType;
    private int result;
    private int step;
    /**
     * amount is a float, so a value such as 0.1 is held only approximately.
     */
    private float amount;
    private int orderId;
    private String desc;
    private String error;
    private String callbackName;

    public int getPayType() {
        return payType;
    }

    public int getResult() {
        return result;
    }

    public int getStep() {
        return step;
    }

    public float getAmount() {
        return amount;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getDesc() {
        return desc;
    }

    public String getError() {
        return error;
    }

    public String getCallbackName() {
        return callbackName;
    }
}
