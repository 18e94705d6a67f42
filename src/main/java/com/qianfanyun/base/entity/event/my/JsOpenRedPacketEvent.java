package com.qianfanyun.base.entity.event.my;

/**
 * The result of opening a red packet: its data, open (the answer's status) and err.
 */
public class JsOpenRedPacketEvent {

    public Object object;
    public int open;
    public String err;
    private String functionName;

    public String getFunctionName() {
        return functionName;
    }
}
