package com.tuya.smart.router;

import android.app.Application;

import com.tuya.fcmpush.FcmPushProvider;
import com.tuya.push.pushmanager.PushProvider;
import com.tuya.smart.splash.SplashProvider;

import unnamed.ActionRouter;
import unnamed.PersonalProvider;
import unnamed.UmengPushProvider;

/**
 * The application base that the router asks for its providers: initRoute registers each provider of
 * the program through the router it is handed (ActionRouter.getInstance() is still being built then).
 */
public class RouterApp extends Application {

    private static RouterApp sInstance;

    /**
     * Null until onCreate has run.
     */
    public static RouterApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so getInstance() already answers during it.
        sInstance = this;
        super.onCreate();
    }

    /**
     * Registers through the router handed in, never through ActionRouter.getInstance(), which is
     * still being built when this runs.
     */
    public void initRoute(ActionRouter router) {
        router.registerProvider(new SplashProvider());
        router.registerProvider(new com.tuya.camera.CameraProvider());
        router.registerProvider(new PushProvider());
        router.registerProvider(new FcmPushProvider());
        router.registerProvider(new UmengPushProvider());
        router.registerProvider(new PersonalProvider());
        router.registerProvider(new com.tuya.smart.bluemesh.MeshProvider());
    }
}
