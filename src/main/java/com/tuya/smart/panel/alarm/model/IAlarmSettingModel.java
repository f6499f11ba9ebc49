package com.tuya.smart.panel.alarm.model;

import com.syteno.stencil.bean.AlarmTimerWrapperBean;

/**
 * Adds (12/13) or updates (14/15) one timer of a task.
 */
public interface IAlarmSettingModel {

    void addDpAlarm(AlarmTimerWrapperBean alarmTimerWrapperBean);

    /**
     * For a wrapper that holds an existing timer. addDpAlarm handles a new one.
     */
    void updateDpAlarm(AlarmTimerWrapperBean alarmTimerWrapperBean);

    void onDestroy();
}
