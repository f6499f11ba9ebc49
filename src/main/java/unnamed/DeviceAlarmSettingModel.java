/*
 * Builds a one-entry datapoint schedule from an alarm bean and sends it to TuyaTimerManager as a
 * device timer, either as a new timer or as a change to an existing one. Both methods parse the
 * bean's value string into a JSON object, pair it with the bean's time in a DpTimerBean, and
 * serialize that one-element list to a JSON array string. The outcome arrives asynchronously and
 * is posted to mHandler: codes 12 and 14 carry the bean on success, 13 and 15 carry a Result
 * holding the error code and message.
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

public class DeviceAlarmSettingModel extends BaseModel implements IAlarmSettingModel {

    /**
     * Task name passed on every timer call, so each timer this model adds or updates is filed
     * under the same task.
     */
    private String taskName;
    private TuyaTimerManager timerManager;

    public DeviceAlarmSettingModel(Context context, SafeHandler handler, String taskName) {
        super(context, handler);
        timerManager = new TuyaTimerManager();
        this.taskName = taskName;
    }

    @Override
    public void addDpAlarm(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        final AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();
        ArrayList<DpTimerBean> arrayList = new ArrayList<>();
        DpTimerBean dpTimerBean = new DpTimerBean();
        // The value string must hold a JSON object; its entries become the dps that the timer
        // applies at the bean's time.
        dpTimerBean.setDps(JSONObject.parseObject(alarmTimerBean.getValue()));
        dpTimerBean.setTime(alarmTimerBean.getTime());
        arrayList.add(dpTimerBean);

        // Always registers a TimerTypeEnum.DEVICE timer on the wrapper's device id, with no lookup
        // beforehand; DpAlarmSettingModel instead checks the target and can pick a group timer.
        timerManager.addTimer(taskName, alarmTimerWrapperBean.getDevId(), alarmTimerBean.getLoops(), JSON.toJSONString(arrayList), TimerTypeEnum.DEVICE, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                Message message = new Message();
                message.what = 12;
                // The success message carries the bean read back from the wrapper, the same object
                // whose value and time were scheduled.
                message.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Failure details are wrapped in a Result so the receiver reads the code and
                // message from one object in obj.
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

    @Override
    public void updateDpAlarm(final AlarmTimerWrapperBean alarmTimerWrapperBean) {
        final AlarmTimerBean alarmTimerBean = alarmTimerWrapperBean.getAlarmTimerBean();
        ArrayList<DpTimerBean> arrayList = new ArrayList<>();
        DpTimerBean dpTimerBean = new DpTimerBean();
        dpTimerBean.setDps(JSONObject.parseObject(alarmTimerBean.getValue()));
        dpTimerBean.setTime(alarmTimerBean.getTime());
        arrayList.add(dpTimerBean);
        // The bean's group id is passed in the timer-id position; DpAlarmModel.getTimerList fills
        // that field from Timer.getTimerId, so a bean loaded there names the timer to change.
        timerManager.updateTimerStatus(taskName, alarmTimerWrapperBean.getDevId(),
                alarmTimerBean.getGroupId(), alarmTimerBean.getLoops(), JSON.toJSONString(arrayList), new IResultStatusCallback() {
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

    @Override
    public void onDestroy() {

    }
}
