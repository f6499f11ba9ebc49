package com.tuya.smart.bluemesh.mesh.search;

import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

/**
 * Listener of a mesh scan: a(bean) for each node found, a() when the scan time is over.
 */
public interface ITuyaBlueMeshSearchListener {
    void a(SearchDeviceBean searchDeviceBean);

    void a();
}
