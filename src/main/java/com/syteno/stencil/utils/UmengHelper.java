/*
 * Sends a caught Throwable to Umeng analytics as an error report, using the given context.
 */
package com.syteno.stencil.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports to Umeng analytics.
 */
public class UmengHelper {

    public static void error(Context context, Throwable throwable) {
        MobclickAgent.reportError(context, throwable);
    }
}
