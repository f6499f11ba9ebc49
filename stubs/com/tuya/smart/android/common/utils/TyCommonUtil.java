package com.tuya.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the cloud SDK's common helpers: whether the app runs in Chinese.
 */
public class TyCommonUtil {

    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }
}
