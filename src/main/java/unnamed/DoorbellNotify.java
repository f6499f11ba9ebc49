/*
 * Builds a doorbell notification from a PushBean, copying message id, device id, type and
 * timestamp, and picking the sound from the "media" extra. The type chooses the target:
 * "doorbell_press" opens the doorbell camera activity with the device and notification details,
 * and anything else opens the message center. The intent is created only after the other fields
 * are set, because createDoorbellIntent reads them back through the NotifyInfo getters.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.component.media.PlayMediaEnum;

public class DoorbellNotify extends BaseNotify {

    @Override
    public void onBuild() {
        populateInfo();
    }

    private void populateInfo() {
        notifyInfo = new NotifyInfo();
        notifyInfo.msgId = pushBean.getMsgId();
        notifyInfo.notifyId = MsgIdGenerator.generateMsgId();
        notifyInfo.title = pushBean.getCategory();
        notifyInfo.content = pushBean.getChannel();
        notifyInfo.timestamp = pushBean.getTimestamp();
        // Extras must be non-null here. A present "media" value must be an Integer and is mapped
        // by PlayMediaEnum.to; an absent one means COMMON.
        if (pushBean.getExtras().get("media") != null) {
            notifyInfo.mediaType = PlayMediaEnum.to((Integer) pushBean.getExtras().get("media"));
        } else {
            notifyInfo.mediaType = PlayMediaEnum.COMMON;
        }
        notifyInfo.module = pushBean.getModule();
        notifyInfo.devId = pushBean.getDevId();
        notifyInfo.type = pushBean.getType();

        // TextUtils.equals accepts null, so a push without a type goes to the message center.
        if (TextUtils.equals(notifyInfo.type, "doorbell_press")) {
            notifyInfo.intent = createDoorbellIntent();
        } else {
            notifyInfo.intent = createMessageCenterIntent();
        }

        sendNotify();
    }

    private Intent createDoorbellIntent(){
        Intent intent = new Intent();
        // Uses the application context with FLAG_ACTIVITY_NEW_TASK, since the start does not come
        // from an activity.
        intent.setClass(StencilApp.context, ActionRouter.getInstance().getActivityClass("camera_door_bell"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("devId", notifyInfo.getDevId());
        // The camera screens know a doorbell by the type "doorbell".
        intent.putExtra("extra_camera_type", "doorbell");
        intent.putExtra("msgid", notifyInfo.getNotifyId());
        intent.putExtra("title", notifyInfo.getTitle());
        intent.putExtra("content", notifyInfo.getContent());
        return intent;
    }
    private Intent createMessageCenterIntent() {
        // Started directly from the application context, so it needs a new task too.
        return new Intent(context, ActionRouter.getInstance().getActivityClass("messageCenter"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
