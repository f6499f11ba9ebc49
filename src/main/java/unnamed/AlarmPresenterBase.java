/*
 * Turns the values of the alarm setting screen into an AlarmTimerBean and hands it to the model.
 * It then reacts to the model's handler messages by closing the screen or showing the error. The
 * model is built in the constructor through initModel and shares the presenter's handler, which is
 * how its answers come back to handleMessage.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.alarm.model.IAlarmSettingModel;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

import java.util.Map;

/**
 * Base of the alarm setting presenters: saves the timer the screen shows, as a new one when the
 * wrapper holds no timer id yet (12/13), else as an update of that timer (14/15). Time is
 * "HH:mm"; loops are seven 0/1 flags, Sunday first ("0000000" runs once).
 */
public class AlarmPresenterBase extends BasePresenter {

    protected Activity activity;
    protected IAddAlarmView mView;
    protected AlarmTimerWrapperBean timerBean;
    protected String taskName;
    protected IAlarmSettingModel alarmModel;

    public AlarmPresenterBase(Activity activity, IAddAlarmView view, AlarmTimerWrapperBean timerBean, String taskName) {
        super(activity);
        this.activity = activity;
        this.mView = view;
        this.timerBean = timerBean;
        this.taskName = taskName;
        // Called from the constructor, so an override of initModel runs before the subclass's own
        // fields are assigned.
        initModel();
    }

    protected void initModel() {
        alarmModel = new DpAlarmSettingModel(activity, mHandler, taskName);
    }

    public static String formatTime(int hour, int minute) {
        // Locale.US keeps the digits ASCII; hour 7, minute 5 gives "07:05".
        return String.format(java.util.Locale.US, "%02d:%02d", hour, minute);
    }

    public static String formatLoops(boolean[] days) {
        StringBuilder loops = new StringBuilder();
        // Reads exactly the first seven entries, so a shorter array throws;
        // {true,false,false,false,false,false,true} gives "1000001".
        for (int i = 0; i < 7; i++) {
            loops.append(days[i] ? '1' : '0');
        }
        return loops.toString();
    }

    public void saveAlarm(String time, String loops, Map<String, Object> dps) {
        AlarmTimerBean old = timerBean.getAlarmTimerBean();
        boolean isNew = old == null || TextUtils.isEmpty(old.getGroupId());
        AlarmTimerBean bean = new AlarmTimerBean();
        bean.setTime(time);
        bean.setLoops(loops);
        bean.setValue(JSON.toJSONString(dps));
        // A new timer starts switched on (1); an edited one keeps the on/off state it had.
        bean.setStatus(isNew ? 1 : old.getStatus());
        if (!isNew) {
            bean.setGroupId(old.getGroupId());
        }
        // The wrapper is changed in place before the model call, so it carries the new bean in
        // both the add and the update case.
        timerBean.setAlarmTimerBean(bean);
        if (isNew) {
            alarmModel.addDpAlarm(timerBean);
        } else {
            alarmModel.updateDpAlarm(timerBean);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
            case 14:
                activity.setResult(Activity.RESULT_OK);
                mView.finishActivity();
                break;
            case 13:
            case 15:
                // Both failure cases expect a Result in msg.obj.
                mView.showToast(((Result) msg.obj).getError());
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        alarmModel.onDestroy();
        super.onDestroy();
    }
}
