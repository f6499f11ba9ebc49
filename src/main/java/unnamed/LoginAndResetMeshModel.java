/*
 * Drives a device through joining a Bluetooth mesh in ordered steps, each reporting through
 * resultSuccess or resultError. login connects over BLE, and once the connect-status listener sees
 * status 16 it logs in with the device's current mesh name and the caller's original password,
 * storing the session key on the SearchDeviceBean. assignNodeAddress then asks the server for a
 * node id, writes it to the device as its mesh address, writes the new mesh name and password
 * built in the constructor, and disconnects. addSubDevice finally registers the node in the cloud
 * and needs authKeyUuid set beforehand. currentDevice, the action fields and authKeyUuid are
 * shared across these steps, and stopLogin or onDestroy tears them down.
 */
package unnamed;

import android.text.TextUtils;

import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.bluemesh.IAddSubDevCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.tuya.smart.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.smart.tuyamesh.blemesh.action.LoginAction;
import com.tuya.smart.tuyamesh.blemesh.action.ResetMeshAddressAction;

public class LoginAndResetMeshModel extends BaseModel {

    private final ITuyaBlueMesh blueMesh;
    private final byte[] newMeshNameBytes;
    private final byte[] newMeshPasswordBytes;
    private String productKey;
    private String devUuid;
    private String version;
    private ResetMeshNameAction resetNameAction;
    private AuthKeyModel.AuthKeyUuid authKeyUuid;
    private SearchDeviceBean currentDevice;
    private String meshId;
    private LoginAction loginAction;
    private MeshBusiness meshHttpHelper;
    private BleClient bleManager = BleClientProvider.getInstance().getClient();
    private ConnectStatusListener connectListener;
    /**
     * Stored by setAuthData; nothing else in this class reads it.
     */
    private byte[] authData;

    public LoginAndResetMeshModel(ActivatorBuilder builder, SafeHandler mHandler) {
        super(TuyaSdk.getApplication(), mHandler);
        blueMesh = TuyaBlueMesh.newBlueMeshInstance(builder.getMeshId());
        L.d("LoginAndResetMesh", "reset " + builder.getMeshName());
        // The new name and password are built once, by MeshByteUtils.toPaddedBytes with length 16,
        // and reused in step 4 for every device this model handles.
        newMeshNameBytes = MeshByteUtils.toPaddedBytes(builder.getMeshName(), 16);
        newMeshPasswordBytes = MeshByteUtils.toPaddedBytes(builder.getMeshPassword(), 16);
        // Default product key, used unless addSubDevice receives a non-empty one.
        productKey = "do2ft2xC";
        devUuid = builder.getDevUuid();
        version = builder.getVersion();
        meshHttpHelper = new MeshBusiness();
        meshId = builder.getMeshId();

    }

    /**
     * 第一步 先连接网关进行登录
     */
    public void login(SearchDeviceBean device, String OriginalPaw) {
        L.d("LoginAndResetMesh", "login");
        connectDevice(device, OriginalPaw);
    }

    /**
     * 连接设备
     */
    private void connectDevice(final SearchDeviceBean searchDeviceBean, final String OriginalPaw) {
        // Kept so that stopLogin, unregisterConnectListener and addSubDevice can reach the device
        // after the callbacks return.
        this.currentDevice = searchDeviceBean;

        //注册连接状态的回调
        connectListener = new ConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {
                L.d("LoginAndResetMesh", "onConnectStatusChanged: " + mac + " status: " + status);
                // Only status 16 moves on to login; other statuses are logged and ignored. While
                // the listener stays registered, every report of 16 starts another login.
                if (status == 16) {
                    //连接成功
                    L.d("LoginAndResetMesh", "connect onSuccess");
                    loginMesh(searchDeviceBean, OriginalPaw);
                }
            }
        };

        // The listener is registered before connect is called, so it is in place when the
        // connection attempt starts.
        bleManager.registerConnectStatusListener(searchDeviceBean.getMacAdress(), connectListener);

        bleManager.connect(searchDeviceBean.getMacAdress(), new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                L.d("LoginAndResetMesh", "connect LoginAndResetMesh: " + code);
                // A non-zero code reports error 2; a zero code does nothing here, since the flow
                // continues only through the status listener.
                if (code != 0) {
                    resultError(2, "connect_error", "连接失败");
                }
            }
        });
    }

    /**
     * 登录mesh
     */
    private void loginMesh(final SearchDeviceBean searchDeviceBean, String OriginalPaw) {
        String meshName = searchDeviceBean.getMeshName();
        // The original password is used, not newMeshPasswordBytes, because the device still holds
        // the credentials it had before step 4.
        byte[] mMeshOriganalPassword = MeshByteUtils.toPaddedBytes(OriginalPaw,16);
        loginAction = new LoginAction(MeshByteUtils.toPaddedBytes(meshName, 16),
                mMeshOriganalPassword,
                new LoginAction.ILoginAction() {
                    @Override
                    public void onSuccess(byte[] sessionKey) {
                        L.d("LoginAndResetMesh", "login onSuccess");
                        // Later steps read the session key from this bean, so it must be set
                        // before resultSuccess hands the bean on.
                        searchDeviceBean.setSessionKey(sessionKey);
                        //取消连接监听
                        unregisterConnectListener(searchDeviceBean);
                        //登录成功
                        resultSuccess(16, searchDeviceBean);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        L.d("LoginAndResetMesh", "login onFailure code: " + code + " error: " + error);
                        resultError(2, code, error);
                    }
                });
        loginAction.start(searchDeviceBean.getMacAdress());
    }

    /**
     * 第2步 向服务器获取该设备的 nodeId
     */
    public void assignNodeAddress(final SearchDeviceBean searchDeviceBean) {
        // Only the low byte is kept, for the log line: an address of 0x1234 gives 0x34, which is
        // 52.
        final int meshAddress = searchDeviceBean.getMeshAddress() & 0xff;
        requestNodeId(new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse response, Object object, String errorCode) {
                // The listener's object is cast to Integer, so a non-Integer payload would throw
                // ClassCastException here.
                handleFailure(response, (Integer) object, errorCode);
            }

            @Override
            public void onSuccess(BusinessResponse response, Object object, String errorCode) {
                handleSuccess(response, (Integer) object, errorCode);
            }

            public void handleFailure(BusinessResponse businessResponse, Integer business, String registerResult) {
                // Any failure disconnects the device before the error is reported.
                disconnectDevice(searchDeviceBean.getMacAdress());
                //地址已满的情况
                if ("NO_AVAILABLE_NODE_ID".equals(businessResponse.getErrorMsg())) {
                    resultError(2, "mesh_device_address_is_full", "地址已满");
                } else {
                    resultError(2, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            public void handleSuccess(BusinessResponse businessResponse, Integer business, String registerResult) {
                int deviceAddress = business;
                L.d("LoginAndResetMesh", "meshAddress: " + meshAddress + "   deviceAddress:" + deviceAddress);
                // The bean's old address is overwritten, so resetMeshAddress and the later
                // addSubDevice use the server-allocated value.
                searchDeviceBean.setMeshAddress(deviceAddress);
                //第3步 下发设备address
                resetMeshAddress(searchDeviceBean);
            }
        });
    }

    /**
     * 第3步重置新的meshAddress到设备
     */
    private void resetMeshAddress(final SearchDeviceBean searchDeviceBean) {
        ResetMeshAddressAction resetMeshAddressAction = new ResetMeshAddressActionBuilder()
                .setMeshAddress(searchDeviceBean.getMeshAddress())
                .setVendorId(searchDeviceBean.getVendorId())
                .setSessionKey(searchDeviceBean.getSessionKey())
                .setCallback(new ResetMeshAddressAction.IResetMeshAction() {
                    @Override
                    public void onSuccess() {
                        L.d("LoginAndResetMesh", "reset mesh Address Success");
                        //第四步，修改设备 mesh name and password
                        resetMeshName(searchDeviceBean);
                    }
                })
                .setMac(searchDeviceBean.getMacAdress())
                .build();
        // This action is a local variable, so stopLogin cannot stop it.
        resetMeshAddressAction.start();
    }

    /**
     * 向服务器获取该设备的 nodeId
     */
    private void requestNodeId(Business.ResultListener listener) {
        meshHttpHelper.allocateNodeId(meshId, listener);
    }

    private void disconnectDevice(String macAddress) {
        if (!TextUtils.isEmpty(macAddress)) {
            bleManager.disconnect(macAddress);
        }
    }

    /**
     * 第4步修改新的meshName和 password
     */
    private void resetMeshName(final SearchDeviceBean searchDeviceBean) {
        // The session key from login authorises the write; the new name and password come from the
        // constructor.
        resetNameAction = new ResetMeshNameAction(searchDeviceBean.getMacAdress(),
                newMeshNameBytes, newMeshPasswordBytes, null, searchDeviceBean.getSessionKey(), new BlueMeshAction.IAction() {
            @Override
            public void onComplete() {
                L.d("LoginAndResetMesh", "reset mesh Name Success");
                // Disconnecting before reporting code 1 releases the link once the device has its
                // new mesh credentials.
                disconnectDevice(searchDeviceBean.getMacAdress());
                resultSuccess(1, searchDeviceBean);
            }

            @Override
            public void onError(String code, String error) {
                L.d("LoginAndResetMesh", "onFailure");
                resultError(2, code, error);
            }
        });
        resetNameAction.start();
    }

    private void unregisterConnectListener(SearchDeviceBean searchDeviceBean) {
        // The guard checks currentDevice, but the listener is removed under the argument's MAC
        // address.
        if (currentDevice != null && connectListener != null) {
            bleManager.unregisterConnectStatusListener(searchDeviceBean.getMacAdress(), connectListener);
        }
    }

    /**
     * 第5步 将nodeID add到涂鸦云
     */
    public void addSubDevice(String deviceVersion, String currentProductKey) {
        // A null or empty argument keeps the earlier value: the builder's version, or the default
        // product key.
        if (!TextUtils.isEmpty(deviceVersion)) {
            version = deviceVersion;
        }
        if (!TextUtils.isEmpty(currentProductKey)) {
            productKey = currentProductKey;
        }

        // currentDevice and authKeyUuid must both be set, by login and setAuthKeyUuid or
        // setAuthKeyInfo, or this throws NullPointerException.
        String nodeId = MeshAddressUtils.toNodeId(currentDevice.getMeshAddress());
        L.d("LoginAndResetMesh", "nodeId: "+ nodeId + " md5:"+ authKeyUuid.getAuthKey());
        blueMesh.addSubDev(authKeyUuid.getUuid(),
                nodeId,
                authKeyUuid.getAuthKey(),
                productKey,
                version,
                new IAddSubDevCallback() {
                    @Override
                    public void onSuccess(BlueMeshSubDevBean subDevice) {
                        L.d("LoginAndResetMesh", "addNodeIdToCloud onSuccess");
                        resultSuccess(7, subDevice);
                    }

                    @Override
                    public void onError(String code, String error) {
                        L.d("LoginAndResetMesh", "addNodeIdToCloud onError:" + code + "  " + error);
                        resultError(8, code, error);
                    }
                });
    }
    /**
     * Nulling each action after stopping it means a second call skips it; the device is still
     * disconnected on every call while currentDevice is set.
     */
    public void stopLogin() {
        L.d("LoginAndResetMesh", "stopLogin");
        if (loginAction != null) {
            loginAction.stop();
            loginAction = null;
        }
        if (resetNameAction != null) {
            resetNameAction.stop();
            resetNameAction = null;
        }
        if (currentDevice != null) {
            L.d("LoginAndResetMesh", "finish mac: " + currentDevice.getMacAdress());
            unregisterConnectListener(currentDevice);
            disconnectDevice(currentDevice.getMacAdress());
        }
    }

    @Override
    public void onDestroy() {
        L.d("LoginAndResetMesh", "onDestroy");
        // The auth key is cleared first, so a later addSubDevice on this instance would fail.
        authKeyUuid = null;
        if (meshHttpHelper != null) {
            meshHttpHelper.onDestroy();
        }
        stopLogin();
    }

    /**
     * 第5步: registers the node in the cloud under its product category.
     */
    public void configDevice(String deviceVersion, String category) {
        // Both arguments go to addSubDevice, where a non-empty second argument replaces
        // productKey.
        addSubDevice(deviceVersion, category);
    }

    public void cancel() {
        stopLogin();
    }

    public void setAuthKeyInfo(AuthKeyStore.AuthKeyInfo authKeyInfo) {
        // Writes the same field as setAuthKeyUuid; whichever setter runs last wins.
        this.authKeyUuid = authKeyInfo;
    }

    public AuthKeyInfo getAuthKeyInfo() {
        return authKeyUuid;
    }

    public void setAuthData(byte[] authData) {
        this.authData = authData;
    }

    public void setAuthKeyUuid(AuthKeyModel.AuthKeyUuid authKeyUuid) {
        this.authKeyUuid = authKeyUuid;
    }

    public AuthKeyModel.AuthKeyUuid getAuthKeyUuid() {
        return authKeyUuid;
    }
}
