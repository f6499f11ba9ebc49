package com.tuya.smart.bluemesh.mesh.search;

import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

/**
 * Listener of a mesh scan: onSearched(bean) for each node found, onSearchFinish() when the scan time is over.
 */
public interface ITuyaBlueMeshSearchListener {
    /**
     * Can be called many times in one scan, once for each node found.
     */
    void onSearched(SearchDeviceBean searchDeviceBean);

    void onSearchFinish();
}
