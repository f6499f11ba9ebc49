package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshRoomBean;

import java.util.List;

/**
 * Stand-in for the cloud SDK's callback of the rooms and groups of a mesh.
 */
public interface IGetMeshRoomAndGroupListCallback {

    void onError(String code, String error);

    void onSuccess(List<BlueMeshRoomBean> rooms, List<BlueMeshGroupBean> groups);
}
