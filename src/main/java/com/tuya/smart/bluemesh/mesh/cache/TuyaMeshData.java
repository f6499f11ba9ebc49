/*
 * Holds two maps keyed by mesh id, one of sub-device lists and one of group lists. The setters
 * store the maps as given, and the getters return those same objects, which are null until set.
 */
package com.tuya.smart.bluemesh.mesh.cache;

import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

import java.util.List;
import java.util.Map;

/**
 * The locally kept sub-devices and groups of each mesh (by mesh id).
 */
public class TuyaMeshData {

    /**
     * Each key is a mesh id, and its list holds the sub-devices kept for that mesh.
     */
    private Map<String, List<BlueMeshSubDevBean>> meshSubDeviceBean;
    private Map<String, List<BlueMeshGroupBean>> meshSubGroupBean;

    public Map<String, List<BlueMeshSubDevBean>> getMeshSubDeviceBean() {
        return meshSubDeviceBean;
    }

    public void setMeshSubDeviceBean(Map<String, List<BlueMeshSubDevBean>> meshSubDeviceBean) {
        this.meshSubDeviceBean = meshSubDeviceBean;
    }

    public Map<String, List<BlueMeshGroupBean>> getMeshSubGroupBean() {
        return meshSubGroupBean;
    }

    public void setMeshSubGroupBean(Map<String, List<BlueMeshGroupBean>> meshSubGroupBean) {
        this.meshSubGroupBean = meshSubGroupBean;
    }
}
