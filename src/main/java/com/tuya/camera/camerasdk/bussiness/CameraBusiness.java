/*
 * Wraps server API calls for the camera feature. Each method builds ApiParams from an API name and
 * a version and adds its post fields. It then hands them to the inherited asyncRequest or
 * asyncArrayList, together with the class the response is parsed into. The result reaches the
 * caller's ResultListener asynchronously.
 */
package com.tuya.camera.camerasdk.bussiness;

import com.alibaba.fastjson.JSONObject;
import com.tuya.camera.camerasdk.bean.CameraFirmwareVersionBean;
import com.tuya.camera.camerasdk.bean.CameraInfoBean;
import com.tuya.camera.camerasdk.bean.MessageBean;
import com.tuya.camera.camerasdk.bean.UserExBean;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;

public class CameraBusiness extends Business {

    private static final String API_USER_INFO_UPDATE = "tuya.m.user.info.get";

    private static final String API_REQUEST_CAMERA_INFO = "tuya.m.ipc.config.get";

    private static final String API_MESSAGE_LIST = "tuya.m.msg.list";

    private static final String API_CAMERA_FIRMWARE_VERSION_CHECK = "tuya.m.camera.hardware.upgrade.get";

    private static final String API_CLOUD_STORAGE_STATUS = "tuya.m.ipc.cloud.storage.status";

    public void requestCameraInfo(String devId, ResultListener<CameraInfoBean> listener) {
        ApiParams apiParams = new ApiParams(API_REQUEST_CAMERA_INFO, "1.0");
        apiParams.putPostData("devId", devId);
        // Marked as needing a session, as are the message list, user info and device query
        // requests; the firmware check and cloud storage status calls never set this flag.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, CameraInfoBean.class, listener);
    }

    public void requestMessageList(ResultListener<ArrayList<MessageBean>> listener) {
        ApiParams apiParams = new ApiParams(API_MESSAGE_LIST, "2.0");
        apiParams.setSessionRequire(true);
        // asyncArrayList parses the response as a list of MessageBean. This is the only call that
        // uses version 2.0, and it sends no post fields.
        asyncArrayList(apiParams, MessageBean.class, listener);
    }

    public void userInfoUpdate(ResultListener<UserExBean> listener) {
        ApiParams apiParams = new ApiParams(API_USER_INFO_UPDATE, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UserExBean.class, listener);
    }

    public void cameraFirmwareVersionCheck(String productId, String devId, String currentVersion, ResultListener<CameraFirmwareVersionBean> listener) {
        ApiParams apiParams = new ApiParams(API_CAMERA_FIRMWARE_VERSION_CHECK, "1.0");
        // Posts the product id, device id and current firmware version under the keys productId,
        // devId and version.
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("version", currentVersion);
        asyncRequest(apiParams, CameraFirmwareVersionBean.class, listener);
    }

    public void queryDevInfo(String devId, ResultListener<JSONObject> listener) {
        // Uses the API name inline rather than a constant. The response comes back as a raw
        // fastjson JSONObject, so callers pick out fields themselves.
        ApiParams apiParams = new ApiParams("tuya.m.device.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * The camera's cloud storage service status ("running", "release", ...) for the user.
     */
    public void getCloudStorageStatus(String uuid, String userId, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_STORAGE_STATUS, "1.0");
        apiParams.putPostData("uuid", uuid);
        // The user id is posted under the key uid.
        apiParams.putPostData("uid", userId);
        asyncRequest(apiParams, String.class, listener);
    }
}
