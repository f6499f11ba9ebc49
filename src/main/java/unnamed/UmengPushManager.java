/*
 * Sets up push delivery through Umeng and phone-vendor channels, then links the device to the Tuya
 * account. initUmeng2 configures Umeng on the calling thread and queues a Coordinator task that
 * registers Umeng push and the vendor channels. Umeng's success callback sets registered and, if a
 * user is logged in, binds the device-id alias and registers that id with TuyaPush. onLogin
 * repeats the device registration for a user who logs in later, and unregister deletes the alias
 * when Umeng holds a registration id. The registered flag and the cached aliasId are the state
 * these paths share.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.common.task.Coordinator;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.user.TuyaSmartUserManager;
import com.tuya.smart.push.R;
import com.tuya.smart.push.manager.TuyaNotifyService;
import com.tuya.smart.router.RouterApp;
import com.tuya.smart.sdk.TuyaPush;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.UmengHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengPushManager {
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * building one.
     */
    private static UmengPushManager instance;

    private UmengPushManager() {}

    public static synchronized UmengPushManager getInstance() {
        if (instance == null) instance = new UmengPushManager();
        return instance;
    }

    /**
     * Set only in the Umeng success callback. Until then initUmeng2 runs its setup on every call
     * and onLogin does nothing.
     */
    private boolean registered = false;

    public void initUmeng2() {
        if (!registered) {
            L.d("UmengManager", "initUmeng()");
            UMConfigure.init(StencilApp.context, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setLogEnabled(false);
            String processName = StencilApp.PROCESS_NAME;
            L.d("UmengManager", "PROCESS_NAME: " + processName);
            // Runs before the task is queued, so the custom intent service and the check setting
            // are in place before registration starts.
            configurePush();
            Coordinator.runTask(new Coordinator.TaggedRunnable("initUmengPush") {
                @Override
                public void run() {
                    // One catch covers both steps. If Umeng registration throws, vendor
                    // registration is skipped, and the error is printed and reported through
                    // UmengHelper.
                    try {
                        registerUmengPush();
                        registerVendorPush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        UmengHelper.error(TuyaSdk.getApplication(), e);
                    }
                }
            });

        }
    }

    /**
     * Xiaomi and Meizu are registered only when both their id and key string resources are
     * non-empty; Huawei is always registered.
     */
    private void registerVendorPush() {
        String xiaomiId = StencilApp.context.getString(R.string.mi_app_id);
        String xiaomiKey = StencilApp.context.getString(R.string.mi_app_key);
        if (!TextUtils.isEmpty(xiaomiId) && !TextUtils.isEmpty(xiaomiKey)) {
            MiPushRegistar.register(StencilApp.context, xiaomiId, xiaomiKey);
        }

        HuaWeiRegister.register(StencilApp.context);

        String meizuId = StencilApp.context.getString(R.string.meizu_app_id);
        String meizuKey = StencilApp.context.getString(R.string.meizu_app_key);
        if (!TextUtils.isEmpty(meizuId) && !TextUtils.isEmpty(meizuKey)) {
            MeizuRegister.register(StencilApp.context, meizuId, meizuKey);
        }

    }

    private void registerUmengPush() {
        L.d("UmengManager", "initUmengPush---------");
        PushAgent mPushAgent = PushAgent.getInstance(StencilApp.getInstance());
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                L.d("UmengManager", "device token: " + deviceToken);
                registered = true;
                if (TuyaUser.getUserInstance().isLogin()) {
                    registerTuyaDevice();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                L.d("UmengManager", "register failed: " + s + " " + s1);
            }
        });
    }

    public void configurePush() {
        L.d("UmengManager", "init push");
        PushAgent.getInstance(RouterApp.getInstance()).setPushIntentServiceClass(TuyaNotifyService.class);//设置自定义服务
        PushAgent.getInstance(RouterApp.getInstance()).setPushCheck(false);
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Synchronized because both the Umeng callback and onLogin reach it. The alias is bound before
     * the login check; device registration then needs a non-empty alias id, and its result is only
     * logged.
     */
    private synchronized void registerTuyaDevice() {
        bindAlias();
        if (TuyaSmartUserManager.getInstance().isLogin()) {
            String aliasId = getAliasId();
            if (!TextUtils.isEmpty(aliasId)) {
                TuyaPush.getInstance().registerDevice(aliasId, "umeng", new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.d("UmengManager", "register device " + code);
                    }

                    @Override
                    public void onSuccess() {
                        L.d("UmengManager", "register device success");
                    }
                });
            } else {
                L.e("UmengManager", "aliasId get fail.");
            }
        }
    }


    /**
     * Does nothing before Umeng registration succeeds; in that case the success callback itself
     * registers the device if the user is logged in by then.
     */
    public synchronized void onLogin() {
        if (registered) {
            registerTuyaDevice();
        }
    }

    private void bindAlias() {
        PushAgent.getInstance(StencilApp.context).addAlias(getAliasId(), "TUYA_SMART", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                L.d("UmengManager", "umeng addAlias " + b + " msg " + s);
            }
        });
    }

    private String aliasId;

    /**
     * Caches the device id on first success. An empty result is not cached, so the next call asks
     * PhoneUtil again.
     */
    public String getAliasId() {
        if (!TextUtils.isEmpty(aliasId))
            return aliasId;
        aliasId = PhoneUtil.getDeviceID(StencilApp.context);
        L.d("UmengManager", "AliasId:" + aliasId);
        return aliasId;
    }

    public void unregister() {
        if (isUmengRegistered()) {
            L.e("UmengManager", "umeng unRegister ");
            unbindAlias();
        }
    }

    private void unbindAlias() {
        L.d("UmengManager", "unBindUmengUser");
        String aliasId = getAliasId();
        if (!TextUtils.isEmpty(aliasId)) {
            PushAgent.getInstance(StencilApp.context).deleteAlias(aliasId, "TUYA_SMART", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    L.d("UmengManager", "umeng unBindUser " + b + " msg " + s);
                }
            });
        }
        // Cleared even when no alias was deleted, so the next getAliasId reads the device id
        // afresh; registered is left unchanged.
        this.aliasId = null;
        PreferencesGlobalUtil.remove("push_chanel_select");
    }


    /**
     * Counts the device as registered only when its Umeng registration id contains a character
     * other than a digit.
     */
    private boolean isUmengRegistered() {
        return !TextUtils.isDigitsOnly(PushAgent.getInstance(com.syteno.stencil.app.StencilApp.context).getRegistrationId());
    }
}
