/*
 * Static helpers for the push code: a Google Play services check, manifest meta-data lookup,
 * parsing of push strings into PushBean, duplicate tracking in a shared record list, a
 * camera-screen check and screen wake-up. checkAndRecordMessage and clearExpiredMessages both lock
 * the list they work on. With NotifyRender.msgRecords, which PushHelper passes, a
 * lookup-and-insert and an expiry sweep cannot run at the same time. Records are dropped about 20
 * seconds after their timestamp.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.base.executor.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.syteno.stencil.app.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PushUtil {

    public static boolean isGooglePlayAvailable(Context context) {

        boolean isAvailable = false;
        try {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(context);
            Log.d("Util", "google play service check status --->" + result);
            // Any status other than SUCCESS, or an exception from the check, gives false.
            if (result == ConnectionResult.SUCCESS) {
                isAvailable = true;
            }
        } catch (Exception e) {
            isAvailable = false;
        }
        return isAvailable;
    }

    /**
     * 读取 meta-data 中的配置值
     */
    public static String getMetaDataValue(String key, Context context) {
        String umengKey = "";
        ApplicationInfo appInfo = null;
        try {
            // metaData is null when the manifest declares no meta-data; the resulting exception is
            // caught, and the initial value is returned. A key absent from existing meta-data
            // gives null.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            umengKey = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return umengKey;

    }

    public static PushBean parseMessage(String msg) {
        PushBean pushBean = null;
        // Any other input returns null, which NotifyDispatcher treats as a message to drop.
        if (!TextUtils.isEmpty(msg) && StringUtils.startsWith(msg, "tuya://")) {
            pushBean = new PushBean();
            int i = StringUtils.indexOf(msg, "//");
            String formated = msg.substring(i + 2);
            String[] segs = formated.split("[?]");
            pushBean.setModule(segs[0]);
            String params = null;
            if (segs.length > 1) {
                params = segs[1];
            }

            //解析参数
            if (!TextUtils.isEmpty(params)) {
                // Splitting on '=' and '&' together gives a flat list of keys and values. Each
                // recognised key consumes the following element through ++j, and an unrecognised
                // element is stepped over alone. A value holding '=' or '&' is cut apart, so "p"
                // and "link" must arrive URL-encoded. A recognised key with nothing after it
                // throws ArrayIndexOutOfBoundsException.
                String[] split = params.split("=|&");
                for (int j = 0; j < split.length; j++) {
                    if (TextUtils.equals(split[j], "a")) {
                        pushBean.setAction(split[++j]);
                    } else if (TextUtils.equals(split[j], "ct")) {
                        pushBean.setCategory(split[++j]);
                    } else if (TextUtils.equals(split[j], "cc")) {
                        pushBean.setChannel(split[++j]);
                    } else if (TextUtils.equals(split[j], "p")) {
                        // A fastjson JSONObject implements Map<String, Object>, so it goes
                        // straight into setExtras.
                        pushBean.setExtras(JSON.parseObject(split[++j]));
                    } else if (TextUtils.equals(split[j], "link")) {
                        String link = split[++j];
                        pushBean.setLink(link);
                        try {
                            // The link stays URL-encoded here, so "%3F", "%3D" and "%26" stand
                            // for '?', '=' and '&'. A devId is taken only when it is the first
                            // query parameter of the link.
                            String secondCutLink = link.split("%3F")[1];
                            if (secondCutLink.startsWith("devId")) {
                                // Example: "...%3FdevId%3Dabc%26x%3D1" gives "devId%3Dabc%26x%3D1"
                                // after the first cut; splitting on "%3D" or "%26" yields
                                // ["devId", "abc", "x", "1"], so the devId is "abc".
                                String devId = secondCutLink.split("%3D|%26")[1];
                                pushBean.setDevId(devId);
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            // Reached when the link has no "%3F" or nothing follows "devId"; devId
                            // then keeps any earlier value.
                            L.e("Util", "cannot parse devId");
                        }
                    } else if (TextUtils.equals(split[j], "ts")) {
                        pushBean.setTimestamp(split[++j]);
                    } else if (TextUtils.equals(split[j], "type")) {
                        pushBean.setType(split[++j]);
                    } else if (TextUtils.equals(split[j], "msgId")) {
                        pushBean.setMsgId(split[++j]);
                    } else if (TextUtils.equals(split[j], "devId")) {
                        pushBean.setDevId(split[++j]);
                    }
                }

            }
        }
        return pushBean;
    }

    /**
     * 判断是否重复消息,重复消息返回 true,否则记录并返回 false
     *
     * @param msgRecords 查找队列
     * @param msgId      消息ID
     * @param timeString 消息时间戳
     * @return 是否存在
     */
    public static boolean checkAndRecordMessage(List<Map<String, String>> msgRecords, final String msgId, String timeString) {
        // The lock covers both the scan and the add, so two callers with the same id cannot both
        // record it.
        synchronized (msgRecords) {
            for (Map<String, String> map : msgRecords) {
                // Matches against every value in each record, the stored timestamp string as well
                // as the msgid.
                if (map.containsValue(msgId)) {
                    //如果存在该msgid 直接返回 true
                    return true;
                }
            }
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("msgid", msgId);
            hashMap.put("timestamp", timeString);
            msgRecords.add(hashMap);
        }

        return false;
    }

    /**
     * 清空超时msg id
     */
    public static void clearExpiredMessages() {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                synchronized (NotifyRender.msgRecords) {
                    Iterator<Map<String, String>> iterator = NotifyRender.msgRecords.iterator();
                    while (iterator.hasNext()) {
                        Map<String, String> tmp = iterator.next();
                        // Expects a millisecond string. For example, a record stamped 25000 ms ago
                        // is removed and one stamped 15000 ms ago is kept; a non-numeric value
                        // would throw NumberFormatException.
                        Long time = Long.parseLong(tmp.get("timestamp"));
                        if (System.currentTimeMillis() - time > 20 * 1000) {
                            iterator.remove();
                        }
                    }
                }
            }
        });
    }


    //判断是否正在相应activity
    public static boolean isCameraActivityShowing() {
        // Looks up the activities registered as "camera_panel" and "toco_camera_panel"; the |=
        // returns true when Constant reports either one.
        List<Class<? extends Activity>> classList = new ArrayList<>();
        classList.add(ActionRouter.getInstance().getActivityClass("camera_panel"));
        classList.add(ActionRouter.getInstance().getActivityClass("toco_camera_panel"));
        boolean isOnCameraActivityStatus = false;
        for (int i = 0; i < classList.size(); i++) {
            isOnCameraActivityStatus |= Constant.isExistedCameraRelatedActivity(classList.get(i));
        }
        return isOnCameraActivityStatus;
    }


    /**
     * 点亮屏幕
     */
    @SuppressLint("WakelockTimeout")
    public static void wakeScreen(Context context, boolean isScreenOn) {

        PowerManager.WakeLock wl = null;

        if (isScreenOn) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean isScreenOnFlag = pm.isScreenOn();
            if (isScreenOnFlag) {
                L.d("Util", "screen is on");
            } else {
                if (pm != null) {
                    // A bright-screen lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when
                    // acquired, and the 6000 ms timeout releases it automatically.
                    wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
                }
                wl.acquire(6000);
                L.d("Util", "screen on");
            }

        } else {
            L.d("Util", "screen off");

            if (wl != null) {
                wl.release();
            }
        }

    }
}
