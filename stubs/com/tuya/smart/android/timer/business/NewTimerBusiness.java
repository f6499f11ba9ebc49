package com.tuya.smart.android.timer.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.timer.TimerTypeEnum;
import com.tuya.smart.android.timer.response.CategoryStatusBean;
import com.tuya.smart.android.timer.response.DpTimerListBean;
import com.tuya.smart.android.timer.response.DpTimerPointBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the cloud SDK's timer API client: each call is a request to the cloud stand-in's
 * timer handlers (devId, type, category = task name, timerId, loops, instruct = JSON array of
 * {time, dps}, status).
 */
public class NewTimerBusiness extends Business {

    private static ApiParams params(String api, String devId, String taskName, TimerTypeEnum type) {
        ApiParams params = new ApiParams(api, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("category", taskName);
        if (type != null) {
            params.putPostData("type", type.getType());
        }
        return params;
    }

    private static String instruct(String dps, String time) {
        return JSON.toJSONString(Collections.singletonList(new DpTimerPointBean(time, JSON.parseObject(dps))));
    }

    public void addTimer(String devId, String taskName, String loops, String instruct,
                         final ResultListener<Boolean> listener) {
        addTimer(devId, taskName, loops, instruct, TimerTypeEnum.DEVICE, new ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                listener.onFailure(response, false, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                listener.onSuccess(response, true, apiName);
            }
        });
    }

    public void addTimer(String devId, String taskName, String loops, String dps, String time, boolean isOpen,
                         TimerTypeEnum type, ResultListener<JSONObject> listener) {
        ApiParams params = params("tuya.m.timer.group.add", devId, taskName, type);
        params.putPostData("loops", loops);
        params.putPostData("instruct", instruct(dps, time));
        params.putPostData("status", isOpen ? 1 : 0);
        asyncRequest(params, JSONObject.class, listener);
    }

    public void addTimer(String devId, String taskName, String loops, String instruct, TimerTypeEnum type,
                         ResultListener<JSONObject> listener) {
        ApiParams params = params("tuya.m.timer.group.add", devId, taskName, type);
        params.putPostData("loops", loops);
        params.putPostData("instruct", instruct);
        params.putPostData("status", 1);
        asyncRequest(params, JSONObject.class, listener);
    }

    public void getCategoryTimerTaskStatus(String devId, ResultListener<ArrayList<CategoryStatusBean>> listener) {
        asyncArrayList(params("tuya.m.timer.category.status.list", devId, null, null), CategoryStatusBean.class, listener);
    }

    public void updateCategoryTimerTaskStatus(String taskName, String devId, boolean isOpen,
                                              ResultListener<Boolean> listener) {
        updateCategoryTimerTaskStatus(taskName, devId, isOpen ? 1 : 0, listener);
    }

    public void updateCategoryTimerTaskStatus(String taskName, String devId, int status,
                                              ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.timer.category.status.update", devId, taskName, null);
        params.putPostData("status", status);
        asyncRequestBoolean(params, listener);
    }

    public void updateTimerTaskStatus(String devId, String taskName, String timerId, boolean isOpen,
                                      TimerTypeEnum type, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.timer.group.status.update", devId, taskName, type);
        params.putPostData("timerId", timerId);
        params.putPostData("status", isOpen ? 1 : 0);
        asyncRequestBoolean(params, listener);
    }

    public void removeTimerTask(String devId, String taskName, String timerId, TimerTypeEnum type,
                                ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.timer.group.remove", devId, taskName, type);
        params.putPostData("timerId", timerId);
        asyncRequestBoolean(params, listener);
    }

    public void updateTimerTask(String devId, String taskName, String timerId, String dps, String loops,
                                String time, boolean isOpen, TimerTypeEnum type, ResultListener<JSONObject> listener) {
        ApiParams params = params("tuya.m.timer.group.update", devId, taskName, type);
        params.putPostData("timerId", timerId);
        params.putPostData("loops", loops);
        params.putPostData("instruct", instruct(dps, time));
        params.putPostData("status", isOpen ? 1 : 0);
        asyncRequest(params, JSONObject.class, listener);
    }

    public void updateTimerTask(String devId, String taskName, String timerId, String loops, String instruct,
                                TimerTypeEnum type, ResultListener<JSONObject> listener) {
        ApiParams params = params("tuya.m.timer.group.update", devId, taskName, type);
        params.putPostData("timerId", timerId);
        params.putPostData("loops", loops);
        params.putPostData("instruct", instruct);
        asyncRequest(params, JSONObject.class, listener);
    }

    public void getCategoryTimerList(String devId, String taskName, TimerTypeEnum type,
                                     ResultListener<DpTimerListBean> listener) {
        asyncRequest(params("tuya.m.timer.group.list", devId, taskName, type), DpTimerListBean.class, listener);
    }

    public void getAllTimerTask(String devId, ResultListener<ArrayList<DpTimerListBean>> listener) {
        asyncArrayList(params("tuya.m.timer.all.list", devId, null, null), DpTimerListBean.class, listener);
    }
}
