/*
 * Carries the Wi-Fi credentials taken from an ActivatorBuilder to a mesh device through a
 * ConfigWifiAction, and reports each outcome through the BaseModel result methods with an integer
 * code. validateSsid only checks that the stored ssid is non-empty. startConfig needs a
 * SearchDeviceBean whose session key was set by an earlier login, and builds and starts the action
 * in one call. onDestroy stops the action stored in the field, if one was started.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.tuya.smart.tuyamesh.blemesh.action.BlueMeshAction;

public class ConfigWifiModel extends BaseModel {

    private final String ssid;
    private final String password;
    private ConfigWifiAction configAction;

    public ConfigWifiModel(ActivatorBuilder builder, SafeHandler mHandler) {
        super(TuyaSdk.getApplication(), mHandler);
        ssid = builder.getSsid();
        password = builder.getWifiPassword();
    }

    public void validateSsid() {
        if (TextUtils.isEmpty(ssid)) {
            // An ssid that is null or "" is reported with code 20; anything else gets 21 with no
            // payload.
            resultError(20, "13007", "ssid == null");
        } else {
            resultSuccess(21, null);
        }
    }

    public void startConfig(SearchDeviceBean deviceBean, String token) {
        L.d("ConfigWifiInfo", String.valueOf(deviceBean.getVendorId()));
        // Each call replaces configAction, so onDestroy only stops the action from the latest
        // call.
        configAction = new ConfigWifiActionBuilder()
                .setVendorId(deviceBean.getVendorId())
                .setMeshAddress(deviceBean.getMeshAddress())
                .setMac(deviceBean.getMacAdress())
                .setSsid(ssid)
                .setPassword(password)
                .setToken(token)
                .setSessionKey(deviceBean.getSessionKey())
                .setCallback(new BlueMeshAction.IAction() {
                    @Override
                    public void onComplete() {
                        // The token passed in is handed back as the success payload.
                        resultSuccess(19, token);
                    }

                    @Override
                    public void onError(String code, String error) {
                        resultError(22, code, error);
                    }
                }).build();
        configAction.start();
    }

    @Override
    public void onDestroy() {
        if (configAction != null) {
            configAction.stop();
        }
    }
}
