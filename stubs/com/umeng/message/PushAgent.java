package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Umeng's push agent. register hands back a device token (later, on the main
 * thread) once UMConfigure was started with an app key; aliases are bound to that token as the
 * Umeng server would hold them. No network is used.
 */
public class PushAgent {

    private static PushAgent sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mAliases = new HashMap<>();
    private String mRegistrationId = "";
    private int mAppStarts;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void register(final IUmengRegisterCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(UMConfigure.getAppKey())) {
                    callback.onFailure("-1", "appkey is empty");
                    return;
                }
                if (TextUtils.isEmpty(mRegistrationId)) {
                    mRegistrationId = UUID.randomUUID().toString().replace("-", "")
                            + Long.toHexString(System.nanoTime());
                }
                callback.onSuccess(mRegistrationId);
            }
        });
    }

    /**
     * This stub ignores the class; the real agent starts the given service with each received
     * message.
     */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
    }

    public void setPushCheck(boolean pushCheck) {
    }

    /**
     * This stub only counts the call; the real agent reports the launch for Umeng's push
     * statistics.
     */
    public void onAppStart() {
        mAppStarts++;
    }

    public int getAppStartCount() {
        return mAppStarts;
    }

    public void addAlias(final String alias, final String type, final UTrack.ICallBack callBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mRegistrationId)) {
                    callBack.onMessage(false, "not registered");
                } else if (TextUtils.isEmpty(alias)) {
                    callBack.onMessage(false, "alias is empty");
                } else {
                    mAliases.put(type, alias);
                    callBack.onMessage(true, "");
                }
            }
        });
    }

    public void deleteAlias(final String alias, final String type, final UTrack.ICallBack callBack) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean removed = alias != null && alias.equals(mAliases.get(type));
                if (removed) {
                    mAliases.remove(type);
                }
                callBack.onMessage(removed, removed ? "" : "alias not bound");
            }
        });
    }

    /**
     * The alias bound under this type, as the Umeng server holds it; null when none.
     */
    public String getAlias(String type) {
        return mAliases.get(type);
    }

    public String getRegistrationId() {
        return mRegistrationId;
    }
}
