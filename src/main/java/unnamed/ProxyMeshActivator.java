/*
 * Adds a mesh device and then configures its Wi-Fi, as a state machine driven by messages on
 * mHandler. startActivator begins with wifiConfigurator.validateSsid, and message 21 then runs the
 * inherited mesh activation. Its success (1) builds a MeshConnector for the new node's mesh
 * address and starts searching. Once connected (246), a mesh token is fetched and handed to the
 * Wi-Fi configurator, and the token it posts back (19) is sent through WifiInfoSender. Message 50
 * ends the run with the new sub-device; other codes report errors, retry the search after a delay,
 * or call retryNextDevice.
 */
package unnamed;

import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.business.GwBusiness;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.sdk.TuyaActivator;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

public class ProxyMeshActivator extends LanMeshActivator {
    private static final String TAG = "TuyaBlueMeshWifiActivatorImpl";

    private WifiInfoSender wifiInfoSender;
    private MeshConnector connector;
    private final ActivatorBuilder activatorBuilder;
    private final ConfigWifiModel wifiConfigurator;
    private final BlueMeshBean meshBean;

    public ProxyMeshActivator(ActivatorBuilder activatorBuilder) {
        super(activatorBuilder);
        this.activatorBuilder = activatorBuilder;
        wifiConfigurator = new ConfigWifiModel(activatorBuilder, mHandler);
        // The constructor fails if the SDK holds no mesh, since get(0) is taken unchecked.
        meshBean = TuyaBlueMesh.getMeshInstance().getBlueMeshList().get(0);
        wifiInfoSender = new WifiInfoSender(TuyaSdk.getApplication(), mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // After destruction every message is swallowed without reaching the superclass, until
        // startSearch clears the flag.
        if (destroyed) {
            return true;
        } else {
            L.d(TAG, "msg code: " + MeshUtils.formatInt(msg.what));
            switch (msg.what) {
                case 1:     //配网成功
                    // msg.obj is a Result that wraps the payload for each code: a SearchDeviceBean
                    // here, a token String for 19, and a BlueMeshSubDevBean for 50.
                    SearchDeviceBean meshDeviceBean = (SearchDeviceBean) ((Result) msg.obj).getObj();
                    L.d(TAG, "config_mesh_success:" + meshDeviceBean.getMacAdress());
                    initConnect(meshDeviceBean.getMeshAddress());
                    startSearch();
                    return true;
                case 21:
                    L.d(TAG, "start_config_wifi");
                    super.startActivator();
                    break;
                case 19:
                    L.d(TAG, "config_wifi_success");
                    String token = (String) ((Result) msg.obj).getObj();
                    configureWifi(token);
                    break;
                case 51:
                    // Reports the error and finishes but, unlike code 20, does not stop the
                    // activator.
                    if (listener != null) {
                        listener.onError(((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                        listener.onFinish();
                    }
                    break;
                case 20:
                    L.d(TAG, "check_wifi_error");
                    stopActivator();
                    if (listener != null) {
                        listener.onError(((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                        listener.onFinish();
                    }
                    return true;
                case 50:
                    // Stops first so the connector, helpers and pending retries are torn down
                    // before the listener hears of success.
                    stopActivator();
                    BlueMeshSubDevBean subDevBean = (BlueMeshSubDevBean) ((Result) msg.obj).getObj();
                    GwBusiness business = new GwBusiness();
                    business.gwLocationUpdate(subDevBean.getDevId());
                    if (listener != null) {
                        listener.onSuccess(subDevBean);
                        listener.onFinish();
                    }
                    break;
                case 22:
                    L.d(TAG, "disconnect error or config wifi error");
                    if (listener != null) {
                        listener.onError(((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                    }
                    // Only onError is reported, without onFinish, before retryNextDevice is
                    // called.
                    retryNextDevice();
                    return true;
                case 33:       //开启搜索
                    L.d(TAG, "start_search");
                    startSearch();
                    break;
                case 241:
                case 244:
                case 245:
                    // retry the search after 3000ms
                    connector.stop();
                    L.d(TAG, "config_error and try next after 3000ms");
                    mHandler.sendEmptyMessageDelayed(33, 3000L);
                    return true;
                case 246:
                    L.d(TAG, "connect_success");
                    SearchDeviceBean searchDeviceBean = (SearchDeviceBean) ((Result) msg.obj).getObj();
                    fetchMeshToken(searchDeviceBean);
                    break;
                default:
                    break;
            }
        }

        // Reached only by codes that break (21, 19, 51, 50, 33, 246) and by unknown codes. Codes
        // 1, 20, 22, 241, 244 and 245 return true earlier and never reach the superclass.
        return super.handleMessage(msg);
    }

    /**
     * 获取配网用的token
     */
    private void fetchMeshToken(final SearchDeviceBean searchDeviceBean) {
        // The node id sent with the token request is the device's mesh address formatted by
        // MeshUtils.formatInt.
        String nodeId = MeshUtils.formatInt(searchDeviceBean.getMeshAddress());
        AuthKeyInfo mAuthKeyUuid = configurator.getAuthKeyInfo();
        L.d(TAG, "nodeId: " + nodeId + " md5:" + mAuthKeyUuid.getMd5() + "  productId:  " + MeshUtils.formatProductId(searchDeviceBean.getProductId()));
        TuyaActivator.getInstance().getMeshToken("", meshBean.getMeshId(), nodeId, mAuthKeyUuid.getUuid(), mAuthKeyUuid.getMd5(), searchDeviceBean.getVersion(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                L.d(TAG, "configWifiInfo onSuccess");
                // A received token only starts the Wi-Fi configuration; the listener is told
                // nothing here.
                wifiConfigurator.startConfig(searchDeviceBean, token);
            }

            @Override
            public void onFailure(String code, String msg) {
                L.d(TAG, "configWifiInfo onFailure " + code + " " + msg);
                // A failed token request ends the run through onError and onFinish without calling
                // stopActivator.
                if (listener != null) {
                    listener.onError(code, msg);
                    listener.onFinish();
                }
            }
        });
    }

    private void configureWifi(String token) {
        wifiInfoSender.sendToken(token);
    }


    private void initConnect(int meshAddress) {
        L.d(TAG, "initConnect  blueMeshBean: " + meshBean.getCode() + "  meshAddress:" + meshAddress);
        // Overwrites the code and password on meshBean with the builder's values before the
        // connector is built from it.
        meshBean.setCode(activatorBuilder.getCode());
        meshBean.setPassword(activatorBuilder.getPassword());
        connector = new MeshConnector(meshBean, meshAddress, mHandler);
    }

    private void startSearch() {
        // Clearing destroyed lets handleMessage process connector results again after an earlier
        // stop.
        destroyed = false;
        connector.start();
    }

    @Override
    public void stopActivator() {
        super.stopActivator();
        wifiConfigurator.onDestroy();
        wifiInfoSender.onDestroy();
        // connector stays null until the first message 1 arrives.
        if (connector != null) {
            connector.onDestroy();
        }
        // Drops any delayed search retry queued by codes 241, 244 and 245, so it cannot restart
        // the connector after stopping.
        mHandler.removeMessages(33);
    }


    @Override
    public void startActivator() {
        // Only the wifi configurator starts here; super.startActivator waits for message 21.
        startTimeoutTimer();
        wifiConfigurator.validateSsid();
    }
}
