/*
 * Two network calls keyed by a device id. Each logs the id, builds version 1.0 parameters for its
 * API name, posts the id as resId and hands the request and listener to the request helper of
 * Business.
 */
package com.tuya.camera.business;

import com.tuya.camera.bean.ShareInfoBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;

public class PanelShareBusiness extends Business {

    public static final String TAG = "PanelShareBusiness";
    public static final String API_REMOVE_SHARE_DEV = "tuya.m.sharing.sharer.remove.res";
    public static final String API_SHARE_DEV_FROM = "tuya.m.sharing.sharer.resowner.find";

    public void removeShareDev(String devId,ResultListener<Boolean> listener){
        L.d(TAG,"--devId--"+devId);
        ApiParams apiParams = new ApiParams(API_REMOVE_SHARE_DEV,"1.0");
        apiParams.putPostData("resId",devId);
        // Uses the Boolean form of the request, so the listener gets a Boolean instead of a bean.
        asyncRequestBoolean(apiParams,listener);
    }

    public void getShareDevFromInfo(String devId,ResultListener<ShareInfoBean> listener) {
        L.d(TAG, "--devId--" + devId);
        ApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        apiParams.putPostData("resId",devId);
        // The response is converted to ShareInfoBean before it reaches the listener.
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }

}
