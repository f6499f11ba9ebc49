/*
 * Adds and updates device-property timers for mesh devices or groups through TuyaTimerManager,
 * under a task name fixed at construction, and posts each result to the handler as a Message. Both
 * methods build the same payload: a one-element list of DpTimerBean, made from the alarm's JSON
 * value and time and serialized to a JSON array string. The target comes from the wrapper on each
 * call rather than from the constructor, so one instance can serve several devices.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.timer.TimerTypeEnum;
import com.tuya.smart.panel.alarm.model.IAlarmSettingModel;
import com.tuya.smart.sdk.TuyaTimerManager;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.bean.DpTimerBean;

import java.util.ArrayList;

public class MeshAlarmPresenter extends BaseModel implements IAlarmSettingModel {
    private String taskName;
    private TuyaTimerManager timerManager = new TuyaTimerManager();
    public MeshAlarmPresenter(Context context, SafeHandler handler, String taskName) {
        super(context, handler);
        this.taskName = taskName;
    }

    @Override
    public void addDpAlarm(final AlarmTimerWrapperBean wrapperBean) {
        AlarmTimerBean alarmTimerBean = wrapperBean.getAlarmTimerBean();
        ArrayList<DpTimerBean> dps_list = new ArrayList<>();
        DpTimerBean dpTimerBean = new DpTimerBean();
        // The alarm value must be a JSON object string, such as {"1":true}. It becomes the entry's
        // dps, and the entry's time is the alarm time.
        dpTimerBean.setDps(JSONObject.parseObject(alarmTimerBean.getValue()));
        dpTimerBean.setTime(alarmTimerBean.getTime());
        dps_list.add(dpTimerBean);
        String devId;
        TimerTypeEnum timerType;
        // A non-zero wrapper groupId selects the group: groupId 7 gives target "7" with
        // MESH_GROUP. Otherwise the wrapper's devId is used with MESH.
        if (wrapperBean.getGroupId() != 0) {
            devId = String.valueOf(wrapperBean.getGroupId());
            timerType = TimerTypeEnum.MESH_GROUP;
        } else {
            devId = wrapperBean.getDevId();
            timerType = TimerTypeEnum.MESH;
        }
        // Loops are passed as stored on the bean, and the list of one entry is sent as JSON text.
        timerManager.addTimer(taskName, devId, alarmTimerBean.getLoops(), JSON.toJSONString(dps_list), timerType, new IResultStatusCallback(){
            @Override
            public void onSuccess() {
                Message message = new Message();
                message.what = 12;
                // Success sends what 12 with the alarm bean, and failure sends what 13 with a
                // Result carrying the SDK code and message.
                message.obj = wrapperBean.getAlarmTimerBean();
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(String errorCode, String error) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = error;
                Message message = new Message();
                message.what = 13;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void updateDpAlarm(final AlarmTimerWrapperBean wrapperBean) {
        AlarmTimerBean alarmTimerBean = wrapperBean.getAlarmTimerBean();
        ArrayList<DpTimerBean> dps_list = new ArrayList<>();
        DpTimerBean dpTimerBean = new DpTimerBean();
        dpTimerBean.setDps(JSONObject.parseObject(alarmTimerBean.getValue()));
        dpTimerBean.setTime(alarmTimerBean.getTime());
        dps_list.add(dpTimerBean);
        String devId;
        TimerTypeEnum timerType;
        if (wrapperBean.getGroupId() != 0) {
            devId = String.valueOf(wrapperBean.getGroupId());
            timerType = TimerTypeEnum.MESH_GROUP;
        } else {
            devId = wrapperBean.getDevId();
            timerType = TimerTypeEnum.MESH;
        }
        // The bean's groupId is passed as the id of the timer to change, the value that
        // AlarmTaskPresenter.getTimerList stores there from Timer.getTimerId().
        timerManager.updateTimerStatus(taskName, devId, alarmTimerBean.getGroupId(), alarmTimerBean.getLoops(), JSON.toJSONString(dps_list), timerType, new IResultStatusCallback(){

            @Override
            public void onSuccess() {
                Message message = new Message();
                message.what = 14;
                // Update uses what 14 for success and 15 for failure, so receivers can tell it
                // apart from an add.
                message.obj = wrapperBean.getAlarmTimerBean();
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(String errorCode, String error) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = error;
                Message message = new Message();
                message.what = 15;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
