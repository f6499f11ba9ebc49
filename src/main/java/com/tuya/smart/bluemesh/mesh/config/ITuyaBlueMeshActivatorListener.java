package com.tuya.smart.bluemesh.mesh.config;

import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

/**
 * Pairing results: a(subDevBean) for each node added, a(code, msg) for an error, a() when done.
 */
public interface ITuyaBlueMeshActivatorListener {
    void a(BlueMeshSubDevBean subDevBean);

    void a(String errorCode, String errorMsg);

    void a();
}
