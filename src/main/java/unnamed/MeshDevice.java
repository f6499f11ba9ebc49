package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.smart.bluemesh.mesh.device.ITuyaBlueMeshDevice;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IGetMeshRoomAndGroupListCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshRoomBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One Bluetooth mesh's sub-devices: data points go to a node or a group over the local mesh
 * connection, in the raw format of the product's parser, or else through the mesh's gateway, and
 * come back as reports to the registered listener; online changes of the local mesh connection
 * (MeshOnlineStatusEvent) reach it too.
 */
public class MeshDevice implements ITuyaBlueMeshDevice {

    private final String mMeshId;
    private final MeshBusiness mBusiness = new MeshBusiness();
    private IMeshDevListener mListener;

    public MeshDevice(String meshId) {
        mMeshId = meshId;
    }

    @Override
    public BlueMeshSubDevBean getMeshSubDevBean(String devId) {
        return TuyaBlueMesh.newBlueMeshInstance(mMeshId).getMeshSubDevBean(devId);
    }

    @Override
    public void registerMeshDevListener(IMeshDevListener listener) {
        if (mListener == null) {
            TuyaSdk.getEventBus().register(this);
        }
        mListener = listener;
    }

    @Override
    public void unRegisterMeshDevListener() {
        if (mListener != null) {
            TuyaSdk.getEventBus().unregister(this);
        }
        mListener = null;
    }

    public void onEventMainThread(MeshOnlineStatusEvent event) {
        if (mListener != null && mMeshId.equals(event.getMeshId())) {
            mListener.onStatusChanged(event.getOnlineNodes(), event.getOfflineNodes());
        }
    }

    public void onEventMainThread(MeshDeviceStatusBean bean) {
        if (mListener != null && mMeshId.equals(bean.getMeshId())) {
            mListener.onDpUpdate(bean.getNodeId(), bean.getDps());
        }
    }

    /**
     * The gateway of the mesh (a sub-device with a Wi-Fi module) is online in the cloud.
     */
    public boolean isCloudOnline() {
        for (BlueMeshSubDevBean bean : TuyaBlueMesh.newBlueMeshInstance(mMeshId).getMeshSubDevList()) {
            if (bean.getModuleMap().getWifi() != null && bean.getModuleMap().getWifi().getIsOnline()) {
                return true;
            }
        }
        return false;
    }

    private boolean isOnline(BlueMeshSubDevBean bean) {
        if (bean.isLocalOnline() || BlueMeshCache.getInstance().isOnline(mMeshId, bean.getNodeId())) {
            return true;
        }
        if (bean.getModuleMap().getWifi() != null) {
            return bean.getModuleMap().getWifi().getIsOnline();
        }
        return isCloudOnline() && bean.getModuleMap().getBluetooth() != null
                && bean.getModuleMap().getBluetooth().getIsOnline();
    }

    /**
     * 查询子设备的dp状态: the node reports its current values.
     */
    @Override
    public void querySubDevStatus(String pcc, String nodeId, IResultCallback callback) {
        BlueMeshSubDevBean bean = nodeBean(nodeId);
        if (bean == null || !isOnline(bean)) {
            if (callback != null) {
                callback.onError("13002", "device offline");
            }
            return;
        }
        publish(nodeId, pcc, "{}", callback == null ? null : new IControlCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void publishDps(String nodeId, String pcc, String dps, IControlCallback callback) {
        BlueMeshSubDevBean bean = nodeBean(nodeId);
        if (bean == null || !isOnline(bean)) {
            callback.onError("13002", "device offline");
            return;
        }
        publish(nodeId, pcc, dps, callback);
    }

    @Override
    public void multicastDps(String localId, String pcc, String dps, IControlCallback callback) {
        publish(localId, pcc, dps, callback);
    }

    private BlueMeshSubDevBean nodeBean(String nodeId) {
        for (BlueMeshSubDevBean bean : TuyaBlueMesh.newBlueMeshInstance(mMeshId).getMeshSubDevList()) {
            if (bean.getNodeId().equalsIgnoreCase(nodeId)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Each node that took the data points reports back its values.
     */
    private void publish(String id, String pcc, String dps, final IControlCallback callback) {
        if (TuyaBlueMeshConnect.getInstance().publishDps(mMeshId, id, MeshDpsParser.encodeCommand(dps, pcc), callback)) {
            return;
        }
        mBusiness.publishDps(mMeshId, id, dps, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
                for (Object nodeId : result.getJSONArray("nodeIds")) {
                    BlueMeshSubDevBean bean = nodeBean(String.valueOf(nodeId));
                    if (mListener != null && bean != null) {
                        mListener.onDpUpdate(bean.getNodeId(), JSON.toJSONString(bean.getDps()));
                    }
                }
            }
        });
    }

    /**
     * 移除子设备
     */
    @Override
    public void removeMeshSubDev(String devId, String pcc, IResultCallback callback) {
        mBusiness.removeSubDev(mMeshId, devId, booleanListener(callback));
    }

    @Override
    public void renameMeshSubDev(String devId, String name, IResultCallback callback) {
        mBusiness.renameSubDev(mMeshId, devId, name, booleanListener(callback));
    }

    private Business.ResultListener<Boolean> booleanListener(final IResultCallback callback) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.onSuccess();
            }
        };
    }

    public void getRoomAndGroupList(final IGetMeshRoomAndGroupListCallback callback) {
        mBusiness.getRoomAndGroupList(mMeshId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                List<BlueMeshRoomBean> rooms = new ArrayList<>(result.getJSONArray("rooms").toJavaList(BlueMeshRoomBean.class));
                List<BlueMeshGroupBean> groups = new ArrayList<>(result.getJSONArray("groups").toJavaList(BlueMeshGroupBean.class));
                callback.onSuccess(rooms, groups);
            }
        });
    }

    /**
     * A new group of the category on the given local id; the callback gets its id.
     */
    public void addGroup(String name, String pcc, String localId, final ITuyaResultCallback<Long> callback) {
        mBusiness.addGroup(mMeshId, name, pcc, localId, new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse response, Long result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Long result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    public void addSubDevToGroup(long groupId, String devId, IResultCallback callback) {
        mBusiness.addSubDevToGroup(mMeshId, groupId, devId, booleanListener(callback));
    }

    @Override
    public void onDestroy() {
        unRegisterMeshDevListener();
        mBusiness.onDestroy();
    }
}
