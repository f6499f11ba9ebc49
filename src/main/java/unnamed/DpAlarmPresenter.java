package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.alarm.activity.GroupAlarmSettingActivity;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

/**
 * The Wi-Fi list presenter: the timers of one task of a device (DpAlarmModel), or with a groupId
 * the alarms the cloud keeps for that group (GroupAlarmTaskModel). Add and edit open the base
 * setting screen, for a group its group variant.
 */
public class DpAlarmPresenter extends BaseAlarmPresenter {

    private String taskName;
    private long groupId;

    public DpAlarmPresenter(Activity activity, IAlarmListView iAlarmListView, String devId, String taskName, long groupId, List<AlarmDpBean> alarmDpBeans) {
        super();
        this.taskName = taskName;
        this.groupId = groupId;
        // devId is passed for both ids initPresenter takes; data loads as soon as the presenter is
        // made.
        initPresenter(activity, iAlarmListView, devId, devId, alarmDpBeans);
        loadData();
    }

    @Override
    protected void createModel() {
        // A groupId of 0 means one device's task; any other value selects the group's cloud
        // alarms.
        if (groupId != 0) {
            mModel = new GroupAlarmTaskModel(mActivity, mHandler, groupId);
        } else {
            mModel = new DpAlarmModel(mActivity, mHandler, taskName, mDevId, 0);
        }
    }

    @Override
    public void gotoAlarmSetting(AlarmTimerBean alarmTimerBean) {
        Intent intent = new Intent(mActivity, groupId != 0 ? GroupAlarmSettingActivity.class : AlarmSettingActivity.class);
        AlarmTimerWrapperBean alarmTimerWrapperBean = wrapAlarmTimer(alarmTimerBean);
        // The group id rides in the wrapper, and is 0 for a device timer, so the setting screen
        // knows which kind it edits.
        alarmTimerWrapperBean.setGroupId(groupId);
        intent.putExtra("GWTIMER", alarmTimerWrapperBean);
        // The repeat mode is passed on from this screen's own intent, as 0 when absent.
        intent.putExtra("extra_repeat_mode", mActivity.getIntent().getIntExtra("extra_repeat_mode", 0));
        intent.putExtra("extra_title_background_color", mView.getTitleColorSegment());
        intent.putExtra("extro_task_name", taskName);
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }
}
