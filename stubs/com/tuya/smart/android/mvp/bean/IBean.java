package com.tuya.smart.android.mvp.bean;

/**
 * Stand-in for the cloud SDK's marker interface of beans.
 */
public interface IBean {
}
