/*
 * Singleton that picks the push channel, registers and releases it, and handles doorbell events
 * from the SDK event bus. initPushChannel reads the "SENDER_ID" and "UMENG_APPKEY" meta-data; when
 * both exist the region decides, otherwise whichever one exists wins. selectChannel saves the
 * choice under "push_chanel_select", with true meaning FCM, and registerChannel and
 * releasePushChannel read it back. onEventMainThread drops stale or repeated doorbell events, then
 * either shows a popup over a camera screen or starts the doorbell activity.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.push.pushmanager.R;
import com.tuya.push.pushmanager.view.TuyaPopWindow;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.event.DataPushEvent;
import com.tuya.smart.android.device.event.DataPushEventModel;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

public class PushHelper implements DataPushEvent {

    private static PushHelper instance;

    private PushAction pushAction;

    //弹窗
    private TuyaPopWindow popWindow;

    private PushHelper() {
        pushAction = new PushAction();
        // releasePushChannel unregisters and drops the instance, so the next one registers again.
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Synchronized, so concurrent first calls create only one helper, and it registers on the
     * event bus only once.
     */
    public static synchronized PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    /**
     * 根据配置信息选择推送通道
     */
    public void initPushChannel() {

        // An absent key comes back null or empty, and TextUtils.isEmpty treats both as missing.
        String senderValue = PushUtil.getMetaDataValue("SENDER_ID", StencilApp.context);
        boolean isSenderIdNotEmpty = (!TextUtils.isEmpty(senderValue)) ? true : false;

        String umengValue = PushUtil.getMetaDataValue("UMENG_APPKEY", StencilApp.context);
        boolean isUmengKeyNotEmpty = (!TextUtils.isEmpty(umengValue)) ? true : false;


        L.d("PushHelper", "isUmengNotEmpty---" + isUmengKeyNotEmpty + "--isSenderId--" + isSenderIdNotEmpty);
        if (isSenderIdNotEmpty && isUmengKeyNotEmpty) {//同时存在支持Umeng和FCM

            // When both keys exist, selection runs only in the main process (process name equal to
            // the package) or in one whose name contains ":channel"; other processes skip it.
            if (StencilApp.PROCESS_NAME.equals(StencilApp.PACKAGE_NAME)
                    || StencilApp.PROCESS_NAME.contains(":channel")) {
                selectChannel(isForeignRegion());
            }

        } else {

            if (isSenderIdNotEmpty) {//如果只打入国外使用版本，则仅使用fcm
                L.d("PushHelper", "initFcm()");
                selectChannel(true);
            } else if (isUmengKeyNotEmpty) {//如果只打入国内使用版本，则仅使用umeng
                L.d("PushHelper", "initUmeng()");
                selectChannel(false);
            }

        }
    }

    private boolean isForeignRegion() {
        // Any region other than AY counts as foreign and selects FCM.
        return TuyaSmartNetWork.getRegion() != TuyaSmartNetWork.RegionConfig.AY;
    }

    /**
     * 判断需要选择的通道
     */
    private void selectChannel(boolean isForeign) {

        if (isForeign) {//fcm
            L.d("PushHelper", "国外");
        } else {//umeng
            L.d("PushHelper", "国内--");
            isForeign = false;

            // Only the domestic path sends an init action here; FCM is reached later through
            // registerChannel.
            pushAction.initUmeng();
        }

        // The Play services result is only logged and does not change the saved choice.
        boolean googleAvailable = PushUtil.isGooglePlayAvailable(StencilApp.context);
        if (!googleAvailable) {
            L.d("PushHelper", "google service not available");
        }


        PreferencesGlobalUtil.set("push_chanel_select", isForeign);
    }


    /**
     * 取消注册
     */
    public void releasePushChannel() {
        // Uses the choice saved by selectChannel, so the same provider that was picked is
        // unregistered.
        boolean isFcm = PreferencesGlobalUtil.getBoolean("push_chanel_select");
        L.d("PushHelper", "isFcm----" + isFcm);
        if (isFcm) {
            pushAction.unregisterFcm();
        } else {
            pushAction.unregisterUmeng();
        }
        // Once the key is removed, initPushChannel must run again before registerChannel can find
        // the chosen channel.
        PreferencesGlobalUtil.remove("push_chanel_select");
        TuyaSdk.getEventBus().unregister(this);
        instance = null;
    }

    /**
     * 同步注册推送通道
     */
    private synchronized void registerChannel() {
        boolean isFcm = PreferencesGlobalUtil.getBoolean("push_chanel_select");

        if (isFcm) {
            pushAction.registerFcm();
        } else {
            pushAction.registerUmeng();
        }
    }

    /**
     * 手动注册推送通道
     */
    public void refreshChannel() {
        registerChannel();
    }

    /**
     * 跳转推送弹窗
     */
    @Override
    public void onEventMainThread(DataPushEventModel dataPushEventModel) {
        if (dataPushEventModel == null) {
            return;
        }
        L.d("PushHelper", "timestamp=" + dataPushEventModel.getTimestamp());
        L.d("PushHelper", "devid=" + dataPushEventModel.getDevId());
        L.d("PushHelper", "msgid=" + dataPushEventModel.getEdata());
        // The event timestamp is in seconds, hence the factor 1000. For example, an event stamped
        // 25 s ago is 25000 ms old, exceeds 20000 and is dropped.
        if (System.currentTimeMillis() - dataPushEventModel.getTimestamp() * 1000 > 20 * 1000) {
            L.d("PushHelper", "超时");
            return;
        }
        final String msgId = dataPushEventModel.getEdata();
        // The record is keyed by the edata string and stores the time as a millisecond string,
        // which clearExpiredMessages parses and expires after 20 seconds. A second delivery of the
        // same edata finds the record and is ignored.
        if (PushUtil.checkAndRecordMessage(NotifyRender.msgRecords, msgId, dataPushEventModel.getTimestamp() * 1000 + "")) {
            L.d("PushHelper", "msg id存在");
            return;
        }

        // On a camera screen a popup is shown instead of opening the doorbell page; the popup is
        // reused while the same activity is in front.
        if (Constant.getForeActivity() != null && PushUtil.isCameraActivityShowing()) {
            //显示弹窗
            View contentView = LayoutInflater.from(Constant.getForeActivity()).inflate(R.layout.push_custom_layout, null);

            // Compares the popup content view's context with the current foreground activity; a
            // mismatch builds a new window bound to that activity.
            if (popWindow == null || popWindow.getContentView().getContext() != Constant.getForeActivity()) {

                popWindow = new TuyaPopWindow(contentView, Constant.getForeActivity(),
                        "", StencilApp.context.getString(R.string.ipc_doorbell_active));
            }
            // Repeated rings while the popup is visible do nothing further.
            if (!popWindow.isShowing()) {
                popWindow.show();
            }
        } else {
            //跳转门铃页
            L.d("PushHelper", "mqtt doorbell start");
            // The screen is woken first. The start comes from the application context, so the
            // intent needs FLAG_ACTIVITY_NEW_TASK.
            PushUtil.wakeScreen(StencilApp.context, true);

            Intent intent = new Intent();
            intent.setClass(StencilApp.context, ActionRouter.getInstance().getActivityClass("camera_door_bell"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("devId", dataPushEventModel.getDevId());
            // Unlike DoorbellNotify, which sends the fixed "doorbell" type, this passes the
            // event's own etype, and msgid is a fresh random id.
            intent.putExtra("extra_camera_type", dataPushEventModel.getEtype());
            intent.putExtra("msgid", MsgIdGenerator.generateMsgId());
            intent.putExtra("content", StencilApp.context.getString(R.string.ipc_doorbell_active));

            StencilApp.context.startActivity(intent);
        }
    }


}
