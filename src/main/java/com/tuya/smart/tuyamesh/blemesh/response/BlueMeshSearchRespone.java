package com.tuya.smart.tuyamesh.blemesh.response;

import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

/**
 * Results of a mesh scan: onSearched(bean) for each node found, onSearchFinish() when the scan ends without (more) hits.
 */
public interface BlueMeshSearchRespone {
    void onSearched(SearchDeviceBean searchDeviceBean);

    /**
     * This can come without any onSearched before it, when nothing was found.
     */
    void onSearchFinish();
}
