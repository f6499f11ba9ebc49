/*
 * Lists, removes and enables or disables the timers of one task for either a device or a group,
 * reporting each result as a Message on mHandler. The constructor fixes the target id once: a
 * non-zero group id that resolves to a known group replaces the device id with the group id as a
 * string, and every later call uses that id. getTimerList turns each returned Timer into an
 * AlarmTimerBean whose group id field holds the timer id, the field removeTimer and setTimerStatus
 * pass back to identify the timer. Replies come in success/failure pairs: 99/100 for the list,
 * 97/98 for removal, 95/96 for status changes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.sdk.TuyaTimerManager;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class DpAlarmModel extends BaseModel implements IAlarmModel {

    private String taskName;
    private String devId;
    /**
     * Group id as given; read only in the constructor to choose the target id.
     */
    private long groupId;
    private TuyaTimerManager timerManager;

    public DpAlarmModel(Context context, SafeHandler handler, String taskName, String devId, long groupId) {
        super(context, handler);
        timerManager = new TuyaTimerManager();
        this.taskName = taskName;
        this.devId = devId;
        this.groupId = groupId;
        // Example: groupId 42 with a known group makes devId "42"; groupId 42 with no such group
        // only logs and keeps the device id passed in. With groupId 0 a missing device is only
        // logged, and later calls still use that id.
        if (groupId != 0) {
            GroupBean groupBean = TuyaUser.getDeviceInstance().getGroupBean(groupId);
            if (groupBean == null) {
                L.e("NewDpAlarmModle", groupId + " is not exit");
            } else {
                this.devId = String.valueOf(groupId);
            }
        } else {
            DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(this.devId);
            if (deviceBean == null) {
                L.e("NewDpAlarmModle", this.devId + " is not exit");
            }
        }

    }

    @Override
    public void getTimerList(String gwId) {

        timerManager.getTimerWithTask(taskName, this.devId, new IGetTimerWithTaskCallback() {
            @Override
            public void onSuccess(TimerTask timerTask) {
                ArrayList<AlarmTimerBean> alarmTimerBeans = new ArrayList<>();
                List<Timer> timers = timerTask.getTimerList();
                // A null or empty timer list falls through and posts an empty list under code 99
                // rather than an error.
                if (timers != null && !timers.isEmpty()) {
                    for (int i = 0; i < timers.size(); i++) {
                        Timer timer = timers.get(i);
                        AlarmTimerBean alarmTimerBean = new AlarmTimerBean();
                        alarmTimerBean.setLoops(timer.getLoops());
                        alarmTimerBean.setValue(timer.getValue());
                        alarmTimerBean.setTime(timer.getTime());
                        alarmTimerBean.setStatus(timer.getStatus());
                        // The timer id is stored in the group id field; removeTimer and
                        // setTimerStatus read it back from there.
                        alarmTimerBean.setGroupId(timer.getTimerId());
                        alarmTimerBeans.add(alarmTimerBean);
                    }
                }
                Message msg = new Message();
                msg.what = 99;
                Bundle bundle = new Bundle();
                // The list travels in the message's Bundle under key_refresh_data, while the 100
                // failure reply puts its Result in obj.
                bundle.putParcelableArrayList("key_refresh_data", alarmTimerBeans);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = errorMessage;
                Message message = new Message();
                message.what = 100;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void removeTimer(final AlarmTimerBean alarmTimerBean) {
        // The bean's group id field is the timer id filled by getTimerList; on success the same
        // bean goes back under 97.
        timerManager.removeTimer(taskName, this.devId, alarmTimerBean.getGroupId(), new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                Message msg = MessageUtil.getMessage(97,
                        alarmTimerBean);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Message msg = MessageUtil.getCallFailMessage(98,
                        errorCode, errorMessage);
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void setTimerStatus(final AlarmTimerBean alarmTimerBean, final int status) {
        // Only status 1 enables the timer; any other value, such as 0 or 2, is sent as disable.
        timerManager.operateTimer(taskName, this.devId, alarmTimerBean.getGroupId(), status == 1, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                // The bean's status changes only after the call succeeds, so a failure leaves it
                // unchanged; the 96 message also carries the bean.
                alarmTimerBean.setStatus(status);
                Message msg = MessageUtil.getMessage(95,
                        alarmTimerBean);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Message msg = MessageUtil.getCallFailMessage(96,
                        errorCode, errorMessage, alarmTimerBean);
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
