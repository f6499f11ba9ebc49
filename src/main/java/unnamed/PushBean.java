/*
 * Mutable holder for one push message, as filled by PushUtil.parseMessage. The path after the
 * scheme becomes the module, which selects the notification builder, and each recognised query
 * parameter fills one field. extras holds the JSON "p" parameter as a map, whose values the
 * builders cast to Integer or String by key. Any parameter absent from the message leaves its
 * field null; specialChannel stays false because parseMessage never sets it.
 */
package unnamed;

import com.tuya.smart.android.mvp.bean.IBean;

import java.util.Map;

public class PushBean implements IBean {
    /**
     * Taken from the text between the scheme and '?'. NotifyDispatcher drops the message when this
     * or action is empty.
     */
    private String module;

    private String action;

    private String category;

    private String channel;

    private String link;

    /**
     * Set from a "devId" parameter or from the encoded link; when both occur, whichever comes
     * later in the query wins.
     */
    private String devId;

    private String timestamp;

    private String msgId;

    private String type;

    /**
     * Public as well as wrapped by getExtras and setExtras, so it can also be read or replaced
     * directly.
     */
    public Map<String, Object> extras;

    private boolean specialChannel;

    public PushBean() {
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean isSpecialChannel() {
        return specialChannel;
    }

    public void setSpecialChannel(boolean specialChannel) {
        this.specialChannel = specialChannel;
    }

    @Override
    public String toString() {
        // Labels follow the query parameter names: "a", "ct", "cc", "ts" and "p". The module,
        // which comes from the path, is printed as "c", and specialChannel is left out.
        return "PushBean{" +
                "c='" + module + '\'' +
                ", a='" + action + '\'' +
                ", ct='" + category + '\'' +
                ", cc='" + channel + '\'' +
                ", link='" + link + '\'' +
                ", devId='" + devId + '\'' +
                ", ts='" + timestamp + '\'' +
                ", msgId='" + msgId + '\'' +
                ", type='" + type + '\'' +
                ", p=" + extras +
                '}';
    }
}
