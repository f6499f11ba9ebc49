package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

import java.util.List;

/**
 * Stand-in for the cloud SDK's per-mesh API: the sub-devices and groups of one mesh, and adding a
 * paired node to it.
 */
public interface ITuyaBlueMesh {

    BlueMeshSubDevBean getMeshSubDevBean(String devId);

    List<BlueMeshSubDevBean> getMeshSubDevList();

    List<BlueMeshGroupBean> getMeshGroupList();

    void addSubDev(String uuid, String nodeId, String authKey, String productKey, String version,
                   IAddSubDevCallback callback);
}
