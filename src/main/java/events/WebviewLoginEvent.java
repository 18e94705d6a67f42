package events;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * A login that the page asked for has ended.
 */
public class WebviewLoginEvent extends BaseJsEvent {

    private String callbackName;

    public String getCallbackName() {
        return callbackName;
    }
}
