package com.tuya.smart.android.device.business;

import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * Stand-in for the cloud SDK's gateway calls: a newly paired device's location is set to the home's.
 */
public class GwBusiness extends Business {

    public void gwLocationUpdate(String devId) {
        ApiParams params = new ApiParams("tuya.m.device.location.update", "1.0");
        params.putPostData("devId", devId);
        asyncRequestBoolean(params, null);
    }
}
