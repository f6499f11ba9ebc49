/*
 * Drives mesh activation of a list of found devices through one message loop on mHandler, which
 * the configurator and authenticator also post their results to. retryNextDevice picks the first
 * device that still has attempts left and asks the configurator to log in to it. A login success
 * leads to configDevice. A need-login result sends the device to the authenticator, whose key
 * result is passed back to the configurator for node address assignment. A gateway-location
 * message marks the device done, reports success and moves on. A failure reports an error, cancels
 * the attempt and retries after 1.5 s. An overall timer started by startActivator ends everything
 * with a timeout error. stopActivator sets destroyed, which silences the loop.
 */
package unnamed;

import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.business.GwBusiness;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.bluemesh.mesh.config.ITuyaBlueMeshActivator;
import com.tuya.smart.bluemesh.mesh.config.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

import java.util.HashMap;
import java.util.List;

/**
 * mesh 子设备激活器。
 *
 * 依次对搜索到的设备发起登录配网，每个设备最多尝试 3 次，
 * 全部设备处理完毕或超时后回调 listener。
 */
public class LanMeshActivator
        extends BasePresenter
        implements ITuyaBlueMeshActivator {

    protected final LoginAndResetMeshModel configurator;
    protected final ITuyaBlueMeshActivatorListener listener;
    private MeshAuthenticator authenticator;
    private List<SearchDeviceBean> devices;
    /**
     * Attempts left per device. An entry is dropped on login success, or once its count has
     * reached zero.
     */
    private HashMap<SearchDeviceBean, Integer> retryCounts;
    /**
     * Value in seconds. The constructor replaces the default of 100 with the builder's value.
     */
    private int timeoutSeconds = 100;
    protected boolean destroyed;

    /** mesh 注网超时 */
    private static final int WHAT_TIME_OUT = 0x88;
    /** 登录成功 */
    private static final int WHAT_LOGIN_SUC = 0x01;
    private static final int WHAT_LOGIN_RESULT_TIME_OUT = 0x02;
    private static final int WHAT_NOTIFY_GW_LOC = 0x07;
    /** 获取密钥成功 */
    private static final int WHAT_GET_AUTHKKEY_SUC = 0x42;
    private static final int WHAT_LOGIN_FAIT = 0x40;
    private static final int WHAT_NEED_LOGIN = 0x10;
    private static final int MESH_ADD_DEVICE_LOGIN_START = 0x41;
    private static final int MESH_ADD_DEVICE_GET_KEY_SUC = 0x43;
    private static final int MESH_ADD_DEVICE_LOGIN_FAIT = 0x45;
    private static final int MESH_ADD_DEVICE_ACTIVAVE_OK = 0x46;


    public LanMeshActivator(ActivatorBuilder activatorBuilder) {
        super(TuyaSdk.getApplication());
        this.timeoutSeconds = activatorBuilder.getTimeout();
        this.listener = activatorBuilder.getListener();
        // The configurator and authenticator both get mHandler, so their results arrive in
        // handleMessage on the handler's thread.
        this.configurator = new LoginAndResetMeshModel(activatorBuilder, mHandler);
        this.devices = activatorBuilder.getSearchDeviceBeans();
        retryCounts = new HashMap<>();
        for (SearchDeviceBean searchDeviceBean : devices) {
            retryCounts.put(searchDeviceBean, 3);
        }
        this.authenticator = new MeshAuthenticator(TuyaSdk.getApplication(), mHandler);
    }

    @Override
    public boolean handleMessage(Message original) {
        // After stopActivator(), late messages from the configurator, authenticator or timer are swallowed
        // here.
        if (destroyed) {
            return true;
        }
        switch (original.what) {
            // ── 超时 ────────────────────────────────────────────────
            case WHAT_TIME_OUT: {
                L.d("TuyaBlueMeshActivator", "WHAT_TIME_OUT " + timeoutSeconds);
                // stopActivator() runs first so destroyed is already set when the listener hears of the
                // timeout. A completion callback follows the error.
                stopActivator();
                if (listener != null) {
                    listener.onError("13011", "time out");
                    listener.onFinish();
                }
                break;
            }
            // ── 登录结果：成功 ────────────────────────────────────────
            case WHAT_LOGIN_SUC:
                L.d("TuyaBlueMeshActivator", "config mesh success and remove search");
                // Removing the entry means retryNextDevice finds no count for this device and
                // skips it from now on.
                SearchDeviceBean searchSuccessBean = (SearchDeviceBean) ((Result) original.obj).getObj();
                retryCounts.remove(searchSuccessBean);
                configurator.configDevice(searchSuccessBean.getVersion(), MeshUtils.getMeshCategory(searchSuccessBean.getProductId()));
                break;

            // ── 登录结果：超时或失败 → 重试下一个 ─────────────────────
            case WHAT_LOGIN_RESULT_TIME_OUT:
            case WHAT_LOGIN_FAIT:
            // Here 2 + 6 = 8 (0x08), a code with no named constant, which takes the same failure
            // path as the two codes above.
            case WHAT_LOGIN_RESULT_TIME_OUT + 6: {
                // The braces cover only the cancel. The case group then falls through to the
                // shared error, stop and retry steps below.
                configurator.cancel();
            }
            if (listener != null) {
                listener.onError(((Result) original.obj).getErrorCode(), ((Result) original.obj).getError());
            }

            authenticator.stop();
            // If stopActivator() runs during the wait, this runnable still fires, but retryNextDevice returns
            // at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryNextDevice();
                }
            }, 1500);

            break;
            // ── 配网完成 ──────────────────────────────────────────────
            case WHAT_NOTIFY_GW_LOC:
                // 配网完成，更新设备位置等后处理
                BlueMeshSubDevBean blueMeshSubDevBean = (BlueMeshSubDevBean) ((Result) original.obj).getObj();
                GwBusiness gwBusiness = new GwBusiness();
                // The gateway location update runs before the listener hears of success.
                gwBusiness.gwLocationUpdate(blueMeshSubDevBean.getDevId());

                if (listener != null) {
                    listener.onSuccess(blueMeshSubDevBean);
                }
                // This device's entry was already removed on login success, so the next pick is a
                // later device or the finish.
                retryNextDevice();
                break;

            case WHAT_NEED_LOGIN: {
                L.d("TuyaBlueMeshActivator", "login out_of_mesh");
                SearchDeviceBean searchDeviceBeanTemp = (SearchDeviceBean) ((Result) original.obj).getObj();
                // The authenticator then reports its progress through the MESH_ADD_DEVICE_* codes.
                // Each of those calls proceed to advance it, until WHAT_GET_AUTHKKEY_SUC arrives.
                authenticator.requestAuthKey(searchDeviceBeanTemp);
                break;
            }
            case MESH_ADD_DEVICE_LOGIN_START:
                authenticator.proceed();
                break;
            case MESH_ADD_DEVICE_GET_KEY_SUC:
            case MESH_ADD_DEVICE_LOGIN_FAIT:
            case MESH_ADD_DEVICE_ACTIVAVE_OK:
                authenticator.proceed();
                break;
            case WHAT_GET_AUTHKKEY_SUC:
                AuthKeyStore.AuthKeyInfo kk = (AuthKeyStore.AuthKeyInfo) ((Result) original.obj).getObj();
                L.e("TuyaBlueMeshActivator", "getAuthkey success " + kk.getAuthKey() + "   " + kk.getUuid());
                configurator.setAuthKeyInfo((AuthKeyStore.AuthKeyInfo) ((Result) original.obj).getObj());//保存一些重要的信息
                // The authenticator is stopped before its auth data and device are handed to the
                // configurator, which then assigns the node address.
                authenticator.stop();
                configurator.setAuthData(authenticator.getAuthData());
                configurator.assignNodeAddress(authenticator.getDevice());
                break;
            default:
                // Codes not listed here are reported as unhandled by returning false.
                return false;
        }
        return false;
    }

    @Override
    public void startActivator() {
        // Clearing destroyed lets an activator that timed out or was stopped run its loop again.
        destroyed = false;
        startTimeoutTimer();
        retryNextDevice();
    }

    /**
     * 启动超时计时器，超时后停止配网并回调 listener。
     */
    protected void startTimeoutTimer() {
        // Seconds are turned into milliseconds, e.g. 100 s gives a delay of 100000 ms.
        mHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, timeoutSeconds * 1000);
    }

    /**
     * 取出下一个待尝试的 SearchDeviceBean，递减重试次数后发起 BLE 登录。
     * 重试次数用完的设备从重试表中移除。
     * 所有设备均尝试完毕后触发 listener.onFinish() 完成回调。
     */
    protected void retryNextDevice() {
        if (destroyed) {
            return;
        }

        // Devices are visited in list order. The first device with attempts left is retried until
        // it succeeds or runs out, and only then are later devices tried.
        for (SearchDeviceBean currentSearchBean : devices) {
            Integer retryCount = retryCounts.get(currentSearchBean);
            if (retryCount != null && retryCount > 0) {
                retryCounts.put(currentSearchBean, retryCount - 1);
                configurator.login(currentSearchBean, "123456");
                return;
            } else {
                retryCounts.remove(currentSearchBean);
            }
        }

        // Every device has been tried, so the pending timeout is cancelled and the listener gets
        // onFinish without an error.
        mHandler.removeMessages(WHAT_TIME_OUT);
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void stopActivator() {
        // destroyed is set before the helpers are torn down, so any message they post meanwhile is
        // swallowed by handleMessage.
        super.onDestroy();
        destroyed = true;
        authenticator.onDestroy();
        mHandler.removeMessages(WHAT_TIME_OUT);
        configurator.onDestroy();
    }
}
