package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

/**
 * Stand-in for the cloud SDK's callback of adding a sub-device to a mesh.
 */
public interface IAddSubDevCallback {

    void onSuccess(BlueMeshSubDevBean subDevBean);

    void onError(String code, String error);
}
