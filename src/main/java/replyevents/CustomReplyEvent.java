package replyevents;

import com.qianfanyun.base.entity.event.BaseJsEvent;

/**
 * The page opens a reply box that posts to its own url.
 */
public class CustomReplyEvent extends BaseJsEvent {

    private String additionalParams;
    private String requestUrl;
    private String jsCallbackName;
    private String replyOptions;

    public String getAdditionalParams() {
        return additionalParams;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }

    public String getReplyOptions() {
        return replyOptions;
    }
}
