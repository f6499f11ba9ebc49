/*
 * Asks the cloud for one BLE mesh sub-device's info, sending the mesh id and device id, and passes
 * the reply, parsed into a DevInfoBean, to the listener.
 */
package com.syteno.stencil.business;

import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;
import com.syteno.stencil.bean.DevInfoBean;

/**
 * Cloud calls about the devices of the home.
 */
public class StencilHomeBusiness extends Business {

    public void queryMeshSubDevInfo(String meshId, String devId, ResultListener<DevInfoBean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.ble.mesh.sub.info", "1.0");
        params.putPostData("meshId", meshId);
        params.putPostData("devId", devId);
        asyncRequest(params, DevInfoBean.class, listener);
    }
}
