package com.tuya.smart.bluemesh.mesh.config;

import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

/**
 * Pairing results: onSuccess(subDevBean) for each node added, onError(code, msg) for an error, onFinish() when done.
 */
public interface ITuyaBlueMeshActivatorListener {
    /**
     * Called once per added node, so it can run many times before onFinish().
     */
    void onSuccess(BlueMeshSubDevBean subDevBean);

    void onError(String errorCode, String errorMsg);

    void onFinish();
}
