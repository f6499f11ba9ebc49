package com.tuya.smart.panel.alarm.view;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.List;

/**
 * The alarm list screen: its timers and the colour of its title bar.
 */
public interface IAlarmListView {

    int getTitleColorSegment();

    /**
     * Replaces the shown list with the given timers.
     */
    void updateAlarmList(List<AlarmTimerBean> alarmTimerBeans);

    void showToast(String msg);
}
