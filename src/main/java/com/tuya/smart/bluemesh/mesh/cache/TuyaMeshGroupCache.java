package com.tuya.smart.bluemesh.mesh.cache;

import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.bean.BlueMeshGroupBean;

/**
 * The groups of the home's meshes, as the mesh's group list holds them, by their id.
 */
public class TuyaMeshGroupCache {

    private static final TuyaMeshGroupCache INSTANCE = new TuyaMeshGroupCache();

    public static TuyaMeshGroupCache getInstance() {
        return INSTANCE;
    }

    /**
     * Looks the group up in the mesh's group list on every call. The ids are compared as text, so
     * groupId must be the decimal form of the bean's id. Returns null when no group of the mesh
     * matches.
     */
    public BlueMeshGroupBean getTuyaMeshGroup(String meshId, String groupId) {
        for (BlueMeshGroupBean bean : TuyaBlueMesh.newBlueMeshInstance(meshId).getMeshGroupList()) {
            if (String.valueOf(bean.getId()).equals(groupId)) {
                return bean;
            }
        }
        return null;
    }
}
