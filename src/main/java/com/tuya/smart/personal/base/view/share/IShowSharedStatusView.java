/*
 * The view shows the outcome of one share, given as a SharedDeviceStatusBean.
 */
package com.tuya.smart.personal.base.view.share;

import com.tuya.smart.personal.base.bean.SharedDeviceStatusBean;

/**
 * The share result screen.
 */
public interface IShowSharedStatusView {

    void showShareStatusView(SharedDeviceStatusBean sharedDeviceStatusModel);
}
