package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.cloud.Cloud;
import com.tuya.smart.sdk.cloud.CloudException;

import java.util.ArrayList;

/**
 * Stand-in for the cloud SDK's API client: each call goes to the cloud stand-in, and its answer,
 * converted to the asked class, reaches the listener on the main thread. After onDestroy no answer
 * is delivered.
 */
public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse response, T t, String apiName);

        void onSuccess(BusinessResponse response, T t, String apiName);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDestroyed;

    public <T> void asyncRequest(ApiParams params, Class<T> clazz, ResultListener<T> listener) {
        request(params, listener, result -> JSON.parseObject(JSON.toJSONString(result), clazz));
    }

    public <T> void asyncArrayList(ApiParams params, Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        request(params, listener, result -> new ArrayList<>(JSON.parseArray(JSON.toJSONString(result), clazz)));
    }

    public void asyncRequestBoolean(ApiParams params, ResultListener<Boolean> listener) {
        request(params, listener, result -> Boolean.valueOf(String.valueOf(result)));
    }

    private interface Converter<T> {
        T convert(Object result);
    }

    private <T> void request(ApiParams params, ResultListener<T> listener, Converter<T> converter) {
        BusinessResponse response;
        T t = null;
        try {
            // The cloud call and the conversion run on the caller's thread before the request
            // returns, and only the answer is posted to the main thread, unlike the cloud SDK,
            // whose asynchronous requests go over the network in the background.
            Object result = Cloud.get().call(params);
            t = converter.convert(result);
            response = BusinessResponse.success(params.getApiName());
        } catch (CloudException e) {
            response = BusinessResponse.failure(params.getApiName(), e.getCode(), e.getMessage());
        }
        final BusinessResponse answer = response;
        final T value = t;
        mHandler.post(() -> {
            if (mDestroyed || listener == null) {
                return;
            }
            if (answer.isSuccess()) {
                listener.onSuccess(answer, value, answer.getApiName());
            } else {
                listener.onFailure(answer, null, answer.getApiName());
            }
        });
    }

    public void onDestroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
