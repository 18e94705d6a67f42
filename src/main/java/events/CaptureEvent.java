package events;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The result of a scan; content "qianfan##1024" means it was cancelled.
 */
public class CaptureEvent extends BaseJsEvent {

    private String content;
    private String callbackName;

    public String getContent() {
        return content;
    }

    public String getCallbackName() {
        return callbackName;
    }
}
