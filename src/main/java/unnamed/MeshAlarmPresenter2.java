/*
 * Presents the alarm list for one mesh group and opens the alarm-setting screen for a chosen
 * timer. The constructor stores the task name, device id and group id before initializing the base
 * presenter and loading data, so the model built in createModel and the wrapped timers carry them.
 * Opening a timer wraps it with the group id and forwards the repeat mode, title color and, when
 * present, the task name.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.bluemesh.activity.MeshAlarmSettingActivity;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

public class MeshAlarmPresenter2 extends BaseAlarmPresenter {

    private long groupId;

    private String taskName = "";
    private String devId = "";
    private int repeatMode = 0;

    public MeshAlarmPresenter2(Activity activity, IAlarmListView iAlarmListView, String mDevId, String taskName, long groupId, List<AlarmDpBean> alarmDpBeans) {
        super();
        this.taskName = taskName;
        this.devId = mDevId;
        this.groupId = groupId;
        // Both id parameters of initPresenter receive the same device id.
        initPresenter( activity, iAlarmListView, mDevId, mDevId, alarmDpBeans);
        loadData();
    }

    @Override
    protected void createModel() {
        mModel = new AlarmTaskPresenter(mActivity, mHandler, taskName, devId, groupId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void gotoAlarmSetting(AlarmTimerBean alarmTimerBean) {
        // Read from the hosting activity's intent on each call, defaulting to 0 when the extra is
        // absent, and passed on unchanged to the setting screen.
        repeatMode = mActivity.getIntent().getIntExtra("extra_repeat_mode", 0);
        Intent intent = new Intent(mActivity, MeshAlarmSettingActivity.class);
        AlarmTimerWrapperBean alarmTimerWrapperBean = wrapAlarmTimer(alarmTimerBean);
        intent.putExtra("GWTIMER", alarmTimerWrapperBean);
        intent.putExtra("extra_repeat_mode", repeatMode);
        intent.putExtra("extra_title_background_color", mView.getTitleColorSegment());
        // The task-name extra is left out entirely for a null or empty name.
        if (!TextUtils.isEmpty(taskName)){
            intent.putExtra("extro_task_name", taskName);
        }
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }

    @NonNull
    @Override
    protected AlarmTimerWrapperBean wrapAlarmTimer(AlarmTimerBean alarmTimerBean) {
        AlarmTimerWrapperBean alarmTimerWrapperBean = super.wrapAlarmTimer(alarmTimerBean);
        // Stamps this presenter's group id onto the wrapper built by the base method, so every
        // timer handed to the setting screen carries the group.
        alarmTimerWrapperBean.setGroupId(groupId);
        return alarmTimerWrapperBean;
    }

}
