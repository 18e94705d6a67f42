package com.qianfanyun.base.entity.event.gift;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The result of giving a gift that the page started (isSuccess 1).
 */
public class GiftResultEvent extends BaseJsEvent {

    private int isSuccess;
    private int orderId;
    private DisplayEntity displayEntity;
    private String jsCallbackName;

    public int getIsSuccess() {
        return isSuccess;
    }

    public int getOrderId() {
        return orderId;
    }

    public DisplayEntity getDisplayEntity() {
        return displayEntity;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }

    /** The gift as it is shown: its name and count. */
    public static class DisplayEntity {

        private String giftName;
        private int giftCount;

        public String getGiftName() {
            return giftName;
        }

        public int getGiftCount() {
            return giftCount;
        }
    }
}
