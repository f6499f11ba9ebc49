package com.tuya.smart.panel.alarm.model;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

/**
 * The timers of one task of a device or group: list (99/100), remove (97/98), switch (95/96).
 */
public interface IAlarmModel {

    void getTimerList(String devId);

    void removeTimer(AlarmTimerBean alarmTimerBean);

    /**
     * status is the state the timer is switched to.
     */
    void setTimerStatus(AlarmTimerBean alarmTimerBean, int status);

    void onDestroy();
}
