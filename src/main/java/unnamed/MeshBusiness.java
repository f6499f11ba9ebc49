package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

/**
 * Cloud calls of the Bluetooth mesh: node ids, sub-device rename/removal, data points sent over the
 * mesh gateway, and the mesh's rooms and groups.
 */
public class MeshBusiness extends Business {

    public static final String API_ALLOCATE_NODE_ID = "tuya.m.device.ble.mesh.node.id.allocate";
    public static final String API_SUB_DEV_REMOVE = "tuya.m.device.ble.mesh.sub.remove";
    public static final String API_SUB_DEV_RENAME = "tuya.m.device.ble.mesh.sub.rename";
    public static final String API_DPS_PUBLISH = "tuya.m.device.ble.mesh.dps.publish";
    public static final String API_ROOM_GROUP_LIST = "tuya.m.device.ble.mesh.room.group.list";
    public static final String API_GROUP_ADD = "tuya.m.device.ble.mesh.group.add";
    public static final String API_GROUP_DEV_ADD = "tuya.m.device.ble.mesh.group.dev.add";
    public static final String API_AUTH_KEY = "tuya.m.device.ble.mesh.authkey.get";
    public static final String API_TOKEN_DEV = "tuya.m.device.ble.mesh.token.dev";

    /**
     * The listener gets the allocated mesh address as an Integer.
     */
    public void allocateNodeId(String meshId, ResultListener listener) {
        ApiParams apiParams = new ApiParams(API_ALLOCATE_NODE_ID, "1.0");
        apiParams.putPostData("meshId", meshId);
        asyncRequest(apiParams, Integer.class, listener);
    }

    public void removeSubDev(String meshId, String devId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_SUB_DEV_REMOVE, "1.0");
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("devId", devId);
        asyncRequestBoolean(apiParams, listener);
    }

    public void renameSubDev(String meshId, String devId, String name, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_SUB_DEV_RENAME, "1.0");
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("name", name);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * Sends data points through the mesh's gateway to a node (nodeId) or to a group (its local id);
     * the listener gets the node ids that took them.
     */
    public void publishDps(String meshId, String nodeId, String dps, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_DPS_PUBLISH, "1.0");
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("nodeId", nodeId);
        apiParams.putPostData("dps", dps);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    public void getRoomAndGroupList(String meshId, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_ROOM_GROUP_LIST, "1.0");
        apiParams.putPostData("meshId", meshId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * Creates a group of the mesh for sub-devices of one category on a free local id; the listener
     * gets the new group's id.
     */
    public void addGroup(String meshId, String name, String pcc, String localId, ResultListener<Long> listener) {
        ApiParams apiParams = new ApiParams(API_GROUP_ADD, "1.0");
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("name", name);
        apiParams.putPostData("pcc", pcc);
        apiParams.putPostData("localId", localId);
        asyncRequest(apiParams, Long.class, listener);
    }

    /**
     * Puts a sub-device into a group; the mesh's gateway gives the node the group's local id.
     */
    public void addSubDevToGroup(String meshId, long groupId, String devId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(API_GROUP_DEV_ADD, "1.0");
        apiParams.putPostData("meshId", meshId);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("devId", devId);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * The auth key the cloud keeps for a node's uuid: {uuid, authKey}.
     */
    public void getAuthKey(String uuid, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_AUTH_KEY, "1.0");
        apiParams.putPostData("uuid", uuid);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /**
     * The sub-device that activated in the cloud with a pairing token (a gateway after its Wi-Fi).
     */
    public void getTokenDevice(String token, ResultListener<BlueMeshSubDevBean> listener) {
        ApiParams apiParams = new ApiParams(API_TOKEN_DEV, "1.0");
        apiParams.putPostData("token", token);
        asyncRequest(apiParams, BlueMeshSubDevBean.class, listener);
    }
}
