/*
 * Mesh variant of the alarm settings screen: it keeps the parent's behaviour and swaps in a
 * mesh-specific add-alarm presenter built from the launching intent's task name.
 */
package com.tuya.smart.bluemesh.activity;

import android.os.Bundle;

import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;

import unnamed.MeshAddAlarmPresenter;

/**
 * 定时设置界面，需要复写其中的mAddAlarmPresenter的初始化方法
 */
public class MeshAlarmSettingActivity extends AlarmSettingActivity {
    private String mTaskName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        // getStringExtra gives null when the extra is absent, so the presenter can receive a null
        // task name.
        mTaskName = getIntent().getStringExtra("extro_task_name");
        mAddAlarmPresenter = new MeshAddAlarmPresenter(this, this, mAlarmTimerWrapperBean,mTaskName);
    }
}
