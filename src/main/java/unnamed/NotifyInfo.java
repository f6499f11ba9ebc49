/*
 * Plain holder for what NotifyRender needs to post one notification. The BaseNotify subclasses
 * fill it field by field, and it is read through the getters, for example by DoorbellNotify when
 * it builds its intent. Fields a builder leaves alone keep Java defaults (null, 0 or false); for
 * instance, devId and msgId stay null for browser and about pushes.
 */
package unnamed;

import android.content.Intent;

import com.syteno.stencil.component.media.PlayMediaEnum;

public class NotifyInfo {

    /**
     * Tips 类型
     */
    public PlayMediaEnum mediaType;

    /**
     * notify id，用于标识通知的id
     */
    public int notifyId;

    /**
     * 通知 标题
     */
    public String title;

    /**
     * 通知 内容
     */
    public String content;

    /**
     * 触发通知的Intent
     */
    public Intent intent;

    /**
     * 消息推送的时间戳
     */
    public String timestamp;

    /**
     * 该通知对应的模块，用于消息中心模块的分组
     */
    public String module;

    /**
     * 该通知对应的设备的ID
     */
    public String devId;

    /**
     * 消息的唯一标识符，用于跳转回来消息中心反向定位
     */
    public String msgId;

    /**
     * 点击通知携带的值
     */
    public String type;

    /**
     * 是否是特殊通道
     */
    public boolean specialChannel;

    /**
     * 是否直接打开
     */
    public boolean directStart;


    public PlayMediaEnum getMediaType() {
        return mediaType;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getDevId() {
        return devId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getModule() {
        return module;
    }

    public boolean isSpecialChannel() {
        return specialChannel;
    }

    public boolean isDirectStart() {
        return directStart;
    }
}
