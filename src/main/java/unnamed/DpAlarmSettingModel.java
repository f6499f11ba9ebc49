/*
 * Creates and updates one-entry datapoint timers through TuyaTimerManager, choosing a device or a
 * group as target from the wrapper passed to each call. Both methods build the same payload: the
 * bean's value string parsed into a JSON object plus its time, wrapped as a one-element
 * DpTimerBean list serialized to JSON. The target id is the wrapper's group id as a string when it
 * is non-zero, otherwise its device id. Adding first asks getTimerType whether that device or
 * group is known and skips the call when neither is; updating sends without that check. Replies go
 * to mHandler as 12/13 for add and 14/15 for update.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.timer.TimerTypeEnum;
import com.tuya.smart.panel.alarm.model.IAlarmSettingModel;
import com.tuya.smart.sdk.TuyaTimerManager;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.bean.DpTimerBean;

import java.util.ArrayList;

public class DpAlarmSettingModel extends BaseModel implements IAlarmSettingModel {
    /**
     * Task under which every timer from this model is filed.
     */
    private String taskName;
    private TuyaTimerManager timerManager;

    public DpAlarmSettingModel(Context context, SafeHandler handler, String taskName) {
        super(context, handler);
        timerManager = new TuyaTimerManager();
        this.taskName = taskName;
    }


    @Override
    public void addDpAlarm(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        final AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();
        ArrayList<DpTimerBean> arrayList = new ArrayList<>();
        DpTimerBean dpTimerBean = new DpTimerBean();
        dpTimerBean.setDps(JSONObject.parseObject(alarmTimerBean.getValue()));
        dpTimerBean.setTime(alarmTimerBean.getTime());
        arrayList.add(dpTimerBean);

        // A null type means the group or device was not found; the method then returns without
        // calling the server or posting any message, so the caller receives no reply at all.
        TimerTypeEnum timerType = getTimerType(alarmTimerWrapperBean);
        if (timerType != null) {
            String devId;
            // The group id wins when non-zero: a wrapper with group id 7 and device id "abc"
            // targets "7", and getTimerType has already made it a DEVICE_GROUP timer if group 7 is
            // known.
            if (alarmTimerWrapperBean.getGroupId() != 0) {
                devId = String.valueOf(alarmTimerWrapperBean.getGroupId());
            } else {
                devId = alarmTimerWrapperBean.getDevId();
            }

            timerManager.addTimer(taskName, devId, alarmTimerBean.getLoops(), JSON.toJSONString(arrayList),
                    timerType, new IResultStatusCallback() {
                        @Override
                        public void onSuccess() {
                            Message message = new Message();
                            message.what = 12;
                            message.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            Result result = new Result();
                            result.errorCode = errorCode;
                            result.error = errorMessage;
                            Message message = new Message();
                            message.what = 13;
                            message.obj = result;
                            mHandler.sendMessage(message);
                        }
                    });
        }

    }

    @Override
    public void updateDpAlarm(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        final AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();

        ArrayList<DpTimerBean> arrayList = new ArrayList<>();
        DpTimerBean dpTimerBean = new DpTimerBean();
        dpTimerBean.setDps(JSONObject.parseObject(alarmTimerBean.getValue()));
        dpTimerBean.setTime(alarmTimerBean.getTime());
        arrayList.add(dpTimerBean);

        String devId;
        if (alarmTimerWrapperBean.getGroupId() != 0) {
            devId = String.valueOf(alarmTimerWrapperBean.getGroupId());
        } else {
            devId = alarmTimerWrapperBean.getDevId();
        }

        // Two group ids meet here: the wrapper's chooses the target, while the bean's is the timer
        // id to change, as DpAlarmModel fills it from Timer.getTimerId. No existence check runs
        // first, so an unknown target reaches the server and a failed call returns as 15.
        timerManager.updateTimerStatus(taskName, devId,
                alarmTimerBean.getGroupId(), alarmTimerBean.getLoops(),
                JSON.toJSONString(arrayList), new IResultStatusCallback() {
                    @Override
                    public void onSuccess() {
                        Message message = new Message();
                        message.what = 14;
                        message.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Result result = new Result();
                        result.errorCode = errorCode;
                        result.error = errorMessage;
                        Message message = new Message();
                        message.what = 15;
                        message.obj = result;
                        mHandler.sendMessage(message);
                    }
                });
    }


    /**
     * Looks the target up through TuyaUser.getDeviceInstance(): a non-zero group id gives
     * DEVICE_GROUP when the group is found, a zero group id gives DEVICE when the device is found,
     * and either miss is logged and returns null.
     */
    private TimerTypeEnum getTimerType(AlarmTimerWrapperBean alarmTimerWrapperBean) {
        long groupId = alarmTimerWrapperBean.getGroupId();
        String devId = alarmTimerWrapperBean.getDevId();
        TimerTypeEnum timerTypeEnum = null;
        if (groupId != 0) {
            GroupBean groupBean = TuyaUser.getDeviceInstance().getGroupBean(groupId);
            if (groupBean == null) {
                L.e("NewDpAlarmSettingModel", groupId + " is not exit");
            } else {
                timerTypeEnum = TimerTypeEnum.DEVICE_GROUP;
            }
        } else {
            DeviceBean deviceBean = TuyaUser.getDeviceInstance().getDev(devId);
            if (deviceBean == null) {
                L.e("NewDpAlarmSettingModel", devId + " is not exit");
            } else {
                timerTypeEnum = TimerTypeEnum.DEVICE;
            }
        }
        return timerTypeEnum;
    }

    @Override
    public void onDestroy() {

    }
}
