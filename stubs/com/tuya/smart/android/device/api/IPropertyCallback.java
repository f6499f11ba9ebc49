package com.tuya.smart.android.device.api;

/**
 * Stand-in for the cloud SDK's callback of a device property.
 */
public interface IPropertyCallback<T> {

    void onSuccess(T t);

    void onError(String code, String error);
}
