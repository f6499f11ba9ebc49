package com.tuya.smart.bluemesh.mesh.device;

import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

/**
 * Control of the sub-devices of one Bluetooth mesh: data points to a node or a group, the node's
 * status, rename and removal.
 */
public interface ITuyaBlueMeshDevice {

    BlueMeshSubDevBean getMeshSubDevBean(String devId);

    void registerMeshDevListener(IMeshDevListener listener);

    /**
     * Takes no argument: it drops whichever listener is registered.
     */
    void unRegisterMeshDevListener();

    /**
     * 查询子设备的dp状态
     */
    void querySubDevStatus(String pcc, String nodeId, IResultCallback callback);

    /**
     * Sends to one node, addressed by its node id. The node id comes before pcc here, the reverse
     * of querySubDevStatus.
     */
    void publishDps(String nodeId, String pcc, String dps, IControlCallback callback);

    /**
     * Sends to every node of a group, addressed by the group's local id.
     */
    void multicastDps(String localId, String pcc, String dps, IControlCallback callback);

    /**
     * 移除子设备
     */
    void removeMeshSubDev(String devId, String pcc, IResultCallback callback);

    void renameMeshSubDev(String devId, String name, IResultCallback callback);

    boolean isCloudOnline();

    void onDestroy();
}
