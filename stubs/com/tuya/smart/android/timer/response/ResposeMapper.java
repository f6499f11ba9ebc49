package com.tuya.smart.android.timer.response;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.TimerTaskStatus;

import java.util.ArrayList;

/**
 * Stand-in for the cloud SDK's mapper from timer answers to the callback beans. A timer shows the
 * time and dps (as JSON) of its first point.
 */
public class ResposeMapper {

    public static ArrayList<TimerTaskStatus> timerTaskList(ArrayList<CategoryStatusBean> beans) {
        ArrayList<TimerTaskStatus> list = new ArrayList<>();
        if (beans != null) {
            for (CategoryStatusBean bean : beans) {
                TimerTaskStatus status = new TimerTaskStatus();
                status.setTimerName(bean.getCategory());
                status.setTimerStatus(bean.getStatus());
                list.add(status);
            }
        }
        return list;
    }

    public static TimerTask timerTask(DpTimerListBean bean) {
        TimerTask task = new TimerTask();
        if (bean == null) {
            return task;
        }
        task.setTimerTaskName(bean.getCategory());
        task.setTimerTaskStatus(bean.getStatus());
        for (DpTimerListBean.Group group : bean.getGroups()) {
            Timer timer = new Timer();
            timer.setTimerId(group.getTimerId());
            timer.setLoops(group.getLoops());
            timer.setStatus(group.getStatus());
            if (!group.getTimers().isEmpty()) {
                DpTimerPointBean point = group.getTimers().get(0);
                timer.setTime(point.getTime());
                timer.setValue(JSON.toJSONString(point.getDps()));
            }
            task.getTimerList().add(timer);
        }
        return task;
    }

    public static ArrayList<TimerTask> timerTaskArrayList(ArrayList<DpTimerListBean> beans) {
        ArrayList<TimerTask> list = new ArrayList<>();
        if (beans != null) {
            for (DpTimerListBean bean : beans) {
                list.add(timerTask(bean));
            }
        }
        return list;
    }
}
