/*
 * Sends the group alarm requests to the cloud through the Business base class. Each method builds
 * ApiParams for one API at version 1.0, adds the group id, and hands the request to an async
 * helper whose listener receives the parsed reply.
 */
package com.syteno.stencil.business;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;

/**
 * Cloud calls of the alarms kept by the cloud for a group.
 */
public class GroupAlarmBusiness extends Business {

    public void getGroupAlarmTimerList(long groupId, ResultListener<ArrayList<AlarmTimerBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.group.alarm.list", "1.0");
        params.putPostData("groupId", groupId);
        // The reply array is parsed into AlarmTimerBean items.
        asyncArrayList(params, AlarmTimerBean.class, listener);
    }

    public void addAlarmTimer(long groupId, AlarmTimerBean bean, ResultListener<Integer> listener) {
        ApiParams params = new ApiParams("tuya.m.group.alarm.add", "1.0");
        params.putPostData("groupId", groupId);
        // The whole bean goes as one fastjson string under "alarm", not as separate fields.
        params.putPostData("alarm", JSON.toJSONString(bean));
        // The listener receives an Integer parsed from the reply.
        asyncRequest(params, Integer.class, listener);
    }

    public void updateAlarmTimer(long groupId, AlarmTimerBean bean, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.group.alarm.update", "1.0");
        params.putPostData("groupId", groupId);
        params.putPostData("alarm", JSON.toJSONString(bean));
        asyncRequestBoolean(params, listener);
    }
}
