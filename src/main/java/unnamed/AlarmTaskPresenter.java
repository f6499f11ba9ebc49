/*
 * Reads, deletes and switches the timers of one named task for a mesh device or mesh group through
 * a TuyaTimerManager, and reports every outcome as a Message on the handler given to the
 * constructor. The constructor fixes the target id and timer type once, and all three operations
 * reuse them, so a presenter serves one target for its lifetime. getTimerList turns each SDK Timer
 * into an AlarmTimerBean whose groupId holds the timer id. removeTimer and setTimerStatus later
 * send that value back to pick the timer.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.timer.TimerTypeEnum;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.sdk.TuyaTimerManager;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmTaskPresenter extends BaseModel implements IAlarmModel {
    private String taskName;
    private String devId;
    private TuyaTimerManager timerManager = new TuyaTimerManager();
    private TimerTypeEnum timerType;
    private long groupId;

    public AlarmTaskPresenter(Context context, SafeHandler handler, String taskName, String devId, long groupId) {
        super(context, handler);
        this.taskName = taskName;
        this.devId = devId;
        this.groupId = groupId;
        // A non-zero groupId makes the group the target: for groupId 42, devId becomes "42" and
        // the type is MESH_GROUP. With 0, the given devId is kept with type MESH.
        if (groupId != 0) {
            this.devId = String.valueOf(this.groupId);
            timerType = TimerTypeEnum.MESH_GROUP;
        } else {
            timerType = TimerTypeEnum.MESH;
        }
    }

    @Override
    public void getTimerList(String deviceId) {
        timerManager.getTimerWithTask(taskName, devId, timerType, new IGetTimerWithTaskCallback() {
            @Override
            public void onSuccess(TimerTask timerTask) {
                // Stays empty when the task has no timers or the list is null, so the handler
                // still gets code 99 with an empty list rather than an error.
                ArrayList<AlarmTimerBean> alarmTimerBeens = new ArrayList<>();
                List<Timer> timerList = timerTask.getTimerList();
                if (timerList != null && !timerList.isEmpty()) {
                    for (int i = 0; i < timerList.size(); i++) {
                        Timer timer = timerList.get(i);
                        AlarmTimerBean alarmTimerBean = new AlarmTimerBean();
                        alarmTimerBean.setLoops(timer.getLoops());
                        alarmTimerBean.setValue(timer.getValue());
                        alarmTimerBean.setTime(timer.getTime());
                        alarmTimerBean.setStatus(timer.getStatus());
                        // The timer id is kept in the bean's groupId so removeTimer and
                        // setTimerStatus can name this timer again.
                        alarmTimerBean.setGroupId(timer.getTimerId());
                        alarmTimerBeens.add(alarmTimerBean);
                    }
                }
                // what 99 carries the list in the bundle under key_refresh_data, while failures
                // use what 100 with a Result in obj.
                Message message = new Message();
                message.what = 99;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("key_refresh_data", alarmTimerBeens);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = errorMsg;
                Message message = new Message();
                message.what = 100;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void removeTimer(final AlarmTimerBean alarmTimerBean) {
        timerManager.removeTimer(taskName, devId, alarmTimerBean.getGroupId(), timerType, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                // Success returns the same bean under code 97 so the receiver knows which entry to
                // drop.
                Message message = MessageUtil.getMessage(97, alarmTimerBean);
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(String errorCode, String error) {
                Message message = MessageUtil.getCallFailMessage(98, errorCode, error);
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void setTimerStatus(final AlarmTimerBean alarmTimerBean, final int status) {
        // A status of 1 means enable, and any other value disables.
        timerManager.operateTimer(taskName, devId, alarmTimerBean.getGroupId(), status == 1, timerType, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                // The bean's status changes only after the call succeeds, so on failure it keeps
                // its old value and goes back with code 96.
                alarmTimerBean.setStatus(status);
                Message message = MessageUtil.getMessage(95, alarmTimerBean);
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(String code, String error) {
                Message message = MessageUtil.getCallFailMessage(96, code, error, alarmTimerBean);
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
