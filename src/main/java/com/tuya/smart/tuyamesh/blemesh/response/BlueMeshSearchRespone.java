package com.tuya.smart.tuyamesh.blemesh.response;

import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;

/**
 * Results of a mesh scan: a(bean) for each node found, a() when the scan ends without (more) hits.
 */
public interface BlueMeshSearchRespone {
    void a(SearchDeviceBean searchDeviceBean);

    void a();
}
