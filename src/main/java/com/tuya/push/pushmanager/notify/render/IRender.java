/*
 * Contract for displaying an already-built notification within a given Android context.
 */
package com.tuya.push.pushmanager.notify.render;

import android.content.Context;

import com.tuya.push.pushmanager.notify.parser.INotify;

/**
 * Shows a built notification.
 */
public interface IRender {

    void render(Context context, INotify notify);
}
