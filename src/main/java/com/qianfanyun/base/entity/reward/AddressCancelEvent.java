package com.qianfanyun.base.entity.reward;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The user left address picking without a choice.
 */
public class AddressCancelEvent extends BaseJsEvent {

    private String functionName;

    public String getFunctionName() {
        return functionName;
    }
}
