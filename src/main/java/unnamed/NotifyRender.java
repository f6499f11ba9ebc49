/*
 * Renders an incoming push notify according to its module, its intent extras and whether an app
 * activity is in front. Pushes from the "action" module, and pushes whose intent carries devId and
 * type, are dropped if older than 20 seconds or if their device is unknown. Otherwise they open a
 * pop window over a showing camera screen, or they start an activity. Only the action path also
 * drops repeated message ids. Other pushes start their intent directly, show the pop window inside
 * the app, or become a system notification. The message record list and the pop window are static,
 * so every render call shares them.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.push.pushmanager.R;
import com.tuya.push.pushmanager.notify.parser.INotify;
import com.tuya.push.pushmanager.notify.render.IRender;
import com.tuya.push.pushmanager.view.TuyaPopWindow;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.component.media.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotifyRender implements IRender {

    /**
     * Shared by every renderer and passed to PushUtil.checkAndRecordMessage to detect repeated
     * action pushes.
     */
    public static volatile List<Map<String,String>> msgRecords = new ArrayList<>();
    private static volatile TuyaPopWindow popWindow;

    @Override
    public void render(Context context, INotify notify) {
        // The cast requires the passed context to be the StencilApp application object. Any other
        // context throws ClassCastException.
        StencilApp app = (StencilApp) context;
        String msgSrc = notify.getStyle().getModule();
        if (TextUtils.equals(msgSrc, "action")) {
            long nowTime = System.currentTimeMillis(); //毫秒数
            // The timestamp must parse as a long, or NumberFormatException escapes render. For
            // example, now 1000025000 and stamp 1000000000 give an age of 25000 ms.
            long pushSdkTime = Long.parseLong(notify.getStyle().getTimestamp());
            long pushTime = nowTime - pushSdkTime;
            // An age of exactly 20000 ms still passes. The 25000 ms example is dropped with only a
            // log line.
            if (pushTime > 20000) {
                L.d("CommonRender push", "超时");

            } else {
                //不超时
                DeviceBean bean = TuyaUser.getDeviceInstance().getDev(notify.getStyle().getDevId());
                if (bean == null) {
                    L.d("CommonRender push", "bean == null");
                } else {
                    //去重
                    PushUtil.clearExpiredMessages();
                    // The msg id is joined with "" to make it a string. A true result means the id
                    // was already seen, and the push is discarded.
                    boolean contains = PushUtil.checkAndRecordMessage(NotifyRender.msgRecords, notify.getStyle().getMsgId() + "", notify.getStyle().getTimestamp());
                    if (contains) {
                        L.d("CommonRender push", "msg id存在");

                    } else {
                        L.e("CommonRender push", "push doorbell start");
                        // If a camera screen is open and the app is in front, a pop window is shown
                        // instead of starting another activity.
                        if (Constant.getForeActivity() != null && PushUtil.isCameraActivityShowing()) {
                            showPopWindow(notify);
                        } else {
                            if (notify.getStyle().getIntent() != null) {
                                // The style's intent is started as given, with no extra flags
                                // added.
                                context.startActivity(notify.getStyle().getIntent());
                            } else {
                                L.e("CommonRender push", "error start activity ,intent =null");
                            }
                        }
                    }
                }
            }
        } else {
            Intent intent = notify.getStyle().getIntent();
            // Only intents that carry both devId and type take the door bell path. All others fall
            // through to direct start, pop window or notification.
            if (intent != null && intent.hasExtra("devId") && intent.hasExtra("type")) {
                //判断时效性 超过20秒的 直接丢掉 不显示
                if ((System.currentTimeMillis() - Long.parseLong(notify.getStyle().getTimestamp())) <= 20000) {
                    DeviceBean bean = TuyaUser.getDeviceInstance().getDev(intent.getStringExtra("devId"));
                    // An unknown device drops the push silently, with no log.
                    if (bean != null) {
                        if (Constant.getForeActivity() != null && PushUtil.isCameraActivityShowing()) {
                            L.d("CommonRender push", "getForeActivity true");
                            showPopWindow(notify);
                        } else {
                            // The incoming intent is itself retargeted at the activity registered
                            // under "camera_door_bell", so it keeps its existing extras.
                            intent.setClass(StencilApp.context, ActionRouter.getInstance().getActivityClass("camera_door_bell"));
                            if (notify.getStyle().getIntent() != null) {
                                intent.putExtras(notify.getStyle().getIntent());
                            }
                            // NEW_TASK is needed because the context here is the application, not
                            // an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // devId is written back with its own value, and type is copied to
                            // extra_camera_type for the target screen.
                            intent.putExtra("devId", intent.getStringExtra("devId"));
                            intent.putExtra("extra_camera_type", intent.getStringExtra("type"));
                            intent.putExtra("msgid", notify.getStyle().getNotifyId());
                            intent.putExtra("title", notify.getStyle().getTitle());
                            intent.putExtra("content", notify.getStyle().getContent());
                            context.startActivity(intent);
                        }
                    }
                }
            } else if (notify.getStyle().isDirectStart()) {
                if (notify.getStyle().getIntent() != null) {
                    context.startActivity(notify.getStyle().getIntent());
                }
            } else if (Constant.getForeActivity() != null) {
                //在APP内
                L.d("CommonRender push", "getForeActivity true");
                showPopWindow(notify);

            } else {
                // PRIORITY_MAX affects older Android releases only. On Android 8 and later, the
                // importance of the PUSH_CHANNEL_ID channel decides how the notification alerts.
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context, StencilApp.PUSH_CHANNEL_ID)
                                .setSmallIcon(app.getPushIconResId())
                                .setContentTitle(notify.getStyle().getTitle())
                                .setContentText(notify.getStyle().getContent())
                                .setAutoCancel(true)
                                .setOnlyAlertOnce(false)
                                .setPriority(Notification.PRIORITY_MAX);
                // The pattern waits 300 ms, vibrates 1000 ms, waits 300 ms, then vibrates 1000 ms.
                if (notify.isEnabled()) {
                    mBuilder.setVibrate(new long[]{300, 1000, 300, 1000});
                }
                // Sound is played directly through MediaUtils rather than set on the builder. It
                // plays only when isCancelable is true and a media type is present.
                if (notify.isCancelable()) {
                    if (notify.getStyle().getMediaType() != null) {
                        MediaUtils.playMedia(context, false, notify.getStyle().getMediaType());
                    }
                }
                if (notify.getStyle().getIntent() != null) {
                    Intent startIntent = notify.getStyle().getIntent();
                    // The declared parent chain of the activity registered under "match" is placed
                    // beneath the target intent, so pressing back from it returns into the app.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addParentStack(ActionRouter.getInstance().getActivityClass("match"));
                    stackBuilder.addNextIntent(startIntent);

                    PendingIntent resultPendingIntent =
                            stackBuilder.getPendingIntent(notify.getStyle().getNotifyId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    mBuilder.setContentIntent(resultPendingIntent);
                }

                Notification notification = mBuilder.build();
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The notify id serves as the notification id, so a repeated id replaces the
                // earlier notification.
                nm.notify(notify.getStyle().getNotifyId(), notification);
            }
        }
    }

    /**
     * Requires a foreground activity. getForeActivity is read several times, so it must return the
     * same activity for the whole call.
     */
    private void showPopWindow(INotify notify) {
        // A fresh view is inflated on every call, but only a newly created window uses it.
        View contentView = LayoutInflater.from(Constant.getForeActivity()).inflate(R.layout.push_custom_layout, null);
        L.d("CommonRender push", "foreActivity=" + Constant.getForeActivity());
        // A single pop window is reused while the same activity is in front; later pushes only
        // swap its notify.
        if (popWindow == null || popWindow.getContentView().getContext() != Constant.getForeActivity()) {
            popWindow = new TuyaPopWindow(contentView, Constant.getForeActivity(), notify);
        } else {
            popWindow.setNotify(notify);
        }
        // A window that is already showing is left on screen with its notify swapped, and is not
        // shown a second time.
        if (!popWindow.isShowing()) {
            L.d("CommonRender push", "show notification");
            popWindow.show();
        }
    }
}
