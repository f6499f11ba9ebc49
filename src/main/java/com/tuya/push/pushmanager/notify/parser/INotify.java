/*
 * Declares a notification handler that dispatches a PushBean and reports its style and its
 * enabled, cancelable and show flags.
 */
package com.tuya.push.pushmanager.notify.parser;

import android.content.Context;

import unnamed.NotifyInfo;
import unnamed.PushBean;

public interface INotify {
    void dispatch(Context context, PushBean bean);

    NotifyInfo getStyle();

    boolean isEnabled();

    boolean isCancelable();

    boolean show();
}
