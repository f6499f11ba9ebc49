package com.tuya.smart.panel.alarm.activity;

import unnamed.AlarmPresenterBase;
import unnamed.GroupAlarmTaskModel;

/**
 * Adds or edits one alarm the cloud keeps for a group (the wrapper's groupId): the base setting
 * screen with the group alarm model.
 */
public class GroupAlarmSettingActivity extends AlarmSettingActivity {

    @Override
    protected void initPresenter() {
        // No task name is passed here. Instead the model is built for the wrapper's group id
        // rather than for a device.
        mAddAlarmPresenter = new AlarmPresenterBase(this, this, mAlarmTimerWrapperBean, null) {
            @Override
            protected void initModel() {
                alarmModel = new GroupAlarmTaskModel(activity, mHandler, timerBean.getGroupId());
            }
        };
    }
}
