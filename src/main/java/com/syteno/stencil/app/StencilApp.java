package com.syteno.stencil.app;

import android.app.Application;
import android.content.Context;

import com.syteno.stencil.R;
import com.tuya.smart.router.RouterApp;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.ActionRouter;

/**
 * The application: starts the cloud SDK, then the router with every provider.
 */
public class StencilApp extends RouterApp {

    public static Context context;
    public static String PACKAGE_NAME;
    public static String PROCESS_NAME;

    private static StencilApp sInstance;

    public static StencilApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        context = this;
        PACKAGE_NAME = getPackageName();
        PROCESS_NAME = Application.getProcessName();
        TuyaSdk.init(this);
        ActionRouter.getInstance();
    }

    public int getPushIconResId() {
        return R.mipmap.ic_launcher;
    }
}
