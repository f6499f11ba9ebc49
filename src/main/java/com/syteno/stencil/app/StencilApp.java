/*
 * On create, stores static handles to the application, its context and its package and process
 * names, starts the cloud SDK, registers the activity tracker and creates the push notification
 * channel. It then asks the router to initialise push and, for a logged-in user, to bind push and
 * start mesh.
 */
package com.syteno.stencil.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.syteno.stencil.R;
import com.tuya.smart.router.RouterApp;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;

import unnamed.ActionParams;
import unnamed.ActionRouter;

/**
 * The application: starts the cloud SDK, then the router with every provider.
 */
public class StencilApp extends RouterApp {

    public static Context context;
    public static String PACKAGE_NAME;
    public static String PROCESS_NAME;
    public static final String PUSH_CHANNEL_ID = "push";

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
        registerActivityLifecycleCallbacks(new Constant.ActivityTracker());
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel is created on every start with id PUSH_CHANNEL_ID and high importance;
        // creating a channel whose id already exists is allowed.
        nm.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID,
                getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_HIGH));
        ActionRouter.getInstance();
        ActionRouter.getInstance().invokeAction(new ActionParams("PushProvider", "initPush"));
        // Push binding and mesh start happen only when the SDK reports a logged-in user; the mesh
        // provider receives this application as its "context" extra.
        if (TuyaUser.getUserInstance().isLogin()) {
            ActionRouter.getInstance().invokeAction(new ActionParams("PushProvider", "afterLoginBind"));
            ActionParams initMesh = new ActionParams("MeshProvider", "initMesh");
            initMesh.putExtra("context", this);
            ActionRouter.getInstance().invokeAction(initMesh);
        }
    }

    public int getPushIconResId() {
        return R.mipmap.ic_launcher;
    }
}
